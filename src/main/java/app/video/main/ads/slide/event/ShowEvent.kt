package app.video.main.ads.slide.event

/** Posted when the video page's title-bar share button is tapped. */
class ShowEvent
