/*
 * Static accessors for app settings in the "sp_mv" key-value store. Every write uses apply, which
 * updates the in-memory value at once and saves it later, and each getter supplies its own default
 * when the key is absent.
 */
package app.util;

import android.content.SharedPreferences;

public final class SettingsStore {
  public static SharedPreferences prefs = app.storage.KvStorage.open("sp_mv");

  public static void setFirstInitChecked(boolean checked) {
    prefs.edit().putBoolean("FirstInitChecked", checked).apply();
  }

  public static void setUserId(long userId) {
    prefs.edit().putLong("userId", userId).apply();
  }

  /**
   * Defaults to true, so the check reads as already done until setFirstInitChecked stores false.
   */
  public static boolean isFirstInitChecked() {
    return prefs.getBoolean("FirstInitChecked", true);
  }

  public static int getLastExportSize() {
    // Returns 1 when no export size has been stored.
    return prefs.getInt("LastChooseExportSize", 1);
  }

  public static boolean isLastChooseUpload() {
    return prefs.getBoolean("LastChooseUpload", false);
  }

  public static boolean isLanvaRoGuideShown() {
    // Defaults to true, so the guide reads as shown until the key is written, for example through
    // putBoolean.
    return prefs.getBoolean("showLanvaRoGuide", true);
  }

  public static long getStartupTime() {
    // 0 means no startup value has been stored.
    return prefs.getLong("startup", 0);
  }

  public static String getTicket() {
    return prefs.getString("Ticket", "");
  }

  public static long getUserId() {
    // -1 means no user id has been stored; setUserId writes this key.
    return prefs.getLong("userId", -1);
  }

  public static boolean isShowUseSameMv() {
    return prefs.getBoolean("ShowUseSameMv", true);
  }

  /**
   * Only writes false; canShowDoubleLikeGuide reads the same key and defaults to true.
   */
  public static void disableDoubleLikeGuide() {
    prefs.edit().putBoolean("can_show_double_like_guide", false).apply();
  }

  /**
   * Generic writer that shares keys with the named accessors, so putBoolean("ShowUseSameMv",
   * false) changes what isShowUseSameMv returns.
   */
  public static void putBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  public static String getCountryIso() {
    // Returns "CN" when no country has been stored.
    return prefs.getString("country_iso", "CN");
  }

  public static void setLastChooseUpload(boolean isOpen) {
    prefs.edit().putBoolean("LastChooseUpload", isOpen).apply();
  }

  public static void putInt(String key, int value) {
    prefs.edit().putInt(key, value).apply();
  }

  public static void setShowUseSameMv(boolean isShow) {
    prefs.edit().putBoolean("ShowUseSameMv", isShow).apply();
  }

  public static String getMaskJson(long maskId) {
    // The key is built from the id: maskId 42 reads "mask_42_json", and an absent entry gives the
    // empty string.
    return prefs.getString("mask_" + maskId + "_json", "");
  }

  /**
   * Writes "mask_ids_json", a key separate from the per-mask entries read by getMaskJson.
   */
  public static void setMaskIdsJson(String json) {
    prefs.edit().putString("mask_ids_json", json).apply();
  }

  public static boolean canShowDoubleLikeGuide() {
    return prefs.getBoolean("can_show_double_like_guide", true);
  }
}
