package app.player.event

/** Posted on the default bus when a screen asks the detail player to pause (something opened over it); [com.kwai.mv.player.controller.PlayAutoPauseCallback] acts on it. */
class AutoPauseEvent
