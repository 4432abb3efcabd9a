package app.pelretia

/** Where the server-MV preview screen was opened from; reported with its page. */
enum class EntrySource {
    SERVER_MV
}
