package xyz.fenverio.ad.common.listeners.bean

/**
 * The reward a user earned by watching a rewarded ad.
 */
interface RewardItem {
    fun getType(): String

    fun getAmount(): Int
}
