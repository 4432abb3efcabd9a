/*
 * Service factory whose create call returns a new AreaChooserIntentProvider each time.
 */
package app.area;

public final class ObjectFactory implements common.provider.ServiceFactory {
        @Override
        public Object create() {
            return new AreaChooserIntentProvider();
        }
    }
