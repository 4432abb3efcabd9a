/*
 * Fills a profile badge TextView with a user's age and a gender icon. bind reads birthday and
 * gender from the user's attributes, derives the age with calculateAge, and shows the view only if
 * a valid age or a known gender is found. With neither, the view stays GONE.
 */
package app.mv.profile

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.model.UserInfo
import app.resources.R
import app.util.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UserBadgeHelper {
    companion object {
        /**
         * Age is the difference of calendar years only: a birthday in year Y gives the current
         * year minus Y, whatever the month and day. Null, empty or unparsable input gives -1.
         */
        fun calculateAge(birthday: String?): Int {
            if (birthday.isNullOrEmpty()) {
                return -1
            }
            try {
                val calendar = Calendar.getInstance()
                calendar.time = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(birthday)
                val year = calendar.get(Calendar.YEAR)
                val nowYear = Calendar.getInstance().get(Calendar.YEAR)
                return nowYear - year
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return -1
        }

        fun bind(
            view: TextView,
            userInfo: UserInfo
        ) {
            val birthday = userInfo.attr?.birthday
            val gender = userInfo.attr?.gender

            val age = calculateAge(birthday)

            // Hide first; either branch below can turn it back on, so the view shows age alone,
            // icon alone, or both.
            view.visibility = View.GONE

            if (age != -1) {
                view.visibility = View.VISIBLE
                view.text = age.toString()
            }

            if (gender != null && gender != Gender.UNKNOWN) {
                view.visibility = View.VISIBLE
                val drawable: Drawable? = when (gender) {
                    Gender.MALE -> ResourceUtils.getDrawable(R.drawable.ic_gender_male)
                    Gender.FEMALE -> ResourceUtils.getDrawable(R.drawable.ic_gender_female)
                    Gender.SECRET -> ResourceUtils.getDrawable(R.drawable.ic_gender_secret)
                    else -> null
                }
                // The icon gets a 10dp square bound first, because relative compound drawables
                // draw only with bounds set.
                val w = AppUtils.dpToPx(10f)
                drawable?.setBounds(0, 0, w, w)
                view.setCompoundDrawablesRelative(
                    drawable, null,
                    null, null
                )
            }

        }
    }


}
