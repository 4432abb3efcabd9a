package app.video.main.ads.slide.event

/**
 * Posted when the video page's title-bar "more" button is tapped: the stream's more menu opens on
 * it, and a slide ad page answers it with a toast.
 */
class HideEvent
