package app.common.mv.edit.picker

/** ServiceLocator key of the picker the editor opens to replace a photo (request code 248). */
interface WatermarkPicker
