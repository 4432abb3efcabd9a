package app.common.core.selection;

/** The template picked in the library, by id; -1 when none is. */
public class SelectionManager {
    private static final SelectionManager INSTANCE = new SelectionManager();

    private volatile long selectedId = -1L;

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
}
