package common.provider;

/**
 * A factory the ServiceLocator calls for the object behind a key. The factories of the code
 * implement one of the two names; each name defaults to the other.
 */
public interface ObjectProvider {

    default Object create() {
        return get();
    }

    default Object get() {
        return create();
    }
}
