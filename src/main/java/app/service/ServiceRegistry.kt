package app.service

/**
 * The table ServiceLocator resolves keys from: key interface -> the factory (an ObjectProvider or
 * ServiceFactory) or the implementation class that serves it. Names, not class literals, so that
 * the table holds the keys whose classes are still to come; a key whose class moves changes its
 * row here.
 */
object ServiceRegistry {

    private val table: Map<String, String> = mapOf(
        // home, feed and video-detail navigation
        "app.resources2.HomeRouter" to "app.resources2.ObjectFactory",
        // home screen, social home and login state
        "app.login.HomeActivityProviderKey" to "app.login.LoginFactory",
        // user pages (the profile tab)
        "app.home.HomeUriProviderKey" to "app.home.HomeUriProviderImpl",
        // template library
        "app.listener.ProgressCallback" to "app.catalog.provider.CatalogTypeFactory",
        // album, image crop, shoot, editor
        "app.album.core.AlbumRouter" to "app.album.core.AlbumRouterImpl",
        "e.a.a.c.imagecrop.CropNavigator" to "app.cache.font.ImageCropLauncher",
        "app.resources.ShotModule" to "app.resources.ShotNavigator",
        "app.mv.IntentFactory" to "app.mv.BrileDexIntentFactory",
        "app.mv.photocrop.CropService" to "app.mv.photocrop.impl.WatermarkCropProvider",
        "app.texteditapi.TextEditService" to "app.textedit.TextEditRouterImpl",
        "app.music.MusicPickerService" to "app.music.MusicPicker",
        "app.common.mv.edit.picker.WatermarkPicker" to "app.watermark.provider.WatermarkProviderFactory",
        // face detect and face effects
        "base.core.app.facedetect.FaceDetectLauncher" to "app.facedetect.EffectRecordFactory",
        "app.lanvaro.FaceService" to "app.lanvaro.LanvaRoServiceFactory",
        "app.lanvaro.LanvaRoService" to "app.common.mv.musiceffect.MusicEffectServiceImpl",
        "app.elrerix.ui.ElreRixView" to "app.elrerix.ui.ElreRixPresenter",
        // push server: token upload/unbind and the pull list
        "app.push.token.service.TokenApi" to "app.push.token.service.TokenApiFactory",
        "app.push.pull.service.PullApi" to "app.push.pull.service.PullApiFactory",
        // messages
        "app.im.MessageService" to "app.im.MessageServiceImpl",
        // area chooser
        "app.intent.IntentProvider" to "app.area.ObjectFactory",
        // share requests from pages
        "app.share.ShareHandler" to "app.share.ShareHandlerFactory",
        // login
        "app.callback.PlayerCallback" to "feature.impl.IntentProviderImpl",
        // permissions and pending tasks
        "app.permission.PermissionRequester" to "app.permission.impl.PermissionRequesterImpl",
        // web pages and the pendant
        "ext.core.app.pendant.PendantBizService" to "ext.core.app.pendant.PendantRouter",
        // search and favorites
        "app.search.SearchRouter" to "app.search.SearchRouterImpl",
        "app.search.SearchPlugin" to "app.search.SearchLauncher",
        "app.favorite.FavoriteRouter" to "app.favorite.FavoriteRouterImpl",
        // video detail
        "app.router.VideoRouterService" to "app.router.impl.VideoRouter",
        "app.videoid.VideoIdService" to "app.videoid.impl.VideoIdServiceImpl",
        "e.client.app.intent.IntentChecker" to "e.client.app.intent.IntentCheckerImpl",
        "e.client.app.common.FeatureFlag" to "e.client.app.common.FeatureFlagReader"
    )

    /** The factory or implementation class name for the key class [keyName], or null. */
    @JvmStatic
    fun providerOf(keyName: String): String? = table[keyName]
}
