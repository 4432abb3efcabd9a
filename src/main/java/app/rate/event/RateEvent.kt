/*
 * EventBus message carrying the action that may trigger the rate dialog, handled by RateManager.
 */
package app.rate.event

import app.mv.page.ActionType

class RateEvent(val trigger: ActionType)
