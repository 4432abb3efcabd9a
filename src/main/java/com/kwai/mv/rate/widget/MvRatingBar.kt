/*
 * Horizontal row of star images that shows an integer rating. The attribute constructor creates
 * one weighted ImageView per star up to maxRating, gives each a touch listener carrying its
 * 1-based value, and draws them. Setting rating within 0..maxRating stores it, notifies the
 * listener and redraws the stars.
 */
package com.kwai.mv.rate.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.kwai.mv.R.drawable as DrawableIds
import com.kwai.mv.rate.RatingSelectionHandler
import app.rate.touch.RatingTouchListener

class MvRatingBar : LinearLayout {

    /**
     * Values outside 0..maxRating are ignored, leaving the previous rating, the listener and the
     * images untouched.
     */
    var rating = 0
        set(rating) {
            if (rating in 0..maxRating) {
                field = rating
                // With no listener the notification is skipped; otherwise it receives the stored
                // value, false and maxRating.
                ratingChangeListener?.let {
                    (it as RatingSelectionHandler).onRatingSelected(field, false, maxRating)
                }
                updateViews()
            }
        }

    var ratingChangeListener: RatingChangeListener? = null

    var maxRating: Int = 5

    val ratingViews = ArrayList<ImageView>()

    // both constructors build the star views through the attribute constructor
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        ratingViews.clear()
        (0 until maxRating).forEach { _ ->
            val iv = ImageView(this.context)
            iv.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }
            ratingViews.add(iv)
        }

        removeAllViews()

        (0 until maxRating).forEach {
            val iv = ratingViews[it]
            addView(iv)
            // The listener gets it + 1, so the first star stands for rating 1, not 0.
            iv.setOnTouchListener(RatingTouchListener(this, it + 1))
        }
        updateViews()
    }

    fun updateViews() {
        (0 until maxRating).forEach {
            val iv = ratingViews[it]
            // The star at index it is selected when rating exceeds it. For example, rating 3
            // selects indices 0–2 and leaves 3 and 4 normal; because rating is an integer, the two
            // branches cover every case.
            if (rating - it <= 0) {
                iv.setImageResource(DrawableIds.ic_rating_star_normal)
            } else if (rating - it >= 1) {
                iv.setImageResource(DrawableIds.ic_rating_star_selected)
            }
        }
    }

    interface RatingChangeListener : RatingSelectionHandler

}
