package app.player.event

/** Posted on the default bus when the home player is asked to pause (an edit screen opened over it); [com.kwai.mv.player.controller.PlayAutoPauseCallback] acts on it. */
class PausePlayerEvent
