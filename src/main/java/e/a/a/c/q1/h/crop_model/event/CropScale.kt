package e.a.a.c.q1.h.crop_model.event

/**
 * Event payload holding one position value; no range is enforced here.
 */
class CropScale(val position: Double)
