/*
 * Marker type with no members; NotificationStyleBase implements it.
 */
package app.push.notify.style

interface NotificationStyle {
}
