package app.feed2

import androidx.fragment.app.Fragment

/**
 * The home photo tab's page in template mode: [PhotoTabFragment], the follow and hot feeds under
 * one tab strip.
 */
object FeedPage {

    @JvmField
    val factory = Factory()

    class Factory {
        /** The page opened on the hot feed [holderId], reporting [sourcePage] as where it came from. */
        fun createFragment(holderId: Int, sourcePage: String?): Fragment =
            PhotoTabFragment.newInstance(holderId, sourcePage)
    }
}
