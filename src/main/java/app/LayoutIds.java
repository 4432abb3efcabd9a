/*
 * Gives Java code one place to read layout resource ids. Each public static final int field copies
 * the R.layout value of the same name, so its number is whatever the resource build assigned and
 * nothing here is computed or changed. The class keeps no other state, and its fields are only
 * read.
 */
package app;

import com.kwai.mv.R;

/** The layouts that the Java code reads through LayoutIds, as R numbers them. */
public final class LayoutIds {
    /**
     * A field's name must match its layout file's name exactly, spelling included, because the
     * right-hand side names R.layout by that name. Renaming or deleting the layout file makes that
     * line fail to compile.
     */
    public static final int acticity_splash = R.layout.acticity_splash;
    public static final int activity_choose_quote = R.layout.activity_choose_quote;
    public static final int activity_export_completed = R.layout.activity_export_completed;
    public static final int activity_feed = R.layout.activity_feed;
    public static final int activity_library_tab_host_v2 = R.layout.activity_library_tab_host_v2;
    public static final int activity_quote_recorder = R.layout.activity_quote_recorder;
    public static final int activity_selector = R.layout.activity_selector;
    public static final int design_bubble_window = R.layout.design_bubble_window;
    public static final int dialog_edit_loading = R.layout.dialog_edit_loading;
    public static final int dialog_music_clip = R.layout.dialog_music_clip;
    public static final int dialog_rate = R.layout.dialog_rate;
    public static final int dialog_verify_phone = R.layout.dialog_verify_phone;
    public static final int dialog_video_upload_failed = R.layout.dialog_video_upload_failed;
    /**
     * A new layout needs only one more line of this form. The order of the fields has no effect on
     * their values.
     */
    public static final int fragment_material_tabhost = R.layout.fragment_material_tabhost;
    public static final int fragment_popular_tabhost = R.layout.fragment_popular_tabhost;
    public static final int fragment_send_comment = R.layout.fragment_send_comment;
    public static final int fragment_video_detail_comment = R.layout.fragment_video_detail_comment;
    public static final int history_quote_item = R.layout.history_quote_item;
    public static final int item_mv_template_element = R.layout.item_mv_template_element;
    public static final int item_mv_template_text_element = R.layout.item_mv_template_text_element;
    public static final int item_quote_style = R.layout.item_quote_style;
    public static final int item_send_comment_emoji = R.layout.item_send_comment_emoji;
    public static final int item_video_detail_comment = R.layout.item_video_detail_comment;
    public static final int item_video_feed = R.layout.item_video_feed;
    public static final int music_clip_item = R.layout.music_clip_item;
    public static final int my_template_item = R.layout.my_template_item;
    public static final int quote_item = R.layout.quote_item;
    public static final int tab_item = R.layout.tab_item;
    public static final int water_mark_item_layout = R.layout.water_mark_item_layout;
    public static final int watermark_ad_item_layout = R.layout.watermark_ad_item_layout;
}
