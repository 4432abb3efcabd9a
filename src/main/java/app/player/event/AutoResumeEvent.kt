package app.player.event

/** Posted on the default bus when the detail player may resume; [com.kwai.mv.player.controller.PlayAutoPauseCallback] acts on it. */
class AutoResumeEvent
