package app.catalog.provider;

/**
 * Each call to a() builds a new TemplateLibraryNavigator; nothing is cached.
 */
public final class CatalogTypeFactory implements e.w.a.a.a.a {
    @Override
    public Object a() {
        return new TemplateLibraryNavigator();
    }
}
