package common.app.selector.material;

import android.net.Uri;

import com.braderia.gifshow.bean.MaterialItem;

/**
 * Where the picker's lists hand what the user picked.
 */
public final class MaterialPicker {

  private MaterialPicker() {
  }

  public interface Listener {
    /** A local photo was picked. */
    void onUriPicked(Uri uri);

    /** A material of the material bank was picked; the uri is where its picture is. */
    void onMaterialPicked(Uri uri, MaterialItem materialItem);
  }
}
