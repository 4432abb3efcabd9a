/*
 * Marker subtype of AdInstance that adds no members.
 */
package ads.platform.instance

interface ManagedAdInstance : AdInstance
