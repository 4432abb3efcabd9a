package app.client.core.component;

import common.provider.ObjectProvider;

public final class TabManager implements ObjectProvider {
    /**
     * A factory to create components.
     *
     * @return the component instance.
     */
    @Override
    public Object create() {
        // Every call builds a new Size, and no instance is shared between calls.
        return new Size();
    }
}
