/*
 * Declares int identifiers as public static final fields, grouped by name prefixes such as mcv2_,
 * MediaControlView_, abc_ and exo_, plus seven fields s1 to s7. The class has no methods and no
 * state beyond these values, and other code reads them by name. Every field except
 * mopub_ad_unit_id is set from a literal, so javac copies those values into any class that uses
 * them, and a change here reaches callers only after they are recompiled. No two fields in the
 * class share a value, and each prefix group fills a run of numbers with no gaps.
 */
package app.ad.adapter;

public final class ResourceIds {
    // Assigned in the static initializer, so it is not a compile-time constant
    public static final int mopub_ad_unit_id;

    /**
     * The twenty-two mcv2 fields take each value from 2131821122 through 2131821143 exactly once,
     * but not in declaration order: the seek bar entry is 2131821141, while the back button entry,
     * declared later, is the lowest at 2131821122.
     */
    public static final int mcv2_seek_bar_desc = 2131821141;
    public static final int mcv2_play_button_desc = 2131821136;
    public static final int mcv2_pause_button_desc = 2131821135;
    public static final int mcv2_replay_button_desc = 2131821139;
    public static final int mcv2_next_button_desc = 2131821131;
    public static final int mcv2_previous_button_desc = 2131821138;
    public static final int mcv2_rewind_button_desc = 2131821140;
    public static final int mcv2_ffwd_button_desc = 2131821126;
    public static final int mcv2_back_button_desc = 2131821122;
    public static final int mcv2_launch_button_desc = 2131821128;
    public static final int mcv2_full_screen_button_desc = 2131821127;
    public static final int mcv2_overflow_left_button_desc = 2131821133;
    public static final int mcv2_overflow_right_button_desc = 2131821134;
    public static final int mcv2_settings_button_desc = 2131821142;
    public static final int mcv2_cc_is_on = 2131821124;
    public static final int mcv2_cc_is_off = 2131821123;
    public static final int mcv2_music_artist_unknown_text = 2131821129;
    public static final int mcv2_music_title_unknown_text = 2131821130;
    public static final int mcv2_non_music_title_unknown_text = 2131821132;
    public static final int mcv2_playback_error_text = 2131821137;
    public static final int mcv2_error_dialog_button = 2131821125;
    public static final int mcv2_video_quality_button_desc = 2131821143;
    /**
     * The fourteen MediaControlView fields fill 2131820545 through 2131820558 with no gaps or
     * repeats. For example, ad_remaining_time is 2131820545 and video_quality_auto_text is
     * 2131820558.
     */
    public static final int MediaControlView_time_placeholder = 2131820557;

    public static final int MediaControlView_ad_text = 2131820547;

    public static final int MediaControlView_ad_remaining_time = 2131820545;

    public static final int MediaControlView_ad_skip_wait_time = 2131820546;

    public static final int MediaControlView_playback_speed_text = 2131820553;

    public static final int MediaControlView_playback_speed_normal = 2131820552;

    public static final int MediaControlView_custom_playback_speed_text = 2131820551;

    public static final int MediaControlView_audio_track_text = 2131820550;

    public static final int MediaControlView_audio_track_number_text = 2131820549;

    public static final int MediaControlView_audio_track_none_text = 2131820548;

    public static final int MediaControlView_subtitle_off_text = 2131820554;

    public static final int MediaControlView_subtitle_track_number_text = 2131820556;

    public static final int MediaControlView_subtitle_track_number_and_lang_text = 2131820555;

    public static final int MediaControlView_video_quality_auto_text = 2131820558;

    /**
     * The twenty-seven abc fields are declared in rising order, each one above the one before,
     * from 2131820561 for the home description to 2131820587 for the toolbar collapse description.
     */
    public static final int abc_action_bar_home_description = 2131820561;
    public static final int abc_action_bar_up_description = 2131820562;
    public static final int abc_action_menu_overflow_description = 2131820563;
    public static final int abc_action_mode_done = 2131820564;
    public static final int abc_activity_chooser_view_see_all = 2131820565;
    public static final int abc_activitychooserview_choose_application = 2131820566;
    public static final int abc_capital_off = 2131820567;
    public static final int abc_capital_on = 2131820568;
    public static final int abc_menu_alt_shortcut_label = 2131820569;
    public static final int abc_menu_ctrl_shortcut_label = 2131820570;
    public static final int abc_menu_delete_shortcut_label = 2131820571;
    public static final int abc_menu_enter_shortcut_label = 2131820572;
    public static final int abc_menu_function_shortcut_label = 2131820573;
    public static final int abc_menu_meta_shortcut_label = 2131820574;
    public static final int abc_menu_shift_shortcut_label = 2131820575;
    public static final int abc_menu_space_shortcut_label = 2131820576;
    public static final int abc_menu_sym_shortcut_label = 2131820577;
    public static final int abc_prepend_shortcut_label = 2131820578;
    public static final int abc_search_hint = 2131820579;
    public static final int abc_searchview_description_clear = 2131820580;
    public static final int abc_searchview_description_query = 2131820581;
    public static final int abc_searchview_description_search = 2131820582;
    public static final int abc_searchview_description_submit = 2131820583;
    public static final int abc_searchview_description_voice = 2131820584;
    public static final int abc_shareactionprovider_share_with = 2131820585;
    public static final int abc_shareactionprovider_share_with_application = 2131820586;
    public static final int abc_toolbar_collapse_description = 2131820587;
    /**
     * These three stand alone between the abc run and the exo run: 2131820744, 2131820754 and
     * 2131820781 are each above 2131820587 and below 2131820822.
     */
    public static final int common_google_play_services_unknown_issue = 2131820754;
    public static final int default_notification_channel_name = 2131820781;
    public static final int com_mopub_nativeads_sponsored_by = 2131820744;
    /**
     * Together with the exo fields declared further down, the forty exo fields use every value
     * from 2131820822 through 2131820861 once. The track fields here take 2131820844 to
     * 2131820861, and the controls and download fields take 2131820822 to 2131820843.
     */
    public static final int exo_track_bitrate = 2131820845;
    public static final int exo_track_mono = 2131820846;
    public static final int exo_track_resolution = 2131820847;
    public static final int exo_track_stereo = 2131820857;
    public static final int exo_track_surround = 2131820858;
    public static final int exo_track_surround_5_point_1 = 2131820859;
    public static final int exo_track_surround_7_point_1 = 2131820860;
    public static final int exo_track_unknown = 2131820861;
    public static final int exo_track_role_alternate = 2131820848;
    public static final int exo_track_role_supplementary = 2131820851;
    public static final int exo_track_role_commentary = 2131820850;
    public static final int exo_track_role_closed_captions = 2131820849;
    public static final int exo_track_selection_title_audio = 2131820854;
    public static final int exo_track_selection_title_video = 2131820856;
    public static final int exo_track_selection_title_text = 2131820855;
    public static final int exo_track_selection_none = 2131820853;
    public static final int exo_track_selection_auto = 2131820852;
    public static final int exo_item_list = 2131820844;
    public static final int exo_controls_rewind_description = 2131820832;
    public static final int exo_controls_fastforward_description = 2131820822;
    /**
     * These two are declared among the exo controls but take values far outside that run,
     * 2131821244 and 2131821234, so they cannot be moved into the exo range without clashing.
     */
    public static final int play_button_content_description = 2131821244;
    public static final int pause_button_content_description = 2131821234;
    public static final int exo_controls_next_description = 2131820825;
    public static final int exo_controls_previous_description = 2131820828;
    public static final int exo_controls_shuffle_on_description = 2131820835;
    public static final int exo_controls_shuffle_off_description = 2131820834;
    public static final int exo_controls_repeat_all_description = 2131820829;
    public static final int exo_controls_repeat_one_description = 2131820831;
    public static final int exo_controls_repeat_off_description = 2131820830;
    public static final int exo_download_notification_channel_name = 2131820842;
    public static final int exo_download_description = 2131820839;
    public static final int exo_controls_vr_description = 2131820837;
    public static final int exo_controls_show = 2131820833;
    public static final int exo_controls_hide = 2131820824;
    public static final int exo_download_completed = 2131820838;
    public static final int exo_download_downloading = 2131820840;
    public static final int exo_download_removing = 2131820843;
    public static final int exo_download_failed = 2131820841;
    public static final int exo_controls_play_description = 2131820827;
    public static final int exo_controls_pause_description = 2131820826;
    public static final int exo_controls_stop_description = 2131820836;
    public static final int exo_controls_fullscreen_description = 2131820823;



    /**
     * The values run up by one from s1 at 2131821322 to s7 at 2131821328.
     */
    public static final int s1 = 2131821322;
    public static final int s2 = 2131821323;
    public static final int s3 = 2131821324;
    public static final int s4 = 2131821325;
    public static final int s5 = 2131821326;
    public static final int s6 = 2131821327;
    public static final int s7 = 2131821328;
    /**
     * The four remaining fields lie above every group before them, ranging from 2131821341 to
     * 2131821429, and the two skip fields are adjacent at 2131821398 and 2131821399.
     */
    public static final int search_menu_title = 2131821341;
    public static final int status_bar_notification_info_overflow = 2131821429;
    public static final int skip_to_previous_item_button_content_description = 2131821399;
    public static final int skip_to_next_item_button_content_description = 2131821398;

    static {
        // This is the only place where this final field is assigned, and Java requires exactly one
        // assignment. Its value, 2131821187, falls between the mcv2 run and the play and pause
        // entries, so it clashes with no other field.
        mopub_ad_unit_id = 2131821187;
    }
}
