package app.detail.action

import app.player.listener.PlayerListener

class DoubleLikePlayerListener(@JvmField val host: DoubleLikeGuide) : PlayerListener {

    override fun onInfo(what: Int, extra: Int) {
        // the guide is only offered after the player reports this info code
        if (what == 10101) {
            // showGuide checks the stored flag and attachment itself, so repeated reports are
            // harmless.
            host.showGuide()
        }
    }
}
