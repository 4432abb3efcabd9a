package mv.app.core.source;

/** What a feed list shows: its source type (1 is the hot feed), as its exposure logs name it. */
public class PageParams {
    public final int sourceType;

    public PageParams(int sourceType) {
        this.sourceType = sourceType;
    }
}
