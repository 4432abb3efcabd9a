package app.ad.export

import a0.a.a.e.f.c
import a0.a.a.e.f.d

class SetPortraitOrientation : Function1<d, Unit> {
  override fun invoke(
      adDisplayConfig: d,
  ) {
    // Sets e on the given d to c.Portrait. The class holds no state, so one shared instance
    // suffices.
    adDisplayConfig.e = c.Portrait
  }

  companion object {
    @JvmStatic
    val instance = SetPortraitOrientation()
  }
}
