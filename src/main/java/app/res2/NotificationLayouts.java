/*
 * Groups int constants named after notification and carousel layouts; as static final primitives
 * they are copied into each class that reads them when that class is compiled.
 */
package app.res2;

public final class NotificationLayouts {

	public static final int carousel_item = 2131558497;
	public static final int notification_action = 2131558774;
	public static final int notification_action_tombstone = 2131558775;
	public static final int notification_template_custom_big = 2131558782;
	public static final int notification_template_icon_group = 2131558783;
	public static final int notification_template_part_chronometer = 2131558787;
	public static final int notification_template_part_time = 2131558788;

}
