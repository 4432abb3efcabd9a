package app.mv.photocrop

import plugin.core.RouterService

/**
 * The ServiceLocator key of the video crop screen; WatermarkCropProvider serves it.
 */
interface CropService : RouterService
