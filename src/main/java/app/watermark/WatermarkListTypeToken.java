/*
 * Gson type token capturing List<WatermarkInfoModel> for generic deserialization; its constructor
 * argument is not kept.
 */
package app.watermark;

import com.google.gson.reflect.TypeToken;
import com.braderia.gifshow.bean.WatermarkInfoModel;

import java.util.List;

public class WatermarkListTypeToken extends TypeToken<List<WatermarkInfoModel>> {

  public WatermarkListTypeToken(WatermarkLoadTask watermarkLoadTask) {
  }
}
