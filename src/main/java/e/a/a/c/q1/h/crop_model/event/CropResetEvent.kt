package e.a.a.c.q1.h.crop_model.event

/**
 * 重置
 */
class CropResetEvent
