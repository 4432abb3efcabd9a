/*
 * An event class with no fields or behaviour of its own.
 */
package app.home.event

class BaseEvent
