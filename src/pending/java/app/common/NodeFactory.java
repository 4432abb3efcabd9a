package app.common;

import common.provider.ObjectProvider;

public final class NodeFactory implements ObjectProvider {
    /**
     * A factory to create components.
     *
     * @return the component instance.
     */
    @Override
    public Object create() {
        // Every call builds a new LikeView, and no instance is shared between calls.
        return new LikeView();
    }
}
