package e.a.a.c.q1.h.crop_model

/**
 * Only positionSec is kept as a property; label is a plain constructor parameter.
 */
class CropRatio(val positionSec: Double, label: String)
