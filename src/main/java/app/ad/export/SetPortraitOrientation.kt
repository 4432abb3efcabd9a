package app.ad.export

import app.ads.config.AdSizeType
import app.ads.config.AdDisplayConfig

class SetPortraitOrientation : Function1<AdDisplayConfig, Unit> {
  override fun invoke(
      adDisplayConfig: AdDisplayConfig,
  ) {
    // Sets sizeType on the given config to AdSizeType.Portrait. The class holds no state, so one
    // shared instance suffices.
    adDisplayConfig.sizeType = AdSizeType.Portrait
  }

  companion object {
    @JvmStatic
    val instance = SetPortraitOrientation()
  }
}
