package app.area;

/**
 * Each call returns a new provider, so no instance is shared.
 */
public final class ObjectFactory implements e.w.a.a.a.a {
        @Override
        public Object a() {
            return new AreaChooserIntentProvider();
        }
    }
