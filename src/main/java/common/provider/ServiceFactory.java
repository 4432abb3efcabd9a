package common.provider;

/**
 * A factory the ServiceLocator calls for the object behind a key: each call makes a new object.
 */
public interface ServiceFactory {

    Object create();
}
