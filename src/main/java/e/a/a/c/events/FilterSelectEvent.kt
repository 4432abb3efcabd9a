/*
 * Filter id and folder name; FilterDialogFragment ignores events whose name is null or empty.
 */
package e.a.a.c.events

class FilterSelectEvent(val filterId: Long, val dirName: String?)
