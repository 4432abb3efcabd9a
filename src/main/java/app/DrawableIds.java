/*
 * Gives Java callers one place to take drawable resource ids. Each field is public, static and
 * final and holds the same int as the R.drawable entry of the same name, so DrawableIds.x can
 * stand wherever R.drawable.x would. The class holds no logic and no state beyond these ids.
 */
package app;

import com.kwai.mv.R;

/** The drawables that the Java code reads through DrawableIds, as R numbers them. */
public final class DrawableIds {
    /**
     * Each field has the name of its R entry. Renaming or deleting a drawable means changing its
     * field here too, or the R reference here stops compiling.
     */
    public static final int crop_music_wave = R.drawable.crop_music_wave;
    public static final int ic_common_btn_background = R.drawable.ic_common_btn_background;
    public static final int ic_feature_me_bg_normal = R.drawable.ic_feature_me_bg_normal;
    public static final int ic_none_edit_normal = R.drawable.ic_none_edit_normal;
    /**
     * Four ic_quote_btn_ drawables. The pause, play and record parts of their names tell them
     * apart, and the two record entries differ only by their nor and ed suffixes.
     */
    public static final int ic_quote_btn_pause_nor = R.drawable.ic_quote_btn_pause_nor;
    public static final int ic_quote_btn_play_nor = R.drawable.ic_quote_btn_play_nor;
    public static final int ic_quote_btn_record_ed = R.drawable.ic_quote_btn_record_ed;
    public static final int ic_quote_btn_record_nor = R.drawable.ic_quote_btn_record_nor;
    /**
     * Ten ic_scene_ drawables, ic_scene_default among them, kept together in name order.
     */
    public static final int ic_scene_animal = R.drawable.ic_scene_animal;
    public static final int ic_scene_baby = R.drawable.ic_scene_baby;
    public static final int ic_scene_building = R.drawable.ic_scene_building;
    public static final int ic_scene_default = R.drawable.ic_scene_default;
    public static final int ic_scene_food = R.drawable.ic_scene_food;
    public static final int ic_scene_group_photo = R.drawable.ic_scene_group_photo;
    public static final int ic_scene_man = R.drawable.ic_scene_man;
    public static final int ic_scene_room = R.drawable.ic_scene_room;
    public static final int ic_scene_scenery = R.drawable.ic_scene_scenery;
    public static final int ic_scene_video = R.drawable.ic_scene_video;
    public static final int ic_template_tag_camera = R.drawable.ic_template_tag_camera;
    public static final int ic_template_tag_server = R.drawable.ic_template_tag_server;
    /**
     * The entries run in alphabetical order of name across the whole class, so a new drawable goes
     * in its sorted place.
     */
    public static final int library_item_bg = R.drawable.library_item_bg;
    public static final int mv_btn_play_normal = R.drawable.mv_btn_play_normal;
    public static final int mv_icon_music_no = R.drawable.mv_icon_music_no;
    public static final int mv_icon_music_normal = R.drawable.mv_icon_music_normal;
    public static final int mv_loading = R.drawable.mv_loading;
    public static final int nav_icon_arrow_sel = R.drawable.nav_icon_arrow_sel;
    public static final int nav_icon_arrow_sel_up = R.drawable.nav_icon_arrow_sel_up;
    public static final int simple_indicator = R.drawable.simple_indicator;
    /**
     * Eighteen text_effect_ drawables, from boom_with_color to wiggle, each with the effect's own
     * name after the prefix.
     */
    public static final int text_effect_boom_with_color = R.drawable.text_effect_boom_with_color;
    public static final int text_effect_border_chase = R.drawable.text_effect_border_chase;
    public static final int text_effect_butterfly = R.drawable.text_effect_butterfly;
    public static final int text_effect_fall = R.drawable.text_effect_fall;
    public static final int text_effect_filter_pop = R.drawable.text_effect_filter_pop;
    public static final int text_effect_flash = R.drawable.text_effect_flash;
    public static final int text_effect_glowing = R.drawable.text_effect_glowing;
    public static final int text_effect_heart_rush = R.drawable.text_effect_heart_rush;
    public static final int text_effect_hyper_color = R.drawable.text_effect_hyper_color;
    public static final int text_effect_jump = R.drawable.text_effect_jump;
    public static final int text_effect_neon_flash = R.drawable.text_effect_neon_flash;
    public static final int text_effect_normal = R.drawable.text_effect_normal;
    public static final int text_effect_random = R.drawable.text_effect_random;
    public static final int text_effect_rolling = R.drawable.text_effect_rolling;
    public static final int text_effect_shadow = R.drawable.text_effect_shadow;
    public static final int text_effect_shake = R.drawable.text_effect_shake;
    public static final int text_effect_swing = R.drawable.text_effect_swing;
    public static final int text_effect_wiggle = R.drawable.text_effect_wiggle;
    /**
     * The last entry in sorted order; like the others it is reached only by name, so its place in
     * the list affects no value.
     */
    public static final int watermark_default_sample = R.drawable.watermark_default_sample;
}
