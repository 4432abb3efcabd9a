/*
 * Holds integer view ids as static final int fields, one per name. Most are compile-time constants
 * set where they are declared. Seven are declared without a value and are set in the static
 * initializer when the class loads. The values rise as the names sort by character code, with gaps
 * for numbers that no field here holds.
 */
package app.resource;

/**
 * The class is final and every field is static, so it serves only as a namespace for the ids.
 */
public final class ViewIds {
    /**
     * A field with an initializer is a constant expression. Classes compiled against it copy the
     * number into their own code, so a changed value reaches them only after they are recompiled
     * too.
     */
    public static final int accessibility_action_clickable_span = 2131361805;
    public static final int accessibility_custom_action_0 = 2131361806;
    public static final int accessibility_custom_action_1 = 2131361807;
    /**
     * The custom action names sort as strings, so _10 follows _1 and comes before _2. The number
     * in a name is not the offset of its value: _2 is 2131361818, twelve above _0 at 2131361806.
     */
    public static final int accessibility_custom_action_10 = 2131361808;
    public static final int accessibility_custom_action_11 = 2131361809;
    public static final int accessibility_custom_action_12 = 2131361810;
    public static final int accessibility_custom_action_13 = 2131361811;
    public static final int accessibility_custom_action_14 = 2131361812;
    public static final int accessibility_custom_action_15 = 2131361813;
    public static final int accessibility_custom_action_16 = 2131361814;
    public static final int accessibility_custom_action_17 = 2131361815;
    public static final int accessibility_custom_action_18 = 2131361816;
    public static final int accessibility_custom_action_19 = 2131361817;
    public static final int accessibility_custom_action_2 = 2131361818;
    public static final int accessibility_custom_action_20 = 2131361819;
    public static final int accessibility_custom_action_21 = 2131361820;
    public static final int accessibility_custom_action_22 = 2131361821;
    public static final int accessibility_custom_action_23 = 2131361822;
    public static final int accessibility_custom_action_24 = 2131361823;
    public static final int accessibility_custom_action_25 = 2131361824;
    public static final int accessibility_custom_action_26 = 2131361825;
    public static final int accessibility_custom_action_27 = 2131361826;
    public static final int accessibility_custom_action_28 = 2131361827;
    public static final int accessibility_custom_action_29 = 2131361828;
    public static final int accessibility_custom_action_3 = 2131361829;
    public static final int accessibility_custom_action_30 = 2131361830;
    public static final int accessibility_custom_action_31 = 2131361831;
    public static final int accessibility_custom_action_4 = 2131361832;
    public static final int accessibility_custom_action_5 = 2131361833;
    public static final int accessibility_custom_action_6 = 2131361834;
    public static final int accessibility_custom_action_7 = 2131361835;
    public static final int accessibility_custom_action_8 = 2131361836;
    public static final int accessibility_custom_action_9 = 2131361837;
    /**
     * The 32 custom actions, _0 through _31, fill 2131361806 through 2131361837 with no gap.
     * action0 then jumps to 2131361840.
     */
    public static final int action0 = 2131361840;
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
    public static final int activity_chooser_view_content = 2131361860;
    /**
     * No field holds 2131361859 or the numbers from 2131361861 to 2131361871, so a value cannot be
     * inferred from its neighbors.
     */
    public static final int add = 2131361872;
    /**
     * alertTitle (2131361910) comes before the alert_dialog fields because capital T sorts before
     * the underscore.
     */
    public static final int alertTitle = 2131361910;
    /**
     * Blank final: it is declared without a value and assigned exactly once in the static block
     * below. Java rejects the class if that assignment is removed or doubled. Because it is not a
     * constant expression, it cannot be a switch case label, unlike the initialized fields.
     */
    public static final int alert_dialog_cancel_tv;
    public static final int alert_dialog_list;
    public static final int alert_dialog_title_tv;
    public static final int async = 2131361931;
    public static final int azeroth_lv_upgrade_info = 2131361938;
    public static final int azeroth_tv_known = 2131361939;
    public static final int blocking = 2131361960;
    public static final int bottom = 2131361965;
    public static final int bubble_layout = 2131361996;
    public static final int bubble_title_view = 2131361999;
    public static final int buttonPanel = 2131362003;
    public static final int cancel_action = 2131362006;
    public static final int carousel_item_iv = 2131362017;
    public static final int checkbox = 2131362029;
    public static final int checked = 2131362030;
    public static final int chronometer = 2131362031;
    public static final int close_view = 2131362048;
    public static final int container_layout = 2131362077;
    public static final int content = 2131362078;
    public static final int contentPanel = 2131362080;
    public static final int content_layout = 2131362082;
    public static final int custom = 2131362098;
    public static final int customPanel = 2131362099;
    public static final int decor_content_parent = 2131362104;
    public static final int default_activity_button = 2131362106;
    public static final int dialog_button = 2131362116;
    public static final int divider_view = 2131362124;
    public static final int edit_query = 2131362140;
    public static final int empty_icon_view = 2131362151;
    public static final int empty_tip_view = 2131362155;
    public static final int empty_view = 2131362156;
    public static final int end = 2131362158;
    public static final int end_padder = 2131362159;
    public static final int expand_activities_button = 2131362199;
    public static final int expanded_menu = 2131362200;
    public static final int forever = 2131362284;
    public static final int glide_custom_view_target_tag = 2131362303;
    public static final int gone = 2131362304;
    /**
     * Blank final, set below to 2131362308. That value falls between gone at 2131362304 and
     * group_divider at 2131362309, which keeps the sorted order.
     */
    public static final int gradient_progress;
    public static final int group_divider = 2131362309;
    public static final int home = 2131362338;
    public static final int icon = 2131362345;
    public static final int icon_group = 2131362349;
    public static final int image = 2131362359;
    public static final int image_view = 2131362365;
    public static final int indicator = 2131362382;
    public static final int info = 2131362383;
    public static final int invisible = 2131362391;
    public static final int italic = 2131362392;
    public static final int item_azeroth_tv_upgrade_alert = 2131362393;
    public static final int item_azeroth_tv_upgrade_info = 2131362394;
    public static final int item_touch_helper_previous_elevation = 2131362396;
    public static final int iv_loading = 2131362425;
    public static final int kanas_debug_layout_page_info = 2131362441;
    public static final int kanas_debug_tv_copy_page_info = 2131362442;
    public static final int kanas_debug_tv_page_info = 2131362443;
    public static final int left = 2131362466;
    public static final int line1 = 2131362499;
    public static final int line3 = 2131362500;
    public static final int listMode = 2131362501;
    public static final int list_item = 2131362503;
    public static final int loading = 2131362513;
    /**
     * Set below to 2131362514, which falls between loading at 2131362513 and loading_view at
     * 2131362515.
     */
    public static final int loading_text;
    public static final int loading_view = 2131362515;
    public static final int media_actions = 2131362586;
    public static final int menu_text = 2131362598;
    public static final int message = 2131362600;
    public static final int message_view = 2131362603;
    public static final int multiply = 2131362618;
    public static final int negative_view = 2131362641;
    public static final int next_button = 2131362648;
    public static final int next_text_button = 2131362649;
    public static final int none = 2131362652;
    public static final int normal = 2131362654;
    public static final int notification_background = 2131362657;
    public static final int notification_main_column = 2131362658;
    public static final int notification_main_column_container = 2131362659;
    public static final int off = 2131362662;
    public static final int on = 2131362664;
    public static final int packed = 2131362671;
    public static final int parent = 2131362676;
    public static final int parentPanel = 2131362677;
    public static final int percent = 2131362688;
    public static final int positive_view = 2131362715;
    public static final int prev_button = 2131362717;
    public static final int progress_circular = 2131362732;
    public static final int progress_horizontal = 2131362733;
    /**
     * Set below to 2131362734, one above progress_horizontal at 2131362733.
     */
    public static final int progress_text;
    /**
     * Set below to 2131362738, which falls before radio at 2131362742.
     */
    public static final int qlist_alert_dialog_item_text;
    public static final int radio = 2131362742;
    public static final int recycler_view = 2131362757;
    public static final int refresh_layout = 2131362760;
    public static final int retry_view = 2131362767;
    public static final int right = 2131362770;
    public static final int right_icon = 2131362775;
    public static final int right_side = 2131362777;
    public static final int screen = 2131362800;
    public static final int scrollIndicatorDown = 2131362802;
    /**
     * Capital letters sort before lowercase ones, so scrollIndicatorDown and scrollIndicatorUp, at
     * 2131362802 and 2131362803, come before scrollView at 2131362804.
     */
    public static final int scrollIndicatorUp = 2131362803;
    public static final int scrollView = 2131362804;
    public static final int search_back_view = 2131362811;
    public static final int search_badge = 2131362812;
    public static final int search_bar = 2131362813;
    public static final int search_button = 2131362814;
    public static final int search_clear_view = 2131362815;
    public static final int search_close_btn = 2131362816;
    public static final int search_edit_frame = 2131362817;
    public static final int search_edit_text = 2131362818;
    public static final int search_go_btn = 2131362819;
    public static final int search_mag_icon = 2131362822;
    public static final int search_plate = 2131362823;
    public static final int search_src_text = 2131362825;
    public static final int search_voice_btn = 2131362828;
    public static final int select_dialog_listview = 2131362829;
    public static final int shortcut = 2131362866;
    public static final int spacer = 2131362891;
    public static final int split_action_bar = 2131362893;
    public static final int spread = 2131362894;
    public static final int spread_inside = 2131362895;
    public static final int src_atop = 2131362896;
    public static final int src_in = 2131362897;
    public static final int src_over = 2131362898;
    public static final int start = 2131362904;
    public static final int status_bar_latest_event_content = 2131362910;
    public static final int status_bar_offset_key = 2131362911;
    public static final int status_bar_translucent_view = 2131362912;
    public static final int submenuarrow = 2131362920;
    public static final int submit_area = 2131362921;
    public static final int tabMode = 2131362928;
    public static final int tabs = 2131362940;
    public static final int tag_accessibility_actions = 2131362941;
    public static final int tag_accessibility_clickable_spans = 2131362942;
    public static final int tag_accessibility_heading = 2131362943;
    public static final int tag_accessibility_pane_title = 2131362944;
    public static final int tag_screen_reader_focusable = 2131362946;
    public static final int tag_transition_group = 2131362948;
    public static final int tag_unhandled_key_event_manager = 2131362949;
    public static final int tag_unhandled_key_listeners = 2131362950;
    public static final int text = 2131362953;
    public static final int text2 = 2131362954;
    /**
     * text2 (2131362954) comes before textSpacerNoButtons (2131362957) because the digit 2 sorts
     * before capital S.
     */
    public static final int textSpacerNoButtons = 2131362957;
    public static final int textSpacerNoTitle = 2131362958;
    public static final int time = 2131362976;
    public static final int title = 2131362992;
    public static final int titleDividerNoCustom = 2131362993;
    /**
     * title_template (2131363000) follows titleDividerNoCustom (2131362993) because capital D
     * sorts before the underscore.
     */
    public static final int title_template = 2131363000;
    public static final int title_view = 2131363002;
    public static final int top = 2131363008;
    public static final int topPanel = 2131363009;
    public static final int tv_desc = 2131363053;
    public static final int tv_tab = 2131363106;
    public static final int unchecked = 2131363176;
    public static final int uniform = 2131363177;
    public static final int up = 2131363181;
    public static final int view_pager = 2131363234;
    public static final int wrap = 2131363248;
    /**
     * Every value here begins with 2131 and so stays below Integer.MAX_VALUE, 2147483647. Each id
     * is therefore a positive int.
     */
    public static final int wrap_content = 2131363249;

    // Assigned at class load so these ids are not inlined as constants
    static {
        // Reading an initialized constant does not trigger class initialization, because its value
        // is copied at compile time. Reading one of these seven fields does trigger it, and that
        // runs this block once.
        alert_dialog_cancel_tv = 2131361911;
        alert_dialog_list = 2131361912;
        alert_dialog_title_tv = 2131361913;
        // The order of these assignments does not matter, because none of them reads another
        // field.
        gradient_progress = 2131362308;
        loading_text = 2131362514;
        progress_text = 2131362734;
        qlist_alert_dialog_item_text = 2131362738;
    }
}
