package app.download.task;

/** The order queued downloads start in: higher first. */
public enum DownloadPriority {
    LOW, MEDIUM, HIGH
}
