package app.exposure

/**
 * Marker type. The store always casts it to TemplateGalleryAdapter.
 */
interface ExposureCallback
