/*
 * Carries a fragment, one of its items and a position as an event.
 */
package app.autoplay

import app.fragment.list.BaseRecyclerFragment

class AutoPlayRequest<T>(val fragment: BaseRecyclerFragment<T>, val item: T, val position: Int)
