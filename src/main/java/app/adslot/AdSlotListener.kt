package app.adslot

import app.mv.template.TemplateAdSlot

/** A list of [T] that hears of a change to one of its ad slots. */
interface AdSlotListener<T> {
    fun onEventChanged(slot: TemplateAdSlot)
}
