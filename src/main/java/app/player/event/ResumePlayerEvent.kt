package app.player.event

/** Posted on the default bus when the home player may resume (the edit screen closed); [com.kwai.mv.player.controller.PlayAutoPauseCallback] acts on it. */
class ResumePlayerEvent
