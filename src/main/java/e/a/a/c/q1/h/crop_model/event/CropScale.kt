package e.a.a.c.q1.h.crop_model.event

/**
 * Event payload holding one scale value; no range is enforced here.
 */
class CropScale(val scale: Double)
