/*
 * Produces a device id string prefixed "ANDROID_". getDeviceId prefers the system ANDROID_ID when
 * it is 16 hex digits. Otherwise it reconciles the copies kept in the "kwai_mv" preferences and in
 * two files on external storage, and repairs whichever copy disagrees. As a last resort it pads
 * ANDROID_ID or generates a random hex id, then saves that to all three places. File writes run on
 * the AsyncTask pool, so they may not be finished when getDeviceId returns.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;
import org.apache.commons.io.FileUtils;

public class DeviceIdProvider {
  public static final File externalStorageDir = Environment.getExternalStorageDirectory();

  /**
   * ^ and $ anchor the match, so apart from a final line terminator the value must be exactly 16
   * hex digits; a 15- or 17-character value fails.
   */
  public static final Pattern hexIdPattern = Pattern.compile("^[0-9a-fA-F]{16}$");
  /**
   * Two file copies let one surviving copy restore the other and the preferences.
   */
  public static final File primaryIdFile = new File(externalStorageDir, "gifshow/.kwai_mv_did");
  public static final File fallbackIdFile = new File(externalStorageDir, ".yxcorp_mv_did");

  public static String getDeviceId(Context context) {
    String deviceId = null;
    String androidId = null;
    String id = null;
    // If reading ANDROID_ID fails, androidId stays null; that fails isValidId and the method moves
    // on to the stored copies.
    try {
      ContentResolver cr = context.getContentResolver();
      androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    // 先用androidId
    if (isValidId(androidId)) {
      return "ANDROID_" + androidId;
    }

    String androidIdSp = app.storage.KvStorage.open("kwai_mv").getString("android_id", null);

    // 读文件
    String androidIdFile = readIdFile(primaryIdFile);
    String androidIdFile2 = readIdFile(fallbackIdFile);

    // Repair runs only when the preference copy is empty or differs from either file. A copy that
    // matches another copy wins; otherwise the preferences beat the primary file, which beats the
    // fallback file.
    if (TextUtils.isEmpty(androidIdSp) || !androidIdSp.equals(androidIdFile) || !androidIdSp.equals(androidIdFile2)) {
      // 有区别则写入文件
      if (!TextUtils.isEmpty(androidIdSp) && androidIdSp.equals(androidIdFile)) {
        writeIdInBackground(fallbackIdFile, androidIdSp);
      } else if (!TextUtils.isEmpty(androidIdSp) && androidIdSp.equals(androidIdFile2)) {
        writeIdInBackground(primaryIdFile, androidIdSp);
      } else if (!TextUtils.isEmpty(androidIdFile) && androidIdFile.equals(androidIdFile2)) {
        saveIdToPrefs(context, androidIdFile);
        androidIdSp = androidIdFile;
      } else if (!TextUtils.isEmpty(androidIdSp)) {
        writeIdInBackground(primaryIdFile, androidIdSp);
        writeIdInBackground(fallbackIdFile, androidIdSp);
      } else if (TextUtils.isEmpty(androidIdFile)) {
        if (!TextUtils.isEmpty(androidIdFile2)) {
          saveIdToPrefs(context, androidIdFile2);
          writeIdInBackground(primaryIdFile, androidIdFile2);
          androidIdSp = androidIdFile2;
        }
      } else {
        saveIdToPrefs(context, androidIdFile);
        writeIdInBackground(fallbackIdFile, androidIdFile);
        androidIdSp = androidIdFile;
      }
    }

    // A restored value that is not 16 hex digits fails here and falls through; the code below then
    // replaces all three copies.
    if (isValidId(androidIdSp)) {
      return "ANDROID_" + androidIdSp;
    }

    // 用androidId补齐为16位，不合法则随机生成
    if (!TextUtils.isEmpty(androidId) && androidId.length() >= 8) {
      if (TextUtils.isEmpty(androidId)) {
        androidId = "";
      } else if (androidId.length() != 16) {
        if (androidId.length() > 16) {
          androidId = androidId.substring(androidId.length() - 16, androidId.length());
        } else {
          StringBuilder sb = new StringBuilder();
          for (int i = 0; i < 16 - androidId.length(); i++) {
            sb.append("9");
          }
          sb.append(androidId);
          androidId = sb.toString();
        }
      }

      if (isValidId(androidId)) {
        id = androidId;
      }
    }

    if (id == null) {
      try {
        long nextLong;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          nextLong = ThreadLocalRandom.current().nextLong(8070450532247928831L);
        } else {
          nextLong = (long) (Math.random() * 8070450532247928830L);
        }
        // In both branches the sum runs from 2^60 (hex 1000000000000000) up to below
        // Long.MAX_VALUE, so toHexString always gives 16 hex digits, which pass isValidId.
        id = Long.toHexString(nextLong + 1152921504606846976L);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

    deviceId = id;
    if (deviceId != null) {
      saveIdToPrefs(context, deviceId);
      writeIdInBackground(primaryIdFile, deviceId);
      writeIdInBackground(fallbackIdFile, deviceId);
    }
    // If generation threw, deviceId is null, nothing is saved and the result is "ANDROID_null".
    return "ANDROID_" + deviceId;
  }

  /**
   * Runs writeIdFile on the shared AsyncTask pool and returns at once, so callers never learn
   * whether the write succeeded.
   */
  public static void writeIdInBackground(final File file, final String id) {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        writeIdFile(file, id);
        return null;
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static boolean isValidId(String id) {
    return !TextUtils.isEmpty(id) && hexIdPattern.matcher(id).find();
  }

  public static void saveIdToPrefs(Context context, String id) {
    context.getSharedPreferences("kwai_mv", Context.MODE_PRIVATE)
        .edit()
        .putString("android_id", id).apply();
  }

  /**
   * Any failure, such as a missing file, returns null, which the callers treat like an empty copy.
   */
  public static String readIdFile(File idFile) {
    try {
      return FileUtils.readFileToString(idFile, "utf-8");
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Overwrites the file rather than appending; FileUtils creates missing parent directories, and
   * errors are dropped.
   */
  public static void writeIdFile(File idFile, String id) {
    try {
      Charset charsetEncoding = Charset.forName("utf-8");
      FileUtils.writeStringToFile(idFile, id, charsetEncoding, false);
    } catch (Exception e) {
    }
  }
}
