/*
 * Holds public int constants looked up by name, with no methods and no mutable state. Every value
 * lies between 0x7f070002 and 0x7f07018d, no value is used twice, and the values climb with the
 * alphabetical order of the names. Most fields are initialised inline and so are compile-time
 * constants. Twelve fields, all in the mcv2 and subtitle groups, are declared without a value and
 * get it in the static block at the end, which runs once when the class is first initialised.
 */
package app.resources3;

/**
 * Declared final with only static members, so it serves purely as a namespace of constants; every
 * field is public, static and final, so nothing can reassign one after class initialisation.
 */
public final class DimenResources {
    /**
     * Inline values are compile-time constants, so javac copies them into any class that reads
     * them. After changing one, every class that uses it must be recompiled, or it keeps the old
     * number. This group runs from 0x7f070002 to 0x7f070007, one step per field.
     */
    public static final int MusicView_artist_text_size = 0x7f070002;
    public static final int MusicView_full_image_size = 0x7f070003;
    public static final int MusicView_full_padding = 0x7f070004;
    public static final int MusicView_image_title_gap = 0x7f070005;
    public static final int MusicView_landscape_text_minimum_width = 0x7f070006;
    public static final int MusicView_title_text_size = 0x7f070007;
    /**
     * The abc group carries on directly from 0x7f070008. Names are ordered by character code, so
     * the uppercase MusicView names sort ahead of the lowercase ones and take the lower values.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070008;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070009;
    public static final int abc_action_bar_default_height_material = 0x7f07000a;
    public static final int abc_action_bar_default_padding_end_material = 0x7f07000b;
    public static final int abc_action_bar_default_padding_start_material = 0x7f07000c;
    public static final int abc_action_bar_elevation_material = 0x7f07000d;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000e;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000f;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070010;
    public static final int abc_action_bar_stacked_max_height = 0x7f070011;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070012;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070013;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070014;
    public static final int abc_action_button_min_height_material = 0x7f070015;
    public static final int abc_action_button_min_width_material = 0x7f070016;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070017;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070018;
    public static final int abc_alert_dialog_button_dimen = 0x7f070019;
    public static final int abc_button_inset_horizontal_material = 0x7f07001a;
    public static final int abc_button_inset_vertical_material = 0x7f07001b;
    public static final int abc_button_padding_horizontal_material = 0x7f07001c;
    public static final int abc_button_padding_vertical_material = 0x7f07001d;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f07001e;
    public static final int abc_config_prefDialogWidth = 0x7f07001f;
    public static final int abc_control_corner_material = 0x7f070020;
    public static final int abc_control_inset_material = 0x7f070021;
    public static final int abc_control_padding_material = 0x7f070022;
    public static final int abc_dialog_corner_radius_material = 0x7f070023;
    public static final int abc_dialog_fixed_height_major = 0x7f070024;
    public static final int abc_dialog_fixed_height_minor = 0x7f070025;
    public static final int abc_dialog_fixed_width_major = 0x7f070026;
    public static final int abc_dialog_fixed_width_minor = 0x7f070027;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070028;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070029;
    public static final int abc_dialog_min_width_major = 0x7f07002a;
    public static final int abc_dialog_min_width_minor = 0x7f07002b;
    public static final int abc_dialog_padding_material = 0x7f07002c;
    public static final int abc_dialog_padding_top_material = 0x7f07002d;
    public static final int abc_dialog_title_divider_material = 0x7f07002e;
    public static final int abc_disabled_alpha_material_dark = 0x7f07002f;
    public static final int abc_disabled_alpha_material_light = 0x7f070030;
    public static final int abc_dropdownitem_icon_width = 0x7f070031;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070032;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070033;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070034;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070035;
    public static final int abc_edit_text_inset_top_material = 0x7f070036;
    public static final int abc_floating_window_z = 0x7f070037;
    /**
     * Values step by one within a run but not always from one field to the next: floating_window_z
     * is 0x7f070037 and this field is 0x7f07003b. Code must not treat the fields as one contiguous
     * range.
     */
    public static final int abc_list_item_padding_horizontal_material = 0x7f07003b;
    public static final int abc_panel_menu_list_width = 0x7f07003c;
    public static final int abc_progress_bar_height_material = 0x7f07003d;
    public static final int abc_search_view_preferred_height = 0x7f07003e;
    public static final int abc_search_view_preferred_width = 0x7f07003f;
    public static final int abc_seekbar_track_background_height_material = 0x7f070040;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070041;
    public static final int abc_select_dialog_padding_start_material = 0x7f070042;
    public static final int abc_switch_padding = 0x7f070043;
    public static final int abc_text_size_body_1_material = 0x7f070044;
    public static final int abc_text_size_body_2_material = 0x7f070045;
    public static final int abc_text_size_button_material = 0x7f070046;
    public static final int abc_text_size_caption_material = 0x7f070047;
    public static final int abc_text_size_display_1_material = 0x7f070048;
    public static final int abc_text_size_display_2_material = 0x7f070049;
    public static final int abc_text_size_display_3_material = 0x7f07004a;
    public static final int abc_text_size_display_4_material = 0x7f07004b;
    public static final int abc_text_size_headline_material = 0x7f07004c;
    public static final int abc_text_size_large_material = 0x7f07004d;
    public static final int abc_text_size_medium_material = 0x7f07004e;
    public static final int abc_text_size_menu_header_material = 0x7f07004f;
    public static final int abc_text_size_menu_material = 0x7f070050;
    public static final int abc_text_size_small_material = 0x7f070051;
    public static final int abc_text_size_subhead_material = 0x7f070052;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070053;
    public static final int abc_text_size_title_material = 0x7f070054;
    public static final int abc_text_size_title_material_toolbar = 0x7f070055;
    /**
     * The compat run starts at 0x7f07007a, well above the last abc value of 0x7f070055, so there
     * is no fixed step between groups.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f07007a;
    public static final int compat_button_inset_vertical_material = 0x7f07007b;
    public static final int compat_button_padding_horizontal_material = 0x7f07007c;
    public static final int compat_button_padding_vertical_material = 0x7f07007d;
    public static final int compat_control_corner_material = 0x7f07007e;
    public static final int compat_notification_large_icon_max_height = 0x7f07007f;
    public static final int compat_notification_large_icon_max_width = 0x7f070080;
    public static final int disabled_alpha_material_dark = 0x7f0700ad;
    public static final int disabled_alpha_material_light = 0x7f0700ae;
    public static final int highlight_alpha_material_colored = 0x7f0700b6;
    public static final int highlight_alpha_material_dark = 0x7f0700b7;
    public static final int highlight_alpha_material_light = 0x7f0700b8;
    public static final int hint_alpha_material_dark = 0x7f0700b9;
    public static final int hint_alpha_material_light = 0x7f0700ba;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700bb;
    public static final int hint_pressed_alpha_material_light = 0x7f0700bc;
    /**
     * Blank final: it is declared without a value and assigned exactly once in the static block
     * below, to 0x7f0700ce. Java rejects the class if that assignment is removed or repeated. It
     * is not a compile-time constant, so readers fetch it at run time instead of inlining it, and
     * it cannot be used as a switch case label.
     */
    public static final int mcv2_bottom_bar_height;
    public static final int mcv2_custom_progress_margin_bottom;
    /**
     * Inline and blank-final fields interleave here without breaking the sequence. margin_bottom
     * gets 0x7f0700cf in the static block, this field 0x7f0700d0 inline, and thumb_size 0x7f0700d1
     * in the static block, so the whole mcv2 run spans 0x7f0700ce to 0x7f0700df.
     */
    public static final int mcv2_custom_progress_max_size = 0x7f0700d0;
    public static final int mcv2_custom_progress_thumb_size;
    public static final int mcv2_embedded_icon_padding = 0x7f0700d2;
    public static final int mcv2_embedded_settings_width;
    public static final int mcv2_full_icon_padding = 0x7f0700d4;
    public static final int mcv2_full_settings_width;
    public static final int mcv2_icon_margin = 0x7f0700d6;
    public static final int mcv2_icon_size = 0x7f0700d7;
    public static final int mcv2_pause_icon_padding = 0x7f0700d8;
    public static final int mcv2_settings_height;
    public static final int mcv2_settings_icon_size = 0x7f0700da;
    public static final int mcv2_settings_main_text_size = 0x7f0700db;
    public static final int mcv2_settings_offset;
    public static final int mcv2_settings_sub_text_size = 0x7f0700dd;
    public static final int mcv2_settings_text_height = 0x7f0700de;
    public static final int mcv2_title_bar_height;
    /**
     * The notification run covers 0x7f070152 through 0x7f070160: fifteen consecutive values, one
     * per field in name order.
     */
    public static final int notification_action_icon_size = 0x7f070152;
    public static final int notification_action_text_size = 0x7f070153;
    public static final int notification_big_circle_margin = 0x7f070154;
    public static final int notification_content_margin_start = 0x7f070155;
    public static final int notification_large_icon_height = 0x7f070156;
    public static final int notification_large_icon_width = 0x7f070157;
    public static final int notification_main_column_padding_top = 0x7f070158;
    public static final int notification_media_narrow_margin = 0x7f070159;
    public static final int notification_right_icon_size = 0x7f07015a;
    public static final int notification_right_side_padding_top = 0x7f07015b;
    public static final int notification_small_icon_background_padding = 0x7f07015c;
    public static final int notification_small_icon_size_as_large = 0x7f07015d;
    public static final int notification_subtext_size = 0x7f07015e;
    public static final int notification_top_pad = 0x7f07015f;
    public static final int notification_top_pad_large_text = 0x7f070160;
    /**
     * These four fields are blank finals like the mcv2 ones and receive 0x7f07016d to 0x7f070170
     * in the static block, so callers read them as ordinary fields rather than as inlined
     * constants.
     */
    public static final int subtitle_corner_radius;
    public static final int subtitle_outline_width;
    public static final int subtitle_shadow_offset;
    public static final int subtitle_shadow_radius;
    /**
     * Tooltip values are inline constants from 0x7f070186 to 0x7f07018d, the highest in the class.
     */
    public static final int tooltip_corner_radius = 0x7f070186;
    public static final int tooltip_horizontal_padding = 0x7f070187;
    public static final int tooltip_margin = 0x7f070188;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f070189;
    public static final int tooltip_precise_anchor_threshold = 0x7f07018a;
    public static final int tooltip_vertical_padding = 0x7f07018b;
    public static final int tooltip_y_offset_non_touch = 0x7f07018c;
    public static final int tooltip_y_offset_touch = 0x7f07018d;

    static {
        // Runs once, at class initialisation, and assigns each of the twelve blank finals exactly
        // once. The statement order does not matter, since none reads another. Java rejects a
        // missing assignment here as a compile error, and it rejects a second assignment to any of
        // these fields too.
        mcv2_bottom_bar_height = 0x7f0700ce;
        mcv2_custom_progress_margin_bottom = 0x7f0700cf;
        mcv2_custom_progress_thumb_size = 0x7f0700d1;
        mcv2_embedded_settings_width = 0x7f0700d3;
        mcv2_full_settings_width = 0x7f0700d5;
        mcv2_settings_height = 0x7f0700d9;
        mcv2_settings_offset = 0x7f0700dc;
        mcv2_title_bar_height = 0x7f0700df;
        // Subtitle values rise in steps of one, following the declaration order of their four
        // fields.
        subtitle_corner_radius = 0x7f07016d;
        subtitle_outline_width = 0x7f07016e;
        subtitle_shadow_offset = 0x7f07016f;
        subtitle_shadow_radius = 0x7f070170;
    }
}
