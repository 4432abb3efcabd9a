package app;

import com.kwai.mv.R;

/** The animations that the Java code reads through AnimIds, as R numbers them. */
public final class AnimIds {
    public static final int scale_down = R.anim.scale_down;
    public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
    public static final int slide_in_from_right = R.anim.slide_in_from_right;
    public static final int slide_out_to_bottom = R.anim.slide_out_to_bottom;
    public static final int slide_out_to_left = R.anim.slide_out_to_left;
}
