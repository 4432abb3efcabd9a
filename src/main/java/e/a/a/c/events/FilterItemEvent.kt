/*
 * Event carrying one FilterItem, which FilterListFragment uses to switch the selection by id.
 */
package e.a.a.c.events

import e.a.a.c.filter.FilterItem

class FilterItemEvent(val item: FilterItem)
