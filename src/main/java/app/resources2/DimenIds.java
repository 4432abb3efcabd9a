package app.resources2;

import com.kwai.mv.R;

/** The dimensions that the Java code reads through DimenIds, as R numbers them. */
public final class DimenIds {
    public static final int template_card_radius = R.dimen.template_card_radius;
}
