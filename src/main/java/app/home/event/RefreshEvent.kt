/*
 * An event type that carries a single Boolean flag named enabled.
 */
package app.home.event

class RefreshEvent(val enabled: Boolean)
