/*
 * Holder pairing a tab id with its display title.
 */
package app.feed2

class TabItem(
        @JvmField val tabId: Int,
        internal val title: String
)
