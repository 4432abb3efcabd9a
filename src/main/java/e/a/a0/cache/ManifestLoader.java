/*
 * Keeps an in-memory copy of per-key offline manifests in a shared concurrent map. loadManifest
 * runs on a background executor. It builds a path from the app's files directory, the key and
 * _manifest_.json, and reads that file as UTF-8. It parses the file with Gson into a map of
 * ManifestEntry objects and stores the map under the key, replacing any earlier copy. When the
 * file is absent the key's entry is removed. Readers of manifests see the change only once the
 * background task has finished.
 */
package e.a.a0.cache;

import android.text.TextUtils;

import app.platform.base.core.AppContextHolder;
import app.runtime.core.async.AsyncExecutor;
import app.core.base.common.util.json.JsonParser;
import e.a.a0.text.YodaLog;
import app.main.webview.offline.ManifestEntry;
import common.util.CommonUtils;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ManifestLoader {
    /**
     * Keyed by the string passed to loadManifest. The concurrent map lets the background loader
     * write while other threads read.
     */
    public static Map<String, Map<String, ManifestEntry>> manifests = new ConcurrentHashMap<>();

    // Reads the manifest file for the given key in the background; drops the cached entry when the file is gone.
    public static void loadManifest(final String str) {
        AsyncExecutor.execute(new Runnable() {
            public void run() {
                File manifestFile = new File(CommonUtils.concat(new StringBuilder()
                        .append(AppContextHolder.instance.host.context.getFilesDir())
                        .append(File.separator).append(str), File.separator, "_manifest_.json"));
                if (manifestFile.exists()) {
                    String absolutePath = manifestFile.getAbsolutePath();
                    String content = null;
                    InputStreamReader inputStreamReader = null;
                    BufferedReader bufferedReader = null;
                    try {
                        inputStreamReader = new InputStreamReader(new FileInputStream(new File(absolutePath)), "UTF-8");
                        bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder sb = new StringBuilder();
                        // Lines are joined without their line breaks. This keeps JSON meaningful,
                        // because a newline between JSON tokens is only whitespace.
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine);
                        }
                        YodaLog.logInfo("getContentJsonFile", sb.toString());
                        // content is set only after the whole file is read, so a read error leaves
                        // it null.
                        content = sb.toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    } finally {
                        if (inputStreamReader != null) {
                            try {
                                inputStreamReader.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                    // Gson returns null for null content, so a failed read leaves the earlier
                    // manifest for this key in place.
                    Map map = (Map) JsonParser.gson.fromJson(content, new TypeToken<Map<String, ManifestEntry>>() {
                    }.getType());
                    if (map != null) {
                        ManifestLoader.manifests.put(str, map);
                    }
                } else if (!TextUtils.isEmpty(str)) {
                    ManifestLoader.manifests.remove(str);
                }
            }
        });
    }
}
