package app.lanvaro;

public final class LanvaRoServiceFactory implements common.provider.ServiceFactory {
    @Override
    public Object create() {
        // Returns a new LanvaRoService on every call; no instance is kept.
        return new LanvaRoService();
    }
}
