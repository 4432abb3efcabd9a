/*
 * Hosts the favorites feed fragment in favorite_container of activity_favorite. It reports the
 * page to EventReporter on create and names the page FAVORITE.
 */
package com.kwai.mv.favorite

import android.os.Bundle
import app.ContainerActivity
import app.watermark.report.EventReporter
import app.library.feed.favorites.FavoriteFeedFragment as FavoriteFragment

class FavoriteActivity : ContainerActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventReporter.trackPage(this)
  }

  override fun containerId(): Int = R.id.favorite_container

  override fun layoutId(): Int = R.layout.activity_favorite

  override fun createFragment(): FavoriteFragment = FavoriteFragment()

  override fun pageName(): String = "FAVORITE"
}
