/*
 * Holds six integer resource identifiers as static finals: five are compile-time constants set
 * inline, and one is assigned in the static initializer, so that one is read at run time rather
 * than inlined.
 */
package app.emoji;

public final class ResourceIds {
    public static final int MediaControlView_playback_speeds = 2130903040;
    public static final int com_google_android_gms_fonts_certs;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903042;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903043;
    public static final int constellations = 2130903044;
    public static final int speed_multiplied_by_100 = 2130903045;

    static {
        com_google_android_gms_fonts_certs = 2130903041;
    }
}
