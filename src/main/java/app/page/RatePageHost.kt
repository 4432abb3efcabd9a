package app.page

/** An activity that can host the rate dialog; RateManager shows it only while the rate spot is visible. */
interface RatePageHost {
    fun isRateVisible(): Boolean
}
