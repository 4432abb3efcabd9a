/*
 * Holds a flat table of named int constants that other code refers to by name instead of by
 * number. Each field is static final with a constant initializer, so Java copies its value into
 * every class that reads it at compile time, and a changed value reaches those classes only when
 * they are recompiled. Names run in ASCII order and values strictly increase down the table, so no
 * two names share a value. Gaps between neighbouring values are allowed.
 */
package app.res;

/**
 * Final with no instance fields or methods, so the class serves only as a namespace for the
 * constants below and nothing needs to subclass or instantiate it.
 */
public final class ResourceIds {
    /**
     * The eighteen names from action_bar through actions take the unbroken run 2131361841 to
     * 2131361858, each one more than the field above it.
     */
    public static final int action_bar = 2131361841;
    public static final int action_bar_activity_content = 2131361842;
    public static final int action_bar_container = 2131361843;
    public static final int action_bar_root = 2131361844;
    public static final int action_bar_spinner = 2131361845;
    public static final int action_bar_subtitle = 2131361846;
    public static final int action_bar_title = 2131361847;
    public static final int action_container = 2131361848;
    public static final int action_context_bar = 2131361849;
    public static final int action_divider = 2131361850;
    public static final int action_image = 2131361851;
    public static final int action_menu_divider = 2131361852;
    public static final int action_menu_presenter = 2131361853;
    public static final int action_mode_bar = 2131361854;
    public static final int action_mode_bar_stub = 2131361855;
    public static final int action_mode_close_button = 2131361856;
    public static final int action_text = 2131361857;
    public static final int actions = 2131361858;
    /**
     * The run breaks here: 2131361859 belongs to no name in this table, so this value skips one.
     */
    public static final int activity_chooser_view_content = 2131361860;
    public static final int add = 2131361872;
    public static final int alertTitle = 2131361910;
    public static final int async = 2131361931;
    /**
     * The two azeroth_ names sit next to each other at 2131361938 and 2131361939, as do the two
     * item_azeroth_ names further down at 2131362393 and 2131362394.
     */
    public static final int azeroth_lv_upgrade_info = 2131361938;
    public static final int azeroth_tv_known = 2131361939;
    public static final int blocking = 2131361960;
    public static final int bottom = 2131361965;
    public static final int buttonPanel = 2131362003;
    public static final int checkbox = 2131362029;
    public static final int chronometer = 2131362031;
    public static final int content = 2131362078;
    public static final int contentPanel = 2131362080;
    public static final int custom = 2131362098;
    public static final int customPanel = 2131362099;
    public static final int decor_content_parent = 2131362104;
    public static final int default_activity_button = 2131362106;
    public static final int edit_query = 2131362140;
    public static final int empty_icon_view = 2131362151;
    public static final int empty_tip_view = 2131362155;
    public static final int empty_view = 2131362156;
    public static final int end = 2131362158;
    public static final int expand_activities_button = 2131362199;
    public static final int expanded_menu = 2131362200;
    public static final int forever = 2131362284;
    public static final int group_divider = 2131362309;
    public static final int home = 2131362338;
    public static final int icon = 2131362345;
    public static final int icon_group = 2131362349;
    public static final int image = 2131362359;
    public static final int info = 2131362383;
    public static final int italic = 2131362392;
    public static final int item_azeroth_tv_upgrade_alert = 2131362393;
    public static final int item_azeroth_tv_upgrade_info = 2131362394;
    public static final int item_touch_helper_previous_elevation = 2131362396;
    /**
     * The three kanas_debug_ names form a consecutive run, 2131362441 to 2131362443.
     */
    public static final int kanas_debug_layout_page_info = 2131362441;
    public static final int kanas_debug_tv_copy_page_info = 2131362442;
    public static final int kanas_debug_tv_page_info = 2131362443;
    public static final int left = 2131362466;
    /**
     * line1 and line3 hold the neighbouring values 2131362499 and 2131362500 and no line2 appears,
     * so code must not assume that the numbered names form a complete sequence.
     */
    public static final int line1 = 2131362499;
    public static final int line3 = 2131362500;
    /**
     * Mixed-case names sort by ASCII, so listMode with its capital M comes before list_item with
     * its underscore; keeping that order keeps name order and value order aligned.
     */
    public static final int listMode = 2131362501;
    public static final int list_item = 2131362503;
    public static final int loading = 2131362513;
    public static final int message = 2131362600;
    public static final int multiply = 2131362618;
    public static final int none = 2131362652;
    public static final int normal = 2131362654;
    public static final int notification_background = 2131362657;
    public static final int notification_main_column = 2131362658;
    public static final int notification_main_column_container = 2131362659;
    public static final int parentPanel = 2131362677;
    public static final int progress_circular = 2131362732;
    public static final int progress_horizontal = 2131362733;
    public static final int radio = 2131362742;
    public static final int recycler_view = 2131362757;
    public static final int refresh_layout = 2131362760;
    public static final int retry_view = 2131362767;
    public static final int right = 2131362770;
    public static final int right_icon = 2131362775;
    public static final int right_side = 2131362777;
    public static final int screen = 2131362800;
    public static final int scrollIndicatorDown = 2131362802;
    public static final int scrollIndicatorUp = 2131362803;
    public static final int scrollView = 2131362804;
    /**
     * The search_ names keep ascending values with small gaps, for example 2131362814 to
     * 2131362816 between search_button and search_close_btn.
     */
    public static final int search_badge = 2131362812;
    public static final int search_bar = 2131362813;
    public static final int search_button = 2131362814;
    public static final int search_close_btn = 2131362816;
    public static final int search_edit_frame = 2131362817;
    public static final int search_go_btn = 2131362819;
    public static final int search_mag_icon = 2131362822;
    public static final int search_plate = 2131362823;
    public static final int search_src_text = 2131362825;
    public static final int search_voice_btn = 2131362828;
    public static final int select_dialog_listview = 2131362829;
    public static final int shortcut = 2131362866;
    public static final int spacer = 2131362891;
    public static final int split_action_bar = 2131362893;
    /**
     * src_atop, src_in and src_over take three consecutive values, 2131362896 to 2131362898.
     */
    public static final int src_atop = 2131362896;
    public static final int src_in = 2131362897;
    public static final int src_over = 2131362898;
    public static final int start = 2131362904;
    public static final int status_bar_offset_key = 2131362911;
    public static final int status_bar_translucent_view = 2131362912;
    public static final int submenuarrow = 2131362920;
    public static final int submit_area = 2131362921;
    public static final int tabMode = 2131362928;
    public static final int tabs = 2131362940;
    /**
     * The three tag_ names likewise run without a gap, 2131362948 to 2131362950.
     */
    public static final int tag_transition_group = 2131362948;
    public static final int tag_unhandled_key_event_manager = 2131362949;
    public static final int tag_unhandled_key_listeners = 2131362950;
    public static final int text = 2131362953;
    public static final int text2 = 2131362954;
    public static final int textSpacerNoButtons = 2131362957;
    public static final int textSpacerNoTitle = 2131362958;
    public static final int time = 2131362976;
    public static final int title = 2131362992;
    public static final int titleDividerNoCustom = 2131362993;
    public static final int title_template = 2131363000;
    public static final int top = 2131363008;
    public static final int topPanel = 2131363009;
    public static final int tv_desc = 2131363053;
    public static final int uniform = 2131363177;
    public static final int up = 2131363181;
    public static final int view_pager = 2131363234;
    /**
     * wrap_content holds the largest value in the table, 2131363249, so every other constant is
     * smaller.
     */
    public static final int wrap_content = 2131363249;
}
