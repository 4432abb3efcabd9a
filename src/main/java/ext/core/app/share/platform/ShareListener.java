package ext.core.app.share.platform;

/** Told by {@link PlatformShare} when a share to a target starts, or when it is given up. */
public interface ShareListener {
    void onShare(String target);

    void onCancel();
}
