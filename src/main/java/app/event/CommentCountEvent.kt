package app.event

/** Posted after a comment was sent on [videoId]: the video now has [count] comments. */
class CommentCountEvent(val videoId: Long, val count: Long)
