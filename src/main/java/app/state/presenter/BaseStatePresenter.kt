package app.state.presenter

import app.state.StateViewHolder
import app.view.BasePresenter

/** A presenter of one page state; its holder is made once, when the presenter is created. */
abstract class BaseStatePresenter<MODEL, CONTEXT> : BasePresenter<MODEL, CONTEXT>() {
    lateinit var stateViewHolder: StateViewHolder

    abstract fun createViewHolder(): StateViewHolder

    override fun onCreate() {
        super.onCreate()
        stateViewHolder = createViewHolder()
    }
}

abstract class BaseEmptyPresenter<MODEL, CONTEXT> : BaseStatePresenter<MODEL, CONTEXT>()

abstract class BaseLoadingPresenter<MODEL, CONTEXT> : BaseStatePresenter<MODEL, CONTEXT>()

abstract class BaseErrorPresenter<MODEL, CONTEXT> : BaseStatePresenter<MODEL, CONTEXT>()

abstract class BaseRetryPresenter<MODEL, CONTEXT> : BaseStatePresenter<MODEL, CONTEXT>()
