/*
 * Service factory that returns a new TemplateLibraryNavigator on every create call.
 */
package app.catalog.provider;

public final class CatalogTypeFactory implements common.provider.ServiceFactory {
    @Override
    public Object create() {
        return new TemplateLibraryNavigator();
    }
}
