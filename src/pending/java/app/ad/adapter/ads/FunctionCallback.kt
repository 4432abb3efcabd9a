package app.ad.adapter.ads

import e.l.b.e.a.x.a
import e.l.b.e.a.x.b

/**
 * supports kotlin lambda
 */
class FunctionCallback(private val function: () -> Unit) : a {
    /**
     * Calls the lambda once per earned reward. The reward item is not passed on.
     */
    override fun onUserEarnedReward(rewardItem: b) {
        function()
    }
}
