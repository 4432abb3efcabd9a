package app.event

import app.base.BaseFragment

/** Posted when the detail page a list cell opened has handed back its last video: [fragment]'s list moved to it. */
class DataBindingEvent(val fragment: BaseFragment?)
