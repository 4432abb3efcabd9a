package app.template.match;

import app.model.MvTemplate;
import e.l.f.d0.c;

/**
 * A template together with the number of materials it takes.
 */
public class MaterialTemplate {
    @c("template")
    public MvTemplate template;

    @c("materialCount")
    public int materialCount;
}
