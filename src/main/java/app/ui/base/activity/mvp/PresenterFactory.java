/*
 * Creates a screen's presenter by reflection, building a new instance on every call.
 */
package app.ui.base.activity.mvp;

/** Makes a screen's presenter through its no-argument constructor. */
public final class PresenterFactory {
    private PresenterFactory() {
    }

    public static <T> T create(Class<T> presenterClass) {
        try {
            return presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing no-argument constructor or an abstract
            // class, becomes one unchecked exception naming the class.
            throw new IllegalStateException("cannot make " + presenterClass.getName(), e);
        }
    }
}
