package e.a.a0.model;

/** A pre-cached response the page used: its URL and when it was used. */
public class PreCacheRecord {
    public String url;
    public long timestamp;
}
