/*
 * Two public int constants, both blank finals assigned in the static block rather than inline.
 */
package app.resources3;

public final class IntegerResources {
    public static final int MediaControlView_playback_speeds;
    public static final int speed_multiplied_by_100;

    static {
        MediaControlView_playback_speeds = 0x7f030000;
        speed_multiplied_by_100 = 0x7f030005;
    }
}
