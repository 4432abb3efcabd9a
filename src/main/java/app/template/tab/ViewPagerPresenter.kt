/*
 * Picks a default category tab on bind when none is selected, and logs a LibraryTabClick event
 * with the category id and name whenever the pager selects a page. The page listener reads the
 * fragment through callerContext, so that context must be set before the first page change or the
 * non-null assertion throws.
 */
package app.template.tab

import androidx.viewpager.widget.ViewPager
import app.common.util.AppUtils
import app.mv.util.Analytics
import app.resources2.ViewIds
import app.template.category.CategoryRepository
import app.view.BasePresenter

public class ViewPagerPresenter : BasePresenter<Any, TemplateTabContext>() {
  private val mViewPager: ViewPager by AppUtils.lazyView(this, ViewIds.view_pager)

  public override fun bind(model: Any, context: TemplateTabContext) {
    // An existing selection is left alone; only a null or empty selected id triggers the default
    // choice.
    if (context.mFragment.getSelectedTabId().isNullOrEmpty()) {
      val categories = CategoryRepository.instance.getCategories()
      if (!categories.isEmpty()) {
        // Default to the second category, or the third when the first one has id -1.
        var i = if (categories[0].id == -1) 2 else 1
        // Example: ids [-1, 5, 7] select id 7 at index 2, while [-1, 5] selects nothing because
        // index 2 is out of range.
        if (i < categories.size) {
          context.mFragment.selectTab(categories[i].id.toString(), false)
        }
      }
    }
  }

  public override fun onCreate() {
    mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      public override fun onPageSelected(position: Int) {
        // Id and name are both looked up by the same position, so the logged pair describes the
        // newly selected page.
        val categoryId =
          ViewPagerPresenter.Companion.getCallerContext(this@ViewPagerPresenter)!!.mFragment.getTabId(position)
        val categoryName =
          callerContext!!.mFragment.getTab(position).text.toString()
        val params: Map<String?, String?> =
          mapOf(
            "categoryId" to categoryId,
            "categoryName" to categoryName
          )
        Analytics.logger.logEvent(
          "Click",
          "LibraryTabClick",
          params
        )
      }
    })
  }

  public companion object {
    private fun getCallerContext(presenter: ViewPagerPresenter): TemplateTabContext? {
      return presenter.callerContext
    }
  }
}
