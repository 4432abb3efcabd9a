package app.template.match;

import app.model.MvTemplate;
import e.l.f.d0.c;

/**
 * One match result: a template together with its int matchedType.
 */
public class MatchedTemplate {

    @c("template")
    public MvTemplate template;

    @c("matchedType")
    public int matchedType;
}
