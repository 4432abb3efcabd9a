/*
 * Service factory whose create returns a new ShareService on each call.
 */
package app.share;

/**
 * 创建 ShareService 实例
 */
public final class ShareHandlerFactory implements common.provider.ServiceFactory {
    @Override public Object create() {
        return new ShareService();
    }
}
