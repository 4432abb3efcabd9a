package ui.list.refresh;

public class RefreshListener implements e.v.a.b.i.d {
    public final BaseListFragment fragment;

    /**
     * Registered whenever the refresh layout exists, even if only load-more is enabled.
     */
    public RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
