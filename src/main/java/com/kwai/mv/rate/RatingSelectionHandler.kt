package com.kwai.mv.rate

/**
 * Told when the rating of an MvRatingBar changes: hasSelected is true for a user's tap, false for a
 * change made in code.
 */
interface RatingSelectionHandler {
    fun onRatingSelected(selectedCount: Int, hasSelected: Boolean, totalCount: Int)
}
