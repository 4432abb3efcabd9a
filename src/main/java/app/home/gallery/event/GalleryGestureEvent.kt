package app.home.gallery.event

/** Posted on each touch of the home gallery. */
class GalleryGestureEvent
