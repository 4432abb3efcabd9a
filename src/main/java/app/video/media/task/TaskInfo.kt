package app.video.media.task

/** Names a step of a media job (for example "record") when it is reported as failed. */
class TaskInfo(val name: String)
