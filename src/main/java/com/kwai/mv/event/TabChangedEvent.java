package com.kwai.mv.event;

/** Posted when the music chooser turns to another page; the previews playing stop. */
public class TabChangedEvent {
}
