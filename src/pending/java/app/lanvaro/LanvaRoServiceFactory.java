package app.lanvaro;

public final class LanvaRoServiceFactory implements e.w.a.a.a.a {
    @Override
    public Object a() {
        // Returns a new LanvaRoService on every call; no instance is kept.
        return new LanvaRoService();
    }
}
