/*
 * Two global mutable switches, both false until code sets them.
 */
package ads.platform.flags

/**
 * 广告功能状态
 */
object AdFlags {

    @JvmField
    var enabled = false

    @JvmField
    var verbose = false
}
