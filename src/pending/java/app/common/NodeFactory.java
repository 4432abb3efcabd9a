package app.common;

import app.inject.annotation.provider.factory.ObjectProvider;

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
