package ads.base

/**
 * 广告配置的抽象基类
 */
abstract class BaseAdConfig
