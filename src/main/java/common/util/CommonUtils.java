package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.common.util.AppUtils;
import app.mv.util.Analytics;
import app.util.ResourceUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small shared helpers: string building, null/empty checks, file checks, preference writes and
 * the crop-grid arithmetic.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Example: join("a", ".", "b") gives "a.b". */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static StringBuilder appendParts(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** (from - to) * fraction + base. */
    public static float interpolate(float from, float to, float fraction, float base) {
        return (from - to) * fraction + base;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The array as a fixed-size list over it, to iterate or filter. */
    public static <T> Iterable<T> asIterable(T[] array) {
        return java.util.Arrays.asList(array);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    /** A path naming an existing file (not a directory). */
    public static boolean isFileValid(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    public static boolean isValidPath(String path) {
        return isFileValid(path);
    }

    /** The file name for a base name and an extension that holds its dot, e.g. ".mp4". */
    public static String fileName(String name, String extension) {
        return name + extension;
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(SharedPreferences prefs, String key, boolean value) {
        putBoolean(prefs, key, value);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Width fraction for a pixel height (size * fraction) at the aspect: size * fraction * aspect / width. */
    public static float fractionForAspect(float size, float fraction, float aspect, float width) {
        return size * fraction * aspect / width;
    }

    /** Height fraction for a pixel width (size * fraction) at the aspect: size * fraction / (aspect * height). */
    public static float heightFractionForAspect(float size, float fraction, float aspect, float height) {
        return size * fraction / (aspect * height);
    }

    /** Pixel position of the far edge: origin + size * (start + length). */
    public static float centerPosition(float start, float length, float size, float origin) {
        return origin + size * (start + length);
    }

    /** Pixel position of start + length / divisor: origin + size * (start + length / divisor). */
    public static float offsetPosition(float length, float divisor, float start, float size, float origin) {
        return origin + size * (start + length / divisor);
    }
    /** Whether the IM client is logged in with a user id above 0. */
    public static boolean hasValidUserId() {
        String userId = com.kwai.chat.sdk.signal.KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
        try {
            return userId != null && Long.parseLong(userId) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether IM messages of this type are kept out of lists: 101 is a command carrying a replacement. */
    public static boolean isHiddenType(int msgType) {
        return msgType == 101;
    }

    /** The ids as numbers; one that is not a number is 0. */
    public static long[] toIdArray(java.util.List<String> ids) {
        if (ids == null) {
            return new long[0];
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            try {
                result[i] = Long.parseLong(ids.get(i));
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }
    /** The IM REST server (the system property im.rest.url, by default this machine) with the path added. */
    public static okhttp3.HttpUrl.Builder restUrlBuilder(String path) {
        return okhttp3.HttpUrl.get(System.getProperty("im.rest.url", "http://localhost:8080/"))
                .newBuilder().addPathSegments(path);
    }

    /**
     * Who may download an uploaded IM file: 0 anyone with its uri; a file bound to its chat, 1 the
     * two users of a one-to-one chat (chatType 0), 2 the members of a group or channel.
     */
    public static int getDownloadVerifyType(int chatType, boolean bind) {
        if (!bind) {
            return 0;
        }
        return chatType == 0 ? 1 : 2;
    }

    /** Runs the request and parses a successful answer's JSON body as the type; null on any failure. */
    public static <T> T execute(okhttp3.OkHttpClient client, okhttp3.Request request, Class<T> type) {
        try (okhttp3.Response response = client.newCall(request).execute()) {
            okhttp3.ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return new com.google.gson.Gson().fromJson(body.string(), type);
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    public static void showToast(int resId) {
        AppUtils.showToast(resId);
    }

    /**
     * Logs a finished media selection: how many items came from the camera, the album and the
     * library, the total selected, and the screen it was made for.
     */
    public static void logSelection(int cameraCount, int albumCount, int libraryCount, List<?> items, String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("camera_count", cameraCount);
        params.put("album_count", albumCount);
        params.put("library_count", libraryCount);
        params.put("total_count", items == null ? 0 : items.size());
        params.put("from", from);
        Analytics.logEvent("Click", "SELECT_MEDIA_NEXT", params);
    }

    public static boolean isImage(String path) {
        return AppUtils.isImageFile(path);
    }

    public static boolean isVideo(String path) {
        return AppUtils.isVideoFile(path);
    }

    public static View inflate(Context context, int layoutId) {
        return AppUtils.inflateLayout(context, layoutId);
    }

    public static int dpToPx(float dp) {
        return AppUtils.dpToPx(dp);
    }

    public static int getColor(int colorId) {
        return ResourceUtils.getColor(colorId);
    }
}
