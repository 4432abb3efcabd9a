/*
 * An event type that carries no data, so only its class tells it apart.
 */
package app.home.event

class EmptyEvent
