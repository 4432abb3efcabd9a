package app.realshow

object RealShowConstant {
    /** The adapter extra holding the list's exposure state store (ExposureHelper puts it there). */
    const val KEY_REAL_SHOW = 666
}
