package app.music.beat.model;

/**
 * One tile of the beat (music effect) panel: the beat it shows and whether it is the selected one
 * or still loading its resource.
 */
public class BeatItemModel {

    /** A music effect: its id, name, cover, resource package, and ad type (1: unlocked by a rewarded ad). */
    public static class Beat {
        public long id;
        public String name;
        public String coverUrl;
        public String resourceUrl;
        public String resourceMd5;
        public int adType;

        public long getId() {
            return id;
        }

        public int getAdType() {
            return adType;
        }
    }

    private final Beat beat;
    private boolean selected;
    private boolean loading;

    public BeatItemModel(Beat beat) {
        this.beat = beat;
    }

    public Beat getBeat() {
        return beat;
    }

    public long getId() {
        return beat.id;
    }

    public int getAdType() {
        return beat.adType;
    }

    public String getCoverUrl() {
        return beat.coverUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
