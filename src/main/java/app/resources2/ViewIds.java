/*
 * Maps view names to int identifiers, one public static final int field per name, with no methods
 * and no instance state. Most fields are given their value where they are declared, which makes
 * them compile-time constants that the Java compiler copies into every class that reads them. The
 * rest are blank finals that get their values in the static initializer at the end. Reads of those
 * go through the field at run time and first cause this class to be initialized. Names appear in
 * character-code order and values rise in that same order, with gaps where no field takes a
 * number.
 */
package app.resources2;

/**
 * Being final, the class cannot be subclassed, and it declares no instance members, so callers
 * only ever read its static fields. Any new field must get a value that no other field here holds,
 * and it must be placed by name so the rising order of values still matches the order of names.
 */
public final class ViewIds {
    /**
     * This is the lowest value in the class, and every later field in declaration order holds a
     * larger one. Because the value is set in the declaration, it is a constant expression: it can
     * serve as a switch case label, and reading it does not trigger class initialization.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    /**
     * Names sort by character code, not alphabetically ignoring case. FUNCTION (2131361794) comes
     * before FixedBehind (2131361795) because 'U' (85) is less than 'i' (105), and all the
     * capitalised names come before every lowercase one.
     */
    public static final int FixedBehind = 2131361795;
    public static final int FixedFront = 2131361796;
    public static final int META = 2131361797;
    public static final int MatchLayout = 2131361798;
    public static final int SHIFT = 2131361799;
    public static final int SYM = 2131361800;
    public static final int Scale = 2131361801;
    /**
     * Translate holds 2131361802 while the next field holds 2131361805, so no field here uses
     * 2131361803 or 2131361804. Gaps like this mean the count of fields cannot be worked out from
     * the range of values.
     */
    public static final int Translate = 2131361802;
    public static final int accessibility_action_clickable_span = 2131361805;
    /**
     * The custom action ids run without gaps from 2131361806 to 2131361837, one value for each of
     * the 32 names, but in character order of the suffix rather than numeric order. Adding N to
     * the _0 value does not give the _N id: _0 + 2 = 2131361808, which belongs to _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361806;
    public static final int accessibility_custom_action_1 = 2131361807;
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
    /**
     * The _2 id (2131361818) comes right after _19 (2131361817). This is because "2" sorts after
     * "19" when the suffixes are compared one character at a time.
     */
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
    /**
     * The _30 and _31 ids (2131361830, 2131361831) come between _3 and _4 for the same reason.
     * That is why _4 through _9 hold the top six values of the run.
     */
    public static final int accessibility_custom_action_30 = 2131361830;
    public static final int accessibility_custom_action_31 = 2131361831;
    public static final int accessibility_custom_action_4 = 2131361832;
    public static final int accessibility_custom_action_5 = 2131361833;
    public static final int accessibility_custom_action_6 = 2131361834;
    public static final int accessibility_custom_action_7 = 2131361835;
    public static final int accessibility_custom_action_8 = 2131361836;
    public static final int accessibility_custom_action_9 = 2131361837;
    public static final int across = 2131361838;
    public static final int action = 2131361839;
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
    /**
     * The next field jumps from 2131361858 to 2131361860, so no field holds 2131361859.
     */
    public static final int actions = 2131361858;
    public static final int activity_chooser_view_content = 2131361860;
    /**
     * A blank final: it has no initializer here and is assigned 2131361862 in the static
     * initializer. It is not a constant expression, so it cannot be a switch case label. Callers
     * read it at run time instead of having the value copied in at compile time, and the Java
     * compiler rejects the class unless it is assigned exactly once.
     */
    public static final int ad_choices_view;
    public static final int ad_cover_view = 2131361864;
    public static final int ad_external_link = 2131361865;
    public static final int ad_launch = 2131361867;
    public static final int ad_placeholder_view = 2131361868;
    public static final int ad_remaining = 2131361869;
    public static final int ad_skip_time = 2131361870;
    public static final int ad_text = 2131361871;
    /**
     * From add (2131361872) the values skip to 2131361874 and then on to 2131361888 for album.
     * Fields that start with "a" therefore do not fill a solid run of values.
     */
    public static final int add = 2131361872;
    public static final int adjust_height = 2131361874;
    public static final int adjust_width = 2131361875;
    public static final int admob = 2131361876;
    /**
     * The album group leaves wide gaps: album holds 2131361888, album_save_video_btn holds
     * 2131361901 and album_whatsapp_share_btn holds 2131361909. Nothing between them is held by
     * any field here.
     */
    public static final int album = 2131361888;
    public static final int album_save_video_btn = 2131361901;
    public static final int album_whatsapp_share_btn = 2131361909;
    /**
     * alertTitle (2131361910) sorts before alert_dialog_cancel_tv (2131361911) because 'T' (84) is
     * lower than '_' (95).
     */
    public static final int alertTitle = 2131361910;
    public static final int alert_dialog_cancel_tv = 2131361911;
    public static final int alert_dialog_list = 2131361912;
    public static final int alert_dialog_title_tv = 2131361913;
    public static final int all = 2131361914;
    public static final int allsize_textview = 2131361915;
    public static final int always = 2131361916;
    public static final int app_bar_layout = 2131361917;
    public static final int appsize_textview = 2131361920;
    public static final int artist = 2131361924;
    public static final int async = 2131361931;
    public static final int auto = 2131361932;
    public static final int automatic = 2131361935;
    public static final int avatar_container = 2131361936;
    public static final int azeroth_lv_upgrade_info = 2131361938;
    public static final int azeroth_tv_known = 2131361939;
    public static final int back_btn = 2131361941;
    /**
     * badge_view and banner_view are blank finals given 2131361944 and 2131361945 in the static
     * initializer. That places them between back_btn (2131361941) and barrier (2131361946), so the
     * rising order of values holds across both kinds of field.
     */
    public static final int badge_view;
    public static final int banner_view;
    public static final int barrier = 2131361946;
    public static final int baseline = 2131361947;
    public static final int basic_controls = 2131361948;
    public static final int beginning = 2131361950;
    public static final int bg_color = 2131361951;
    /**
     * This blank final is assigned 2131361952, one above bg_color, so its name and value keep
     * their place in the sorted order.
     */
    public static final int bg_view;
    public static final int blocking = 2131361960;
    public static final int border_bottom_line = 2131361961;
    public static final int border_view;
    public static final int bottom = 2131361965;
    public static final int bottom_bar_background = 2131361968;
    public static final int bottom_bar_left = 2131361969;
    /**
     * bottom_buttons_layout and bottom_tab_container are both blank finals, assigned 2131361971
     * and 2131361976 in the static initializer. Values between bottom_bar_left (2131361969) and
     * box_count (2131361977) that they do not take are held by no field.
     */
    public static final int bottom_buttons_layout;
    public static final int bottom_tab_container;
    public static final int box_count = 2131361977;
    public static final int browser_actions_header_text = 2131361978;
    public static final int browser_actions_menu_item_icon = 2131361979;
    public static final int browser_actions_menu_item_text = 2131361980;
    public static final int browser_actions_menu_items = 2131361981;
    public static final int browser_actions_menu_view = 2131361982;
    public static final int btn_cancel = 2131361983;
    public static final int btn_clear_media_lru_cache = 2131361985;
    public static final int btn_clear_media_never_cache = 2131361986;
    public static final int btn_ok = 2131361989;
    public static final int btn_shadow = 2131361992;
    public static final int btn_submit = 2131361993;
    public static final int btn_sure = 2131361994;
    public static final int bubble_layout = 2131361996;
    public static final int bubble_title_view = 2131361999;
    public static final int button = 2131362000;
    /**
     * buttonPanel (2131362003) follows button (2131362000) because a name that is a prefix of
     * another sorts first.
     */
    public static final int buttonPanel = 2131362003;
    public static final int cancel_action = 2131362006;
    public static final int cancel_bg = 2131362007;
    public static final int cancel_btn = 2131362008;
    public static final int cancel_button = 2131362009;
    public static final int cancel_imageview = 2131362010;
    public static final int cancel_view = 2131362011;
    /**
     * card_view is a blank final assigned 2131362016, just below carousel_item_iv at 2131362017.
     */
    public static final int card_view;
    public static final int carousel_item_iv = 2131362017;
    public static final int center = 2131362018;
    public static final int centerCrop = 2131362019;
    public static final int centerInside = 2131362020;
    public static final int center_view = 2131362023;
    public static final int center_view_background = 2131362024;
    public static final int chains = 2131362025;
    public static final int check = 2131362027;
    public static final int checkbox = 2131362029;
    public static final int checked = 2131362030;
    public static final int chronometer = 2131362031;
    /**
     * The four cl_ ids run without gaps from 2131362033 to 2131362036, in the order effect, music,
     * music_effect, quote. music comes before music_effect because a prefix sorts first, and the
     * iv_choose_ and tv_choose_ groups follow the same order.
     */
    public static final int cl_effect = 2131362033;
    public static final int cl_music = 2131362034;
    public static final int cl_music_effect = 2131362035;
    public static final int cl_quote = 2131362036;
    public static final int clip_view = 2131362045;
    public static final int close = 2131362046;
    public static final int close_dialog_view = 2131362047;
    public static final int close_view = 2131362048;
    public static final int collapseActionView = 2131362049;
    /**
     * color_view, a blank final set to 2131362050, lies between collapseActionView (2131362049)
     * and column (2131362051).
     */
    public static final int color_view;
    public static final int column = 2131362051;
    public static final int column_reverse = 2131362052;
    public static final int com_facebook_body_frame = 2131362053;
    public static final int com_facebook_button_xout = 2131362054;
    public static final int com_facebook_device_auth_instructions = 2131362055;
    public static final int com_facebook_fragment_container = 2131362056;
    public static final int com_facebook_login_fragment_progress_bar = 2131362057;
    public static final int com_facebook_smart_instructions_0 = 2131362058;
    public static final int com_facebook_smart_instructions_or = 2131362059;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362060;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362061;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362062;
    /**
     * The comment_ ids fill 2131362065 through 2131362072 without gaps, even though count_view,
     * image_view and layout among them are blank finals. Whether a field is blank has no effect on
     * where its value falls.
     */
    public static final int comment_content = 2131362065;
    public static final int comment_content_layout = 2131362066;
    public static final int comment_count_view;
    public static final int comment_empty_view = 2131362068;
    public static final int comment_image_view;
    public static final int comment_layout;
    public static final int comment_recycler_view = 2131362071;
    public static final int comment_send_layout = 2131362072;
    public static final int confirmation_code = 2131362074;
    public static final int container = 2131362076;
    public static final int container_layout = 2131362077;
    public static final int content = 2131362078;
    public static final int contentPanel = 2131362080;
    public static final int content_layout = 2131362082;
    public static final int content_textview = 2131362083;
    public static final int coordinator = 2131362086;
    public static final int country_code = 2131362092;
    public static final int country_code_arrow = 2131362093;
    public static final int cover = 2131362094;
    /**
     * cover_view is a blank final assigned 2131362095, one above cover.
     */
    public static final int cover_view;
    public static final int custom = 2131362098;
    public static final int customPanel = 2131362099;
    public static final int dark = 2131362100;
    /**
     * debug_info is a blank final set to 2131362102. decor_content_parent then holds 2131362104,
     * so no field here takes 2131362103.
     */
    public static final int debug_info;
    public static final int decor_content_parent = 2131362104;
    public static final int defaultStrategy = 2131362105;
    public static final int default_activity_button = 2131362106;
    public static final int delete = 2131362107;
    public static final int desc_view;
    public static final int description = 2131362110;
    public static final int design_bottom_sheet = 2131362111;
    public static final int design_menu_item_action_area = 2131362112;
    public static final int design_menu_item_action_area_stub = 2131362113;
    public static final int design_menu_item_text = 2131362114;
    public static final int design_navigation_view = 2131362115;
    public static final int dialog_button = 2131362116;
    public static final int dialog_container = 2131362117;
    public static final int dialog_recycler = 2131362118;
    public static final int dimensions = 2131362119;
    public static final int direct = 2131362120;
    public static final int disableHome = 2131362121;
    public static final int display_always = 2131362122;
    public static final int divider = 2131362123;
    public static final int divider_view = 2131362124;
    public static final int done_btn = 2131362125;
    public static final int download_info_progress = 2131362128;
    public static final int drag_pendant_view = 2131362130;
    public static final int duration_icon_view = 2131362135;
    /**
     * duration_text_view, a blank final, gets 2131362136 in the static initializer, one above
     * duration_icon_view.
     */
    public static final int duration_text_view;
    public static final int edit_full_edit_layout = 2131362139;
    public static final int edit_query = 2131362140;
    public static final int effect_tips = 2131362142;
    public static final int effect_tips_iv = 2131362143;
    public static final int effect_tips_tv = 2131362144;
    public static final int effect_update_tips = 2131362145;
    public static final int embedded_transport_controls = 2131362147;
    public static final int emoji_recycler_view = 2131362148;
    public static final int emoji_text_view = 2131362149;
    public static final int empty_icon_view = 2131362151;
    public static final int empty_image = 2131362152;
    public static final int empty_text = 2131362153;
    public static final int empty_tip_view;
    public static final int empty_view = 2131362156;
    public static final int enable_service_text = 2131362157;
    public static final int end = 2131362158;
    public static final int end_padder = 2131362159;
    public static final int enter_phone_number = 2131362162;
    public static final int enter_verification_code = 2131362163;
    public static final int error_layout = 2131362166;
    public static final int error_tip_view = 2131362168;
    public static final int et_comment_content = 2131362171;
    /**
     * The exo_ ids run without gaps from 2131362175 to 2131362198, one value for each of the 24
     * names in sorted order.
     */
    public static final int exo_ad_overlay = 2131362175;
    public static final int exo_artwork = 2131362176;
    public static final int exo_buffering = 2131362177;
    public static final int exo_content_frame = 2131362178;
    public static final int exo_controller = 2131362179;
    public static final int exo_controller_placeholder = 2131362180;
    public static final int exo_duration = 2131362181;
    public static final int exo_error_message = 2131362182;
    public static final int exo_ffwd = 2131362183;
    public static final int exo_next = 2131362184;
    public static final int exo_overlay = 2131362185;
    public static final int exo_pause = 2131362186;
    public static final int exo_play = 2131362187;
    public static final int exo_position = 2131362188;
    public static final int exo_prev = 2131362189;
    public static final int exo_progress = 2131362190;
    public static final int exo_progress_placeholder = 2131362191;
    public static final int exo_repeat_toggle = 2131362192;
    public static final int exo_rew = 2131362193;
    public static final int exo_shuffle = 2131362194;
    public static final int exo_shutter = 2131362195;
    public static final int exo_subtitles = 2131362196;
    public static final int exo_track_selection_view = 2131362197;
    public static final int exo_vr = 2131362198;
    public static final int expand_activities_button = 2131362199;
    public static final int expanded_menu = 2131362200;
    public static final int export_ad_bottom_bg = 2131362204;
    public static final int export_btn = 2131362205;
    public static final int export_btn_fake = 2131362206;
    public static final int export_cover = 2131362207;
    public static final int export_native_ad_container = 2131362209;
    public static final int export_progress = 2131362210;
    public static final int export_remind = 2131362213;
    public static final int extra_controls = 2131362217;
    public static final int facebook_login = 2131362227;
    public static final int facebook_login_image = 2131362228;
    public static final int facebook_login_layout = 2131362229;
    public static final int facebook_share_btn = 2131362230;
    /**
     * favorite_delete_view and favorite_view are blank finals (2131362235 and 2131362237) placed
     * around favorite_toggle (2131362236), which is set where it is declared. Only favorite_toggle
     * can be used as a switch case label.
     */
    public static final int favorite_delete_view;
    public static final int favorite_toggle = 2131362236;
    public static final int favorite_view;
    public static final int feature_me = 2131362238;
    public static final int feature_me_close = 2131362239;
    public static final int feature_me_edit_text = 2131362240;
    public static final int feature_me_layout = 2131362241;
    public static final int feature_me_remind = 2131362242;
    public static final int feature_me_submit = 2131362243;
    public static final int feature_me_title = 2131362244;
    /**
     * feature_tips_container is a blank final assigned 2131362245, just below feature_tips_iv and
     * feature_tips_tv.
     */
    public static final int feature_tips_container;
    public static final int feature_tips_iv = 2131362246;
    public static final int feature_tips_tv = 2131362247;
    public static final int ffwd = 2131362253;
    public static final int fill = 2131362254;
    public static final int filled = 2131362257;
    public static final int find_new_friend = 2131362259;
    public static final int find_new_friend_remind = 2131362260;
    public static final int fit = 2131362263;
    public static final int fitBottomStart = 2131362264;
    public static final int fitCenter = 2131362265;
    public static final int fitEnd = 2131362266;
    public static final int fitStart = 2131362267;
    public static final int fitXY = 2131362268;
    public static final int fixed = 2131362269;
    public static final int fixed_height = 2131362270;
    public static final int fixed_width = 2131362271;
    public static final int fl_hodor_content = 2131362273;
    public static final int flex_end = 2131362275;
    public static final int flex_start = 2131362277;
    public static final int focusCrop = 2131362278;
    public static final int follow_btn = 2131362280;
    public static final int forever = 2131362284;
    public static final int fragment_container = 2131362285;
    public static final int full_transport_controls = 2131362287;
    public static final int fullscreen = 2131362288;
    /**
     * Every gallery_ field is a blank final, assigned 2131362289 through 2131362294 in the static
     * initializer. None of them is a constant expression, so code that switches on a view id
     * cannot use these as case labels.
     */
    public static final int gallery_container;
    public static final int gallery_icon_view;
    public static final int gallery_indicator;
    public static final int gallery_tab_layout;
    public static final int gallery_text_view;
    /**
     * Unlike photo_icon_view_third_tab and profile_icon_view_third_tab, which are set where they
     * are declared, this _third_tab id is a blank final set to 2131362294.
     */
    public static final int gallery_text_view_third_tab;
    public static final int ghost_view = 2131362301;
    public static final int giv_cover = 2131362302;
    public static final int glide_custom_view_target_tag = 2131362303;
    public static final int gone = 2131362304;
    public static final int google_login = 2131362305;
    public static final int google_login_image = 2131362306;
    public static final int google_login_layout = 2131362307;
    public static final int gradient_progress = 2131362308;
    public static final int group_divider = 2131362309;
    public static final int guideline = 2131362315;
    public static final int guideline2 = 2131362316;
    public static final int guideline_top = 2131362317;
    public static final int head_icon = 2131362318;
    /**
     * The height_ ids sort as characters: 250 (2131362320), 280 (2131362321), 50 (2131362322), 90
     * (2131362323). Their order does not follow the numbers in their names.
     */
    public static final int height_250 = 2131362320;
    public static final int height_280 = 2131362321;
    public static final int height_50 = 2131362322;
    public static final int height_90 = 2131362323;
    /**
     * The high, low and medium quality groups each take three values in a row: check_box, layout,
     * size. High holds 2131362326 to 2131362328, low holds 2131362536 to 2131362538 and medium
     * holds 2131362590 to 2131362592.
     */
    public static final int high_quality_check_box = 2131362326;
    public static final int high_quality_layout = 2131362327;
    public static final int high_quality_size = 2131362328;
    public static final int hms_message_text = 2131362333;
    public static final int hms_progress_bar = 2131362334;
    public static final int hms_progress_text = 2131362335;
    public static final int hodor_config_panel = 2131362336;
    public static final int hodor_debug_info_inner_status = 2131362337;
    public static final int home = 2131362338;
    public static final int homeAsUp = 2131362339;
    public static final int home_title_bar_layout = 2131362340;
    /**
     * hot_view is a blank final assigned 2131362344, one below icon.
     */
    public static final int hot_view;
    public static final int icon = 2131362345;
    public static final int icon2 = 2131362346;
    public static final int icon3 = 2131362347;
    public static final int icon_group = 2131362349;
    public static final int icon_only = 2131362350;
    public static final int icon_push_play = 2131362351;
    public static final int icon_small = 2131362352;
    public static final int ifRoom = 2131362354;
    public static final int im_view = 2131362358;
    public static final int image = 2131362359;
    /**
     * image_view is a blank final set to 2131362365. The next field shown, img, holds 2131362371.
     */
    public static final int image_view;
    public static final int img = 2131362371;
    public static final int index_view;
    public static final int indicator = 2131362382;
    public static final int info = 2131362383;
    public static final int inline = 2131362386;
    public static final int inputExtractAccessories = 2131362387;
    public static final int inputExtractAction = 2131362388;
    public static final int ins_share_btn = 2131362389;
    public static final int intersect = 2131362390;
    public static final int invisible = 2131362391;
    public static final int italic = 2131362392;
    public static final int item_azeroth_tv_upgrade_alert = 2131362393;
    public static final int item_azeroth_tv_upgrade_info = 2131362394;
    public static final int item_touch_helper_previous_elevation = 2131362396;
    /**
     * iv_ad_icon is a blank final with value 2131362397. It sits directly below iv_ad_vip_tag,
     * which is set where it is declared.
     */
    public static final int iv_ad_icon;
    public static final int iv_ad_vip_tag = 2131362398;
    public static final int iv_arrow_up = 2131362399;
    public static final int iv_bg = 2131362402;
    /**
     * These four iv_choose_ ids (2131362403 to 2131362406) keep the same effect, music,
     * music_effect, quote order as the cl_ and tv_choose_ groups.
     */
    public static final int iv_choose_effect = 2131362403;
    public static final int iv_choose_music = 2131362404;
    public static final int iv_choose_music_effect = 2131362405;
    public static final int iv_choose_quote = 2131362406;
    public static final int iv_close_comment = 2131362409;
    public static final int iv_comment_send = 2131362411;
    public static final int iv_complete = 2131362412;
    public static final int iv_cover = 2131362413;
    public static final int iv_delete = 2131362414;
    public static final int iv_edit_word = 2131362415;
    public static final int iv_icon = 2131362421;
    public static final int iv_icon_bg = 2131362422;
    public static final int iv_icon_like = 2131362423;
    public static final int iv_img = 2131362424;
    public static final int iv_loading = 2131362425;
    public static final int iv_pendant = 2131362429;
    public static final int iv_pendant_switch = 2131362430;
    public static final int iv_play = 2131362431;
    public static final int iv_play_icon = 2131362432;
    public static final int iv_record = 2131362433;
    public static final int iv_selected_bg = 2131362435;
    public static final int iv_video_detail_list_private = 2131362436;
    public static final int iv_written_words = 2131362439;
    public static final int kanas_debug_layout_page_info = 2131362441;
    public static final int kanas_debug_tv_copy_page_info = 2131362442;
    public static final int kanas_debug_tv_page_info = 2131362443;
    public static final int kwai_player_debug_info_live_basic = 2131362445;
    public static final int kwai_player_debug_info_live_debugger = 2131362446;
    public static final int kwai_player_debug_info_live_root = 2131362447;
    public static final int kwai_player_debug_info_vod_adaptive = 2131362448;
    public static final int kwai_player_debug_info_vod_basic = 2131362449;
    public static final int kwai_player_debug_info_vod_config_detail = 2131362450;
    public static final int kwai_player_debug_info_vod_debugger = 2131362451;
    public static final int kwai_player_debug_info_vod_net = 2131362452;
    public static final int kwai_player_debug_info_vod_root = 2131362453;
    public static final int labeled = 2131362454;
    public static final int large = 2131362456;
    public static final int largeLabel = 2131362457;
    public static final int lav_play = 2131362458;
    public static final int lav_start = 2131362459;
    /**
     * layout_home_bottom_container is a blank final assigned 2131362462, between lav_start and
     * leaf_chart_cache_speed.
     */
    public static final int layout_home_bottom_container;
    public static final int leaf_chart_cache_speed = 2131362465;
    public static final int left = 2131362466;
    public static final int left1 = 2131362467;
    public static final int left2 = 2131362468;
    public static final int left_btn = 2131362473;
    /**
     * The library_ ids fill 2131362475 through 2131362487 without gaps. Some of them are blank
     * finals (container, icon_view, open_btn_container, red_point_view, tab_layout, text_view) and
     * the rest are set where they are declared.
     */
    public static final int library_btn = 2131362475;
    public static final int library_container;
    public static final int library_guide = 2131362477;
    public static final int library_guide_image = 2131362478;
    public static final int library_guide_shadow = 2131362479;
    public static final int library_icon_view;
    public static final int library_open_angle = 2131362481;
    public static final int library_open_btn_container;
    public static final int library_point_view = 2131362483;
    public static final int library_red_point_view;
    public static final int library_start_making = 2131362485;
    public static final int library_tab_layout;
    public static final int library_text_view;
    public static final int light = 2131362489;
    /**
     * like_count_view, like_image_view and like_layout are blank finals holding 2131362491,
     * 2131362492 and 2131362493.
     */
    public static final int like_count_view;
    public static final int like_image_view;
    public static final int like_layout;
    public static final int line1 = 2131362499;
    public static final int line3 = 2131362500;
    public static final int listMode = 2131362501;
    public static final int list_container = 2131362502;
    public static final int list_item = 2131362503;
    public static final int ll_bottom = 2131362505;
    public static final int ll_hodor_tcp_max_connects_control = 2131362506;
    public static final int ll_scope_control = 2131362507;
    public static final int ll_thread_worker_control = 2131362508;
    public static final int loading = 2131362513;
    public static final int loading_text = 2131362514;
    /**
     * loading_view is a blank final set to 2131362515, directly after loading_text.
     */
    public static final int loading_view;
    public static final int log_info = 2131362527;
    public static final int logcat_recyclerView = 2131362528;
    public static final int login_privacy_text = 2131362530;
    public static final int lottie_layer_name = 2131362534;
    public static final int low_quality_check_box = 2131362536;
    public static final int low_quality_layout = 2131362537;
    public static final int low_quality_size = 2131362538;
    public static final int main_parent = 2131362548;
    public static final int main_text = 2131362549;
    /**
     * mask_view, a blank final at 2131362552, comes just before masked at 2131362553.
     */
    public static final int mask_view;
    public static final int masked = 2131362553;
    public static final int match_view = 2131362554;
    /**
     * The mdtp_ ids run without gaps from 2131362555 to 2131362584, one value for each of the 30
     * names in sorted order.
     */
    public static final int mdtp_am_label = 2131362555;
    public static final int mdtp_ampm_layout = 2131362556;
    public static final int mdtp_animator = 2131362557;
    public static final int mdtp_cancel = 2131362558;
    public static final int mdtp_center_view = 2131362559;
    public static final int mdtp_date_picker_day = 2131362560;
    public static final int mdtp_date_picker_header = 2131362561;
    public static final int mdtp_date_picker_month = 2131362562;
    public static final int mdtp_date_picker_month_and_day = 2131362563;
    public static final int mdtp_date_picker_year = 2131362564;
    public static final int mdtp_day_picker_selected_date_layout = 2131362565;
    public static final int mdtp_done_background = 2131362566;
    public static final int mdtp_hour_space = 2131362567;
    public static final int mdtp_hours = 2131362568;
    public static final int mdtp_minutes = 2131362569;
    public static final int mdtp_minutes_space = 2131362570;
    public static final int mdtp_month_text_view = 2131362571;
    public static final int mdtp_next_month_arrow = 2131362572;
    public static final int mdtp_ok = 2131362573;
    public static final int mdtp_pm_label = 2131362574;
    public static final int mdtp_previous_month_arrow = 2131362575;
    public static final int mdtp_seconds = 2131362576;
    public static final int mdtp_seconds_space = 2131362577;
    public static final int mdtp_separator = 2131362578;
    public static final int mdtp_separator_seconds = 2131362579;
    public static final int mdtp_time_display = 2131362580;
    public static final int mdtp_time_display_background = 2131362581;
    public static final int mdtp_time_picker = 2131362582;
    public static final int mdtp_time_picker_dialog = 2131362583;
    public static final int mdtp_time_picker_header = 2131362584;
    public static final int media_actions = 2131362586;
    /**
     * media_view is a blank final with value 2131362587, between media_actions (2131362586) and
     * media_view_container (2131362588).
     */
    public static final int media_view;
    public static final int media_view_container = 2131362588;
    public static final int medium_quality_check_box = 2131362590;
    public static final int medium_quality_layout = 2131362591;
    public static final int medium_quality_size = 2131362592;
    public static final int menu_cancel = 2131362593;
    public static final int menu_iv = 2131362595;
    public static final int menu_recycler_view = 2131362597;
    public static final int menu_text = 2131362598;
    public static final int menu_tv = 2131362599;
    public static final int message = 2131362600;
    public static final int message_view = 2131362603;
    public static final int middle = 2131362604;
    /**
     * mine_view, a blank final, is set to 2131362605, one below mini.
     */
    public static final int mine_view;
    public static final int mini = 2131362606;
    public static final int minimal_fullscreen = 2131362607;
    public static final int minimal_fullscreen_view = 2131362608;
    public static final int minimal_transport_controls = 2131362609;
    /**
     * more_btn is a blank final set to 2131362610, directly below more_share_btn, which is set
     * where it is declared.
     */
    public static final int more_btn;
    public static final int more_share_btn = 2131362611;
    public static final int msg = 2131362613;
    public static final int mtrl_child_content_container = 2131362616;
    public static final int mtrl_internal_children_alpha_tag = 2131362617;
    public static final int multiply = 2131362618;
    public static final int music_clip = 2131362619;
    public static final int music_icon = 2131362622;
    public static final int mv_edit_menu_container = 2131362627;
    public static final int mv_id = 2131362628;
    public static final int mv_play_icon = 2131362629;
    public static final int mv_preview_container = 2131362630;
    public static final int mv_rating_bar = 2131362631;
    public static final int mv_top_edit_menu_container = 2131362633;
    public static final int mv_upload_check_box = 2131362634;
    public static final int name_layout = 2131362635;
    public static final int name_textview = 2131362636;
    /**
     * name_view and the two native_ad_ fields are blank finals holding 2131362637, 2131362638 and
     * 2131362639.
     */
    public static final int name_view;
    public static final int native_ad_layout_parent;
    public static final int native_ad_view_layout;
    public static final int navigation_header_container = 2131362640;
    public static final int negative_view = 2131362641;
    public static final int never = 2131362644;
    public static final int never_display = 2131362645;
    public static final int next = 2131362646;
    public static final int next_button = 2131362648;
    public static final int next_text_button = 2131362649;
    public static final int nonExistent = 2131362651;
    public static final int none = 2131362652;
    public static final int normal = 2131362654;
    /**
     * notice_view is a blank final assigned 2131362656, between never_display-related ids and
     * notification_background.
     */
    public static final int notice_view;
    public static final int notification_background = 2131362657;
    public static final int notification_main_column = 2131362658;
    public static final int notification_main_column_container = 2131362659;
    public static final int nowrap = 2131362661;
    public static final int off = 2131362662;
    public static final int ok_btn = 2131362663;
    public static final int on = 2131362664;
    public static final int open_graph = 2131362666;
    public static final int outline = 2131362667;
    public static final int overflow_hide = 2131362668;
    public static final int overflow_show = 2131362669;
    public static final int packed = 2131362671;
    public static final int page = 2131362672;
    public static final int panel_root = 2131362674;
    public static final int parallax = 2131362675;
    public static final int parent = 2131362676;
    public static final int parentPanel = 2131362677;
    public static final int parent_matrix = 2131362678;
    public static final int pause = 2131362679;
    public static final int pb_cur_dl_progress = 2131362681;
    public static final int pb_loading = 2131362682;
    public static final int pb_play_progress = 2131362684;
    public static final int pb_preview_progress = 2131362685;
    public static final int pb_total_cache_ratio = 2131362686;
    public static final int pendant_view = 2131362687;
    public static final int percent = 2131362688;
    public static final int phone_login = 2131362689;
    public static final int phone_login_image = 2131362690;
    public static final int phone_login_layout = 2131362691;
    public static final int phone_number = 2131362692;
    public static final int photo_clip_view = 2131362693;
    /**
     * In the photo_ group, container, count, icon_view, red_point_view, tab_layout, text_view and
     * title are blank finals. photo_icon_view_third_tab and photo_selector_banner are set where
     * they are declared. So a switch can use photo_icon_view_third_tab as a case label but not
     * photo_icon_view.
     */
    public static final int photo_container;
    public static final int photo_count;
    public static final int photo_icon_view;
    /**
     * Set where it is declared, this is a compile-time constant. Its value 2131362697 is copied
     * into callers, so changing it here means recompiling them, which the blank-final siblings do
     * not need.
     */
    public static final int photo_icon_view_third_tab = 2131362697;
    public static final int photo_red_point_view;
    public static final int photo_selector_banner = 2131362699;
    public static final int photo_tab_layout;
    public static final int photo_text_view;
    public static final int photo_title;
    public static final int pic = 2131362704;
    public static final int pin = 2131362705;
    public static final int pinned_header_layout = 2131362707;
    public static final int platform_id_facebook = 2131362708;
    public static final int platform_id_google = 2131362709;
    /**
     * play_buffer_view is a blank final set to 2131362710, one below play_holder.
     */
    public static final int play_buffer_view;
    public static final int play_holder = 2131362711;
    public static final int play_resume_view = 2131362712;
    public static final int play_texture = 2131362713;
    public static final int play_texture_view = 2131362714;
    public static final int positive_view = 2131362715;
    public static final int prev = 2131362716;
    public static final int prev_button = 2131362717;
    /**
     * In the profile_ group only icon_view_third_tab (2131362726) is set where it is declared.
     * container, icon_view, tab_layout and text_view are blank finals holding 2131362724,
     * 2131362725, 2131362727 and 2131362728.
     */
    public static final int profile_container;
    public static final int profile_icon_view;
    public static final int profile_icon_view_third_tab = 2131362726;
    public static final int profile_tab_layout;
    public static final int profile_text_view;
    public static final int progress = 2131362730;
    public static final int progress_bar = 2131362731;
    public static final int progress_circular = 2131362732;
    public static final int progress_horizontal = 2131362733;
    public static final int progress_text = 2131362734;
    public static final int progress_view = 2131362736;
    public static final int qlist_alert_dialog_item_text = 2131362738;
    public static final int quality_choose_button = 2131362739;
    public static final int quote_text = 2131362741;
    public static final int radio = 2131362742;
    public static final int rate_click = 2131362748;
    public static final int rate_img = 2131362749;
    public static final int rate_layout = 2131362750;
    public static final int rate_msg_view = 2131362751;
    public static final int rating_guide_click_bg = 2131362753;
    public static final int rating_guide_view = 2131362754;
    /**
     * recycler_view and red_point_view are blank finals holding 2131362757 and 2131362758.
     * refreshLayout follows them at 2131362759.
     */
    public static final int recycler_view;
    public static final int red_point_view;
    /**
     * refreshLayout (2131362759) precedes refresh_layout (2131362760) because 'L' (76) is lower
     * than '_' (95).
     */
    public static final int refreshLayout = 2131362759;
    public static final int refresh_layout = 2131362760;
    public static final int resend_btn = 2131362762;
    public static final int restart = 2131362763;
    public static final int retry = 2131362765;
    public static final int retry_btn = 2131362766;
    public static final int retry_view = 2131362767;
    public static final int reverse = 2131362768;
    public static final int rew = 2131362769;
    public static final int right = 2131362770;
    public static final int right1 = 2131362771;
    public static final int right2 = 2131362772;
    public static final int right_btn = 2131362773;
    public static final int right_icon = 2131362775;
    public static final int right_side = 2131362777;
    public static final int root = 2131362779;
    public static final int root_layout = 2131362781;
    /**
     * root_view is a blank final assigned 2131362782, between root_layout and round_progress.
     */
    public static final int root_view;
    public static final int round_progress = 2131362784;
    public static final int row = 2131362785;
    public static final int row_reverse = 2131362786;
    public static final int rv_quote = 2131362788;
    /**
     * The six save_ ids run without gaps from 2131362789 to 2131362794.
     */
    public static final int save_and_publish = 2131362789;
    public static final int save_image_matrix = 2131362790;
    public static final int save_non_transition_alpha = 2131362791;
    public static final int save_scale_type = 2131362792;
    public static final int save_to_local = 2131362793;
    public static final int save_video_btn = 2131362794;
    public static final int scene = 2131362797;
    public static final int scene_container = 2131362798;
    public static final int scene_view = 2131362799;
    public static final int screen = 2131362800;
    public static final int scrollIndicatorDown = 2131362802;
    public static final int scrollIndicatorUp = 2131362803;
    public static final int scrollView = 2131362804;
    public static final int scroll_container = 2131362805;
    public static final int scroll_layout = 2131362809;
    public static final int scrollable = 2131362810;
    /**
     * The search_ ids are not a solid run. They rise by one from 2131362811 to 2131362819, then
     * skip to 2131362822, 2131362823, 2131362825, 2131362827 (the blank final search_view) and
     * 2131362828.
     */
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
    /**
     * search_view is a blank final set to 2131362827, between search_src_text and
     * search_voice_btn.
     */
    public static final int search_view;
    public static final int search_voice_btn = 2131362828;
    public static final int select_dialog_listview = 2131362829;
    public static final int selected = 2131362831;
    public static final int selected_bg = 2131362832;
    public static final int selected_view = 2131362833;
    public static final int selector = 2131362834;
    public static final int settings = 2131362839;
    public static final int share_count_view = 2131362842;
    public static final int share_scroll_bar = 2131362847;
    public static final int share_scroll_bar_container = 2131362848;
    /**
     * share_view is a blank final assigned 2131362856. No field here holds a value between
     * share_scroll_bar_container (2131362848) and this one.
     */
    public static final int share_view;
    /**
     * All four shoot_ fields are blank finals, assigned 2131362862 through 2131362865 in the
     * static initializer.
     */
    public static final int shoot_container;
    public static final int shoot_indicator;
    public static final int shoot_tab_layout;
    public static final int shoot_text_view;
    public static final int shortcut = 2131362866;
    public static final int showCustom = 2131362868;
    public static final int showHome = 2131362869;
    public static final int showTitle = 2131362870;
    public static final int size_layout = 2131362872;
    /**
     * skip_view and both slide_open_library_guide fields are blank finals holding 2131362873,
     * 2131362874 and 2131362875.
     */
    public static final int skip_view;
    public static final int slide_open_library_guide;
    public static final int slide_open_library_guide_bg;
    public static final int small = 2131362876;
    public static final int smallLabel = 2131362877;
    public static final int snackbar_action = 2131362878;
    public static final int snackbar_text = 2131362879;
    /**
     * All five social_ fields are blank finals, assigned 2131362882 through 2131362886.
     */
    public static final int social_container;
    public static final int social_icon_view;
    public static final int social_tab_layout;
    public static final int social_text_view;
    public static final int social_view;
    public static final int space = 2131362887;
    public static final int space_around = 2131362888;
    public static final int space_between = 2131362889;
    public static final int space_evenly = 2131362890;
    public static final int spacer = 2131362891;
    public static final int spherical_gl_surface_view = 2131362892;
    public static final int split_action_bar = 2131362893;
    public static final int spread = 2131362894;
    public static final int spread_inside = 2131362895;
    public static final int src_atop = 2131362896;
    public static final int src_in = 2131362897;
    public static final int src_over = 2131362898;
    public static final int standard = 2131362903;
    public static final int start = 2131362904;
    public static final int start_btn = 2131362905;
    /**
     * The four status_ ids from status_bar_latest_event_content to status_space take 2131362910
     * through 2131362913 in a row.
     */
    public static final int status_bar_latest_event_content = 2131362910;
    public static final int status_bar_offset_key = 2131362911;
    public static final int status_bar_translucent_view = 2131362912;
    public static final int status_space = 2131362913;
    public static final int stretch = 2131362914;
    public static final int stub_content = 2131362915;
    /**
     * stub_video_debug is a blank final set to 2131362916, between stub_content and sub_text.
     */
    public static final int stub_video_debug;
    public static final int sub_text = 2131362919;
    public static final int submenuarrow = 2131362920;
    public static final int submit_area = 2131362921;
    public static final int subtitle = 2131362922;
    public static final int surfaceView = 2131362924;
    public static final int surface_view = 2131362925;
    public static final int system_share_btn = 2131362926;
    public static final int tab = 2131362927;
    public static final int tabMode = 2131362928;
    /**
     * The nine tab_btn_ ids take 2131362929 through 2131362937 in a row. tab_layout then skips to
     * 2131362939.
     */
    public static final int tab_btn_basic = 2131362929;
    public static final int tab_btn_basic_live = 2131362930;
    public static final int tab_btn_config_detail = 2131362931;
    public static final int tab_btn_config_panel = 2131362932;
    public static final int tab_btn_debugger = 2131362933;
    public static final int tab_btn_debugger_live = 2131362934;
    public static final int tab_btn_inner_status = 2131362935;
    public static final int tab_btn_net = 2131362936;
    public static final int tab_btn_vod_adaptive = 2131362937;
    public static final int tab_layout = 2131362939;
    /**
     * tabs is a blank final with value 2131362940. It sorts after tab_layout because 's' is higher
     * than '_'.
     */
    public static final int tabs;
    /**
     * The ten tag_ ids take 2131362941 through 2131362950 in a row, directly after tabs.
     */
    public static final int tag_accessibility_actions = 2131362941;
    public static final int tag_accessibility_clickable_spans = 2131362942;
    public static final int tag_accessibility_heading = 2131362943;
    public static final int tag_accessibility_pane_title = 2131362944;
    public static final int tag_first = 2131362945;
    public static final int tag_screen_reader_focusable = 2131362946;
    public static final int tag_second = 2131362947;
    public static final int tag_transition_group = 2131362948;
    public static final int tag_unhandled_key_event_manager = 2131362949;
    public static final int tag_unhandled_key_listeners = 2131362950;
    public static final int template_bottom_view = 2131362951;
    /**
     * template_container is a blank final assigned 2131362952, one below text.
     */
    public static final int template_container;
    public static final int text = 2131362953;
    public static final int text2 = 2131362954;
    public static final int textSpacerNoButtons = 2131362957;
    public static final int textSpacerNoTitle = 2131362958;
    public static final int text_input_password_toggle = 2131362963;
    /**
     * The three textinput_ ids take 2131362967 to 2131362969 in a row. They come after
     * text_input_password_toggle because '_' (95) is lower than 'i' (105).
     */
    public static final int textinput_counter = 2131362967;
    public static final int textinput_error = 2131362968;
    public static final int textinput_helper_text = 2131362969;
    public static final int textureView = 2131362970;
    public static final int texture_view = 2131362971;
    public static final int third_app_dl_progress_text = 2131362972;
    public static final int third_app_dl_progressbar = 2131362973;
    public static final int third_app_warn_text = 2131362974;
    public static final int tiktok_share_btn = 2131362975;
    public static final int time = 2131362976;
    public static final int time_current = 2131362977;
    public static final int time_end = 2131362978;
    public static final int time_interpunct = 2131362979;
    public static final int time_view = 2131362980;
    public static final int tip_content = 2131362981;
    public static final int tip_title = 2131362982;
    public static final int tips_arrow_down = 2131362984;
    public static final int tips_content = 2131362985;
    public static final int title = 2131362992;
    public static final int titleDividerNoCustom = 2131362993;
    /**
     * title_bar and title_view are blank finals (2131362995 and 2131363002), placed among title_
     * fields that are set where they are declared.
     */
    public static final int title_bar;
    public static final int title_bar_left = 2131362996;
    public static final int title_bar_right = 2131362997;
    public static final int title_layout = 2131362999;
    public static final int title_template = 2131363000;
    public static final int title_text = 2131363001;
    public static final int title_view;
    public static final int toolbar = 2131363005;
    public static final int toolbar_container = 2131363006;
    public static final int top = 2131363008;
    public static final int topPanel = 2131363009;
    public static final int top_area = 2131363010;
    public static final int top_mask_view = 2131363012;
    public static final int touch_outside = 2131363014;
    /**
     * The five transition_ ids take 2131363015 through 2131363019 in a row.
     */
    public static final int transition_current_scene = 2131363015;
    public static final int transition_layout_save = 2131363016;
    public static final int transition_position = 2131363017;
    public static final int transition_scene_layoutid_cache = 2131363018;
    public static final int transition_transform = 2131363019;
    /**
     * tv_action is a blank final assigned 2131363021, just below tv_ad_body.
     */
    public static final int tv_action;
    public static final int tv_ad_body = 2131363022;
    /**
     * The tv_ad_ fields come before tv_add_ because '_' (95) is lower than 'd' (100), and tv_add_
     * comes before tv_advertiser because 'd' is lower than 'v'. tv_ad_social_context, tv_ad_tag
     * and tv_advertiser are blank finals.
     */
    public static final int tv_ad_social_context;
    public static final int tv_ad_tag;
    public static final int tv_add_hodor_tcp_max_connects = 2131363025;
    public static final int tv_add_thread_worker = 2131363026;
    public static final int tv_advertiser;
    public static final int tv_aenc_init_live = 2131363028;
    public static final int tv_cache_v2_info = 2131363034;
    public static final int tv_checked_desc = 2131363036;
    /**
     * The tv_choose_ ids take 2131363037 to 2131363040 in a row, in the same order as the cl_ and
     * iv_choose_ groups.
     */
    public static final int tv_choose_effect = 2131363037;
    public static final int tv_choose_music = 2131363038;
    public static final int tv_choose_music_effect = 2131363039;
    public static final int tv_choose_quote = 2131363040;
    public static final int tv_clear_cache = 2131363041;
    public static final int tv_comment_count = 2131363046;
    public static final int tv_comment_live = 2131363048;
    public static final int tv_crop_music = 2131363049;
    public static final int tv_current_hodor_tcp_max_connects = 2131363050;
    public static final int tv_current_thread_worker_cnt = 2131363051;
    public static final int tv_delay_live = 2131363052;
    public static final int tv_desc = 2131363053;
    public static final int tv_end = 2131363059;
    public static final int tv_headline = 2131363063;
    public static final int tv_hodor_switch = 2131363065;
    public static final int tv_host_info_live = 2131363066;
    public static final int tv_img_count = 2131363067;
    public static final int tv_index = 2131363068;
    public static final int tv_key_cache_total_space_info = 2131363069;
    public static final int tv_key_caching_info = 2131363070;
    public static final int tv_key_position_duration = 2131363071;
    public static final int tv_label = 2131363072;
    public static final int tv_like_number = 2131363074;
    public static final int tv_media_dir_status = 2131363077;
    public static final int tv_music = 2131363078;
    public static final int tv_name = 2131363079;
    public static final int tv_network_monitor_status = 2131363080;
    public static final int tv_new = 2131363081;
    public static final int tv_queue_status = 2131363085;
    public static final int tv_reduce_hodor_tcp_max_connects = 2131363086;
    public static final int tv_reduce_thread_worker = 2131363087;
    public static final int tv_scope_down = 2131363088;
    public static final int tv_scope_up = 2131363089;
    /**
     * The fourteen tv_section_ ids take 2131363090 through 2131363103 in a row.
     */
    public static final int tv_section_av_buffer = 2131363090;
    public static final int tv_section_av_state_live = 2131363091;
    public static final int tv_section_media_dir_status = 2131363092;
    public static final int tv_section_native_cache = 2131363093;
    public static final int tv_section_network_monitor_status = 2131363094;
    public static final int tv_section_opt_strategies = 2131363095;
    public static final int tv_section_other_param_live = 2131363096;
    public static final int tv_section_player_config = 2131363097;
    public static final int tv_section_player_config_live = 2131363098;
    public static final int tv_section_queue_status = 2131363099;
    public static final int tv_section_traffic_coordinator_status = 2131363100;
    public static final int tv_section_video_basic_meta = 2131363101;
    public static final int tv_section_video_basic_meta_live = 2131363102;
    public static final int tv_section_vod_adaptive = 2131363103;
    public static final int tv_start = 2131363104;
    public static final int tv_switch_mode = 2131363105;
    public static final int tv_tab = 2131363106;
    public static final int tv_text = 2131363107;
    public static final int tv_text_count = 2131363108;
    public static final int tv_time = 2131363110;
    public static final int tv_tips = 2131363112;
    public static final int tv_title = 2131363113;
    public static final int tv_title_desc = 2131363114;
    public static final int tv_total_data_status_live = 2131363115;
    public static final int tv_traffic_coordinator_status = 2131363116;
    /**
     * The tv_val_ ids run without gaps from 2131363118 to 2131363168, one value for each of the 51
     * names in sorted order.
     */
    public static final int tv_val_auto_test_tags = 2131363118;
    public static final int tv_val_av_queue_status = 2131363119;
    public static final int tv_val_av_queue_status_live = 2131363120;
    public static final int tv_val_basic_live = 2131363121;
    public static final int tv_val_block_info = 2131363122;
    public static final int tv_val_block_info_live = 2131363123;
    public static final int tv_val_cache_total_space_info = 2131363124;
    public static final int tv_val_caching_info = 2131363125;
    public static final int tv_val_cpu_info = 2131363126;
    public static final int tv_val_cpu_info_live = 2131363127;
    public static final int tv_val_dcc_alg_status = 2131363128;
    public static final int tv_val_dcc_status = 2131363129;
    public static final int tv_val_device_type_live = 2131363130;
    public static final int tv_val_download_status = 2131363131;
    public static final int tv_val_drop_frame = 2131363132;
    public static final int tv_val_extra_info_of_app = 2131363133;
    public static final int tv_val_extra_info_of_app_live = 2131363134;
    public static final int tv_val_first_render = 2131363135;
    public static final int tv_val_first_render_live = 2131363136;
    public static final int tv_val_first_screen = 2131363137;
    public static final int tv_val_first_screen_detail = 2131363138;
    public static final int tv_val_first_screen_detail_live = 2131363139;
    public static final int tv_val_first_screen_drop_live = 2131363140;
    public static final int tv_val_first_screen_live = 2131363141;
    public static final int tv_val_host_ip = 2131363142;
    public static final int tv_val_input_url = 2131363143;
    public static final int tv_val_input_url_live = 2131363144;
    public static final int tv_val_media_type = 2131363145;
    public static final int tv_val_media_type_live = 2131363146;
    public static final int tv_val_memory_info = 2131363147;
    public static final int tv_val_memory_info_live = 2131363148;
    public static final int tv_val_meta_audio_codec = 2131363149;
    public static final int tv_val_meta_audio_codec_live = 2131363150;
    public static final int tv_val_meta_comment = 2131363151;
    public static final int tv_val_meta_dimen_fps_kps = 2131363152;
    public static final int tv_val_meta_video_codec = 2131363153;
    public static final int tv_val_meta_video_codec_live = 2131363154;
    public static final int tv_val_p2sp_live = 2131363155;
    public static final int tv_val_player_configs = 2131363156;
    public static final int tv_val_player_status = 2131363157;
    public static final int tv_val_playing_uri = 2131363158;
    public static final int tv_val_position_duration = 2131363159;
    public static final int tv_val_preload = 2131363160;
    public static final int tv_val_retry_info = 2131363161;
    public static final int tv_val_sdk_version = 2131363162;
    public static final int tv_val_sdk_version_live = 2131363163;
    public static final int tv_val_speedup_threshold_live = 2131363164;
    public static final int tv_val_start_play_block_status = 2131363165;
    public static final int tv_val_total_drop_live = 2131363166;
    public static final int tv_val_vod_adaptive_info = 2131363167;
    public static final int tv_val_vod_p2sp_status = 2131363168;
    public static final int tv_venc_dynamic_live = 2131363169;
    public static final int tv_venc_init_live = 2131363170;
    public static final int unchecked = 2131363176;
    public static final int uniform = 2131363177;
    public static final int unknown = 2131363178;
    public static final int unlabeled = 2131363179;
    public static final int up = 2131363181;
    public static final int useLogo = 2131363187;
    /**
     * use_view, user_avatar_view, user_layout and user_name_view are blank finals. use_view
     * (2131363189) comes before user_avatar_view (2131363190) because '_' is lower than 'r'.
     */
    public static final int use_view;
    public static final int user_avatar_view;
    public static final int user_head = 2131363192;
    public static final int user_layout;
    public static final int user_name = 2131363195;
    public static final int user_name_view;
    public static final int uvideo_share_btn = 2131363197;
    /**
     * v_video_debug is a blank final set to 2131363202, between uvideo_share_btn and
     * version_layout.
     */
    public static final int v_video_debug;
    public static final int version_layout = 2131363203;
    public static final int version_textview = 2131363204;
    public static final int video_debug_container = 2131363211;
    public static final int video_decoder_gl_surface_view = 2131363212;
    public static final int video_edit = 2131363214;
    public static final int video_edit_back = 2131363215;
    public static final int video_edit_done = 2131363216;
    public static final int video_edit_layout = 2131363217;
    public static final int video_edit_left_text = 2131363218;
    /**
     * video_feed_container is a blank final assigned 2131363222, between video_edit_left_text and
     * video_list_cover.
     */
    public static final int video_feed_container;
    public static final int video_list_cover = 2131363224;
    public static final int video_list_selector_view = 2131363227;
    public static final int video_list_time = 2131363228;
    public static final int view_bottom_fill = 2131363231;
    public static final int view_offset_helper = 2131363232;
    /**
     * view_pager is a blank final assigned 2131363234, one below visible.
     */
    public static final int view_pager;
    public static final int visible = 2131363235;
    public static final int vmate_share_btn = 2131363236;
    public static final int vstatus_share_btn = 2131363237;
    public static final int water_mark_cover = 2131363238;
    public static final int water_mark_list_cover = 2131363239;
    public static final int water_mark_list_selector_view = 2131363240;
    public static final int water_mark_view = 2131363241;
    public static final int whatsapp_share_btn = 2131363242;
    public static final int when_playing = 2131363243;
    public static final int wide = 2131363244;
    public static final int withText = 2131363245;
    public static final int wrap = 2131363248;
    public static final int wrap_content = 2131363249;
    public static final int wrap_reverse = 2131363250;
    public static final int x_across = 2131363255;
    public static final int y_across = 2131363256;
    public static final int yoda_refresh_layout = 2131363257;
    public static final int yoda_root = 2131363258;
    /**
     * This is the highest value in the class, so every other id here is smaller than it.
     */
    public static final int zoom = 2131363259;

    static {
        // The static initializer runs once, when the class is first initialized, and gives each
        // blank final its only value. No assignment reads another field, so the order of these
        // statements does not change any result. A blank final left out here, or assigned twice,
        // stops the class from compiling.
        ad_choices_view = 2131361862;
        badge_view = 2131361944;
        banner_view = 2131361945;
        bg_view = 2131361952;
        border_view = 2131361962;
        bottom_buttons_layout = 2131361971;
        bottom_tab_container = 2131361976;
        card_view = 2131362016;
        color_view = 2131362050;
        comment_count_view = 2131362067;
        comment_image_view = 2131362069;
        comment_layout = 2131362070;
        cover_view = 2131362095;
        debug_info = 2131362102;
        desc_view = 2131362109;
        duration_text_view = 2131362136;
        empty_tip_view = 2131362155;
        favorite_delete_view = 2131362235;
        favorite_view = 2131362237;
        // These assignments follow the same name order as the declarations. Keeping them in that
        // order makes it easy to check that each value still falls between its neighbours above.
        feature_tips_container = 2131362245;
        gallery_container = 2131362289;
        gallery_icon_view = 2131362290;
        gallery_indicator = 2131362291;
        gallery_tab_layout = 2131362292;
        gallery_text_view = 2131362293;
        gallery_text_view_third_tab = 2131362294;
        hot_view = 2131362344;
        image_view = 2131362365;
        index_view = 2131362381;
        iv_ad_icon = 2131362397;
        layout_home_bottom_container = 2131362462;
        library_container = 2131362476;
        library_icon_view = 2131362480;
        library_open_btn_container = 2131362482;
        library_red_point_view = 2131362484;
        library_tab_layout = 2131362486;
        library_text_view = 2131362487;
        like_count_view = 2131362491;
        like_image_view = 2131362492;
        like_layout = 2131362493;
        loading_view = 2131362515;
        mask_view = 2131362552;
        media_view = 2131362587;
        mine_view = 2131362605;
        more_btn = 2131362610;
        name_view = 2131362637;
        native_ad_layout_parent = 2131362638;
        native_ad_view_layout = 2131362639;
        notice_view = 2131362656;
        // The photo_ assignments skip 2131362697, which photo_icon_view_third_tab already holds in
        // its declaration.
        photo_container = 2131362694;
        photo_count = 2131362695;
        photo_icon_view = 2131362696;
        photo_red_point_view = 2131362698;
        photo_tab_layout = 2131362700;
        photo_text_view = 2131362701;
        photo_title = 2131362702;
        play_buffer_view = 2131362710;
        profile_container = 2131362724;
        profile_icon_view = 2131362725;
        profile_tab_layout = 2131362727;
        profile_text_view = 2131362728;
        recycler_view = 2131362757;
        red_point_view = 2131362758;
        root_view = 2131362782;
        search_view = 2131362827;
        share_view = 2131362856;
        shoot_container = 2131362862;
        shoot_indicator = 2131362863;
        shoot_tab_layout = 2131362864;
        shoot_text_view = 2131362865;
        skip_view = 2131362873;
        slide_open_library_guide = 2131362874;
        slide_open_library_guide_bg = 2131362875;
        social_container = 2131362882;
        social_icon_view = 2131362883;
        social_tab_layout = 2131362884;
        social_text_view = 2131362885;
        social_view = 2131362886;
        stub_video_debug = 2131362916;
        tabs = 2131362940;
        template_container = 2131362952;
        title_bar = 2131362995;
        title_view = 2131363002;
        tv_action = 2131363021;
        tv_ad_social_context = 2131363023;
        tv_ad_tag = 2131363024;
        tv_advertiser = 2131363027;
        use_view = 2131363189;
        user_avatar_view = 2131363190;
        user_layout = 2131363194;
        user_name_view = 2131363196;
        v_video_debug = 2131363202;
        video_feed_container = 2131363222;
        // This is the last assignment. After it finishes, every blank final holds its value before
        // any other class can read it.
        view_pager = 2131363234;
    }
}
