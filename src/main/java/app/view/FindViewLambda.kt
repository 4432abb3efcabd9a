/*
 * A function object that looks up resId in the presenter's hostActivity each time it is called,
 * returning null when no view has that id.
 */
package app.view

import android.view.View

class FindViewLambda(private val presenter: BasePresenter<*, *>, private val resId: Int) : () -> View? {
  override fun invoke(): View? {
    return presenter.hostActivity.findViewById(resId)
  }

}
