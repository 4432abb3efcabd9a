package app.hybrid.manager;

/** A prefetch event that stored data for an offline package (id and version). */
public class ReportItem {
    public final String hyId;
    public final int version;
    public final String event;

    public ReportItem(String hyId, int version, String event) {
        this.hyId = hyId;
        this.version = version;
        this.event = event;
    }
}
