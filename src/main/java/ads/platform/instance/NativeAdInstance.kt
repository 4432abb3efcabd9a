/*
 * Base for native ads. It joins BaseNativeAd with the AdInstance contract. Type and platform are
 * read from the subclass's config, and validity is delegated to AdResultDispatcher. Subclasses
 * supply the view side: building a container and ad views from a context and an optional candidate
 * view, and binding the given views.
 */
package ads.platform.instance

import ads.platform.AdPlatform
import ads.platform.type.AdType
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ad.result.dispatch.AdResultDispatcher
import xyz.fenverio.ad.common.ads.BaseNativeAd

/**
 *
 * 原生广告接口，自定义的原生广告应继承此类
 *
 */
abstract class NativeAdInstance : BaseNativeAd,
    AdInstance {

    override fun getAdType(): AdType = config.adType

    override fun getPlatform(): AdPlatform = config.platform
    /**
     * Same delegation as AbstractAdInstance.isValid, so both kinds of instance are judged by one
     * dispatcher.
     */
    override fun isValid(): Boolean =
        AdResultDispatcher.isValid(this)

    /**
     * 获取原生广告容器 view
     */
    abstract fun createContainer(context: Context, candidate: View?): ViewGroup

    /**
     * 创建广告所需 view
     */
    abstract fun createView(context: Context, candidate: View?): View

    /**
     * 创建广告所需 view
     */
    abstract fun createViewInGroup(
        context: Context,
        candidate: View?,
        container: ViewGroup?
    ): View

    /**
     * 绑定广告 view
     */
    abstract fun bindViews(
        nativeAdView: View?,
        mediaView: View?,
        headlineView: View?,
        adChoicesView: View?,
        advertiserView: View?,
        callToActionView: View?,
        iconView: ImageView?,
        bodyView: View?,
        clickConfirmingView: View?,
        priceView: View?,
        imageView: View?
    )
}
