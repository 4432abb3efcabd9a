package ads.platform.instance;

import ads.platform.AdPlatform;
import ads.platform.type.AdType;
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig;

/**
 * 广告的接口定义，用于屏蔽各个平台的差异
 */
public interface AdInstance {

    /**
     * 广告配置
     */
    AdPlatformConfig getConfig();

    /**
     * 广告是否可以展示
     */
    boolean isReady();

    /**
     * 广告是否还有效
     */
    boolean isValid();

    /**
     * 广告加载的时间
     */
    long getLoadTime();

    void setLoadTime(long time);

    /**
     * 广告过期的时间
     */
    long getExpireTime();

    void setExpireTime(long time);

    /**
     * 销毁广告
     */
    void destroy();

    /**
     * 暂停广告
     */
    void setPaused(boolean paused);

    /**
     * 设置广告展示时间
     */
    void setShowTime(long time);

    /**
     * 广告位 id。
     */
    String getPlacementId();

    /**
     * [AdPlatform] the platform where the ad is from.
     */
    AdPlatform getPlatform();

    /**
     * [AdType] the type of the ad.
     */
    AdType getAdType();
}
