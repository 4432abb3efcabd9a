package app.res;

import com.kwai.mv.R;

/** The bools that the Java code reads through Bools, as R numbers them. */
public final class Bools {
    public static final int dialog_bottom_menu_dark = R.bool.dialog_bottom_menu_dark;
}
