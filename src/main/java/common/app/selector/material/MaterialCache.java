package common.app.selector.material;

import android.content.SharedPreferences;

import app.storage.KvStorage;

import com.braderia.gifshow.bean.MaterialItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials picked before, newest first: the material bank's history tab. Read from the
 * store when first used; {@link MaterialCacheSaveTask} writes it back.
 */
public final class MaterialCache {

  static final String KEY = "material_history";
  /** How many picks the history keeps. */
  static final int MAX = 100;

  public static final List<MaterialItem> items = load();

  private MaterialCache() {
  }

  /** A picked material goes to the front; a pick already there moves to the front. */
  public static synchronized void add(MaterialItem item) {
    items.remove(item);
    items.add(0, item);
    while (items.size() > MAX) {
      items.remove(items.size() - 1);
    }
  }

  static SharedPreferences prefs() {
    return KvStorage.open("sp_mv");
  }

  private static List<MaterialItem> load() {
    List<MaterialItem> list = null;
    String json = prefs().getString(KEY, null);
    if (json != null) {
      try {
        list = new Gson().fromJson(json, new TypeToken<List<MaterialItem>>() { }.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return list != null ? new ArrayList<>(list) : new ArrayList<>();
  }
}
