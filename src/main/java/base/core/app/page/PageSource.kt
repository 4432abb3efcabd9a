package base.core.app.page

/** Where a page was opened from, as the web pages read it from their source parameter. */
enum class PageSource(val source: String) {
    START_PK("start_pk")
}
