package app.mv.page

import e.l.f.d0.c

/**
 * EXPORT is keyed page_share and FEED page_feature, so names and keys differ.
 */
enum class PageType {
    @c(value = "page_default")
    NONE,

    @c(value = "page_main")
    MAIN,

    @c(value = "page_share")
    EXPORT,

    @c(value = "page_template")
    TEMPLATE_LIBRARY,

    @c(value = "page_feature")
    FEED
}
