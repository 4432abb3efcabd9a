/*
 * Supplies a new HomeRouterImpl on every create call, through ObjectProvider.
 */
package app.resources2;

import common.provider.ObjectProvider;

public final class ObjectFactory implements ObjectProvider {
    @Override
    public Object create() {
        return new HomeRouterImpl();
    }
}
