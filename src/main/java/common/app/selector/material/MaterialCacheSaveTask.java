package common.app.selector.material;

import com.braderia.gifshow.bean.MaterialItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Writes the material history to the store (run off the main thread). */
public class MaterialCacheSaveTask implements Runnable {
  @Override
  public void run() {
    List<MaterialItem> copy;
    synchronized (MaterialCache.class) {
      copy = new ArrayList<>(MaterialCache.items);
    }
    MaterialCache.prefs().edit().putString(MaterialCache.KEY, new Gson().toJson(copy)).apply();
  }
}
