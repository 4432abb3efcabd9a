/*
 * Holds int constants named after views, tags and layout options. They are listed by name, and
 * their values rise in the same order. Being static final, they are inlined into callers at
 * compile time, so a value changed here does not reach classes compiled against the old value
 * until those are rebuilt.
 */
package app.res2;

public final class ViewIds {

	/**
	 * Values are spaced unevenly, for example 2131361848 followed by 2131361850 and then
	 * 2131361851, so no id can be derived from a neighbor by an offset; each must be referenced by
	 * name.
	 */
	public static final int action_container = 2131361848;
	public static final int action_divider = 2131361850;
	public static final int action_image = 2131361851;
	public static final int action_text = 2131361857;
	public static final int actions = 2131361858;
	public static final int async = 2131361931;
	public static final int blocking = 2131361960;
    public static final int bottom = 2131361965;
	public static final int carousel_item_iv = 2131362017;

	public static final int chronometer = 2131362031;

	public static final int end = 2131362158;

	public static final int forever = 2131362284;
	public static final int glide_custom_view_target_tag = 2131362303;

	public static final int icon = 2131362345;
	public static final int icon_group = 2131362349;

	public static final int info = 2131362383;

	public static final int italic = 2131362392;
	public static final int item_touch_helper_previous_elevation = 2131362396;

	public static final int left = 2131362466;
	public static final int line1 = 2131362499;
	public static final int line3 = 2131362500;
	
	public static final int none = 2131362652;
	public static final int normal = 2131362654;
	public static final int notification_background = 2131362657;
	public static final int notification_main_column = 2131362658;
	public static final int notification_main_column_container = 2131362659;
	public static final int right = 2131362770;

	public static final int right_icon = 2131362775;
	public static final int right_side = 2131362777;

	public static final int search_back_view = 2131362811;

	public static final int search_clear_view = 2131362815;

	public static final int search_edit_text = 2131362818;

	public static final int start = 2131362904;

	/**
	 * These tag_ entries are plain ints like the view entries, so the compiler cannot tell a tag
	 * key from a view id if the two are swapped.
	 */
	public static final int tag_transition_group = 2131362948;
	public static final int tag_unhandled_key_event_manager = 2131362949;

	public static final int tag_unhandled_key_listeners = 2131362950;
	public static final int text = 2131362953;
	public static final int text2 = 2131362954;
	public static final int time = 2131362976;
	public static final int title = 2131362992;
    public static final int top = 2131363008;
	
}
