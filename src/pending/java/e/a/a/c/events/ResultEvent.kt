package e.a.a.c.events

import e.a.a.c.f1.MaskItem

/**
 * Wraps a single MaskItem result so it can be posted.
 */
class ResultEvent(val result: MaskItem)
