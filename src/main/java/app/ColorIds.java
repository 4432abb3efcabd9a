package app;

import com.kwai.mv.R;

/** The colors that the Java code reads through ColorIds, as R numbers them. */
public final class ColorIds {
    public static final int color_050633_alpha_40 = R.color.color_050633_alpha_40;
    public static final int color_ffffff_alpha_50 = R.color.color_ffffff_alpha_50;
    public static final int music_play_color = R.color.music_play_color;
    public static final int no_pic_showed_color = R.color.no_pic_showed_color;
    public static final int white = R.color.white;
    public static final int white_alpha60 = R.color.white_alpha60;
}
