/*
 * Event that holds the single MaskItem result given at construction.
 */
package e.a.a.c.events

import app.mask.model.MaskItem

class ResultEvent(val result: MaskItem)
