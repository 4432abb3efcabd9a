package ads.config

/**
 * 广告运行环境
 */
enum class AdEnvironment {

    /**
     * 测试模式
     */
    Debug,

    /**
     * 线上模式
     */
    Online
}
