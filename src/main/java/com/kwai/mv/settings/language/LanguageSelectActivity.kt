/*
 * Lists a fixed set of display languages as rows and marks the one whose code matches the stored
 * language code. A tap stores that choice, updates the locale and relaunches the home screen.
 * onCreate builds label-to-(language, country) pairs and inflates one row per pair into
 * languageContainer. Each row's click passes its own pair to saveAndRestart. saveAndRestart writes
 * all three LanguageStore values before calling LocaleUpdater.update, then starts home and
 * finishes this screen.
 */
package com.kwai.mv.settings.language

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.util.AppUtils
import app.mv.util.Analytics
import app.resources2.HomeRouter
import app.BaseActivity
import app.resources2.HomeRouterImpl
import app.language.LocaleUpdater
import app.language.prefs.LanguageStore
import app.settings.R
import app.service.ServiceLocator
import java.util.ArrayList

class LanguageSelectActivity : BaseActivity() {

    private val languageContainer by AppUtils.lazyFast { findViewById<LinearLayout>(R.id.language_container) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_select)

        val languageList: MutableList<Pair<String, Pair<String, String>>> = ArrayList()
        // The default row carries empty language and country codes. It is therefore checked only
        // when the stored language code is an empty string.
        languageList.add(Pair(getString(R.string.language_default), Pair("", "")))
        languageList.add(Pair(getString(R.string.language_en), Pair("en", "US")))
        languageList.add(Pair(getString(R.string.language_hi), Pair("hi", "IN")))
        languageList.add(Pair(getString(R.string.language_bn), Pair("bn", "IN")))
        languageList.add(Pair(getString(R.string.language_te), Pair("te", "IN")))
        languageList.add(Pair(getString(R.string.language_mr), Pair("mr", "IN")))
        languageList.add(Pair(getString(R.string.language_ta), Pair("ta", "IN")))
        languageList.add(Pair(getString(R.string.language_ml), Pair("ml", "IN")))
        languageList.add(Pair(getString(R.string.language_kn), Pair("kn", "IN")))

        val currentLanguage = LanguageStore.getLanguageCode()

        for (item in languageList) {
            val view =
                AppUtils.inflateLayout(this.languageContainer, R.layout.item_setting_language)
            // Each listener captures its own loop item, so every row saves the values it displays.
            view.setOnClickListener {
                saveAndRestart(item.first, item.second.first, item.second.second)
            }

            val titleView = view.findViewById<TextView>(R.id.title_view)
            titleView.text = item.first
            val selectView = view.findViewById<ImageView>(R.id.select_view)
            // Only the language part is compared, so the country code never affects which row is
            // checked. For example, a stored "hi" checks the Hindi row.
            selectView.visibility = if (item.second.first == currentLanguage) {
                View.VISIBLE
            } else {
                View.GONE
            }

            this.languageContainer.addView(view)
        }
    }

    private fun saveAndRestart(languageName: String, languageCode: String, countryCode: String) {
        LanguageStore.setLanguageName(languageName)
        LanguageStore.setLanguageCode(languageCode)
        LanguageStore.setCountryCode(countryCode)
        LocaleUpdater.update()

        val homeRouter = ServiceLocator.get(HomeRouter::class.java)
        // The cast throws ClassCastException if the registered HomeRouter is not a HomeRouterImpl.
        val intent = (homeRouter as HomeRouterImpl).createHomeIntent(this)
        // If home is already in the task, CLEAR_TOP removes the activities above it, so the stack
        // is rebuilt under the new locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("language_change", true)
        startActivity(intent)
        finish()

        // finish() does not end this method, so the event is still logged with the chosen code,
        // which is empty for the default row.
        Analytics.logEvent("Click", "LanguageChange", mapOf("Change" to languageCode))
    }

    override val eventPage: String
        get() = "LANGUAGE"
}
