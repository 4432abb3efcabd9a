package e.a.a.c.q1.h.crop_model.event

/**
 * 裁切
 */
class CropChangeEvent
