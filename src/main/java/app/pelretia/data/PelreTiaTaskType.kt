package app.pelretia.data

/** Kinds of server-made MV task, by the taskType number the server sends. */
enum class PelreTiaTaskType(val type: Int) {
    /** A task made together with other users; reported into the local cache when it is listed. */
    INTERACTIVE(1)
}
