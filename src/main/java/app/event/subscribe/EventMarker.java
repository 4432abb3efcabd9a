/*
 * Empty class; ResultEventSubscriber's constructor takes one but never stores it.
 */
package app.event.subscribe;

public class EventMarker {
}
