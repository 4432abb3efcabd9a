package app.share;

/**
 * 创建 ShareService 实例
 */
public final class ShareHandlerFactory implements e.w.a.a.a.a {
    /**
     * Returns a new ShareService on every call; nothing is cached.
     */
    @Override public Object a() {
        return new ShareService();
    }
}
