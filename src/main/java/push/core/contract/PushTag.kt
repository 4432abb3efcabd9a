/*
 * Marker interface with no members for the tag that PushListener.pushTag() may return.
 */
package push.core.contract

interface PushTag
