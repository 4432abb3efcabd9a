package e.a.a.c.events

/**
 * Posted on the shoot screen's bus when the filter panel closes.
 */
class FilterDismissEvent
