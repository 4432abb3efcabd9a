package app.mv.core;

import com.kwai.mv.R;

/** The styles that the Java code reads through StyleIds, as R numbers them. */
public final class StyleIds {
    public static final int Design_Dialog_Fullscreen = R.style.Design_Dialog_Fullscreen;
    public static final int MusicClipDialog = R.style.MusicClipDialog;
    public static final int Theme_SlideOut = R.style.Theme_SlideOut;
    public static final int Theme_SlideOutUp = R.style.Theme_SlideOutUp;
    public static final int transparentDialog = R.style.transparentDialog;
}
