package app.base.mv.event;

/** Posted when the quote the editor uses is deleted from the quote history; the editor drops it. */
public class QuoteDeleteEvent {
}
