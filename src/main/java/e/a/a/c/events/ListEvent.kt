/*
 * Event that holds the ArrayList of StickerConfig it was built with.
 */
package e.a.a.c.events

import app.model.sticker.StickerConfig

class ListEvent(val items: ArrayList<StickerConfig>)
