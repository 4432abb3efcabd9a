/*
 * Declares AdMarker, an interface with no members that only marks its implementers.
 */
package app.ad.host

interface AdMarker
