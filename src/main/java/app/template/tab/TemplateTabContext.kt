/*
 * Carries the hosting activity and the tab fragment to the tab-bar presenters as their bind
 * context.
 */
package app.template.tab

import app.BaseActivity
import app.template.category.TemplateTabFragment

public data class TemplateTabContext(val mActivity: BaseActivity, val mFragment: TemplateTabFragment)
