package app

/**
 * The build's constants and flavour switches (what a generated BuildConfig holds, plus the
 * region and style choices of this build). This build is the international, non-lite one with
 * the default look; the feature switches below are off unless the build turns them on.
 */
object AppConfig {

    const val APPLICATION_ID = "com.kwai.mv"
    const val VERSION_CODE = 1
    const val VERSION_NAME = "1.0.0"
    const val DEBUG = false

    @JvmField val versionCode = VERSION_CODE
    @JvmField val versionName = VERSION_NAME
    @JvmField val debug = DEBUG
    @JvmField val isDebug = DEBUG
    @JvmField val debugMode = DEBUG

    /** Product id carried by the share links. */
    @JvmField val pid = APPLICATION_ID

    /** Authority of the FileProvider declared in the manifest. */
    @JvmField val fileProviderAuthority = "$APPLICATION_ID.fileprovider"

    // Region of the build.
    @JvmField val isInternational = true
    @JvmField val isGlobalVersion = isInternational
    @JvmField val isOverseas = isInternational
    @JvmField val isIndia = false
    @JvmField val IS_INDIA_BUILD = isIndia
    @JvmField val isTurkey = false
    @JvmField val localizedContent = isInternational

    // Flavour: the full app, not the lite one, not the template-only one, not the tablet one.
    @JvmField val isLite = false
    @JvmField val isTemplateMode = false
    @JvmField val isPad = false
    @JvmField val isTemplateHomeEnabled = false
    @JvmField val disableHomeTabs = false
    @JvmField val disableTopMenu = false

    // Look.
    @JvmField val useNewStyle = false
    @JvmField val useNewTheme = false
    @JvmField val useNewColors = false
    @JvmField val useResourceColors = false
    @JvmField val isAltTheme = false
    @JvmField val isCustomTheme = false
    @JvmField val isSkipFullScreenTheme = false
    @JvmField val useGridLayout = false

    // Feature switches.
    @JvmField val forceAds = false
    @JvmField val altShareLink = false
    @JvmField val isVideoDetail = false
    @JvmField val featureEnabled = false
    @JvmField val featureTipsEnabled = false
    @JvmField val featureMeEnabled = false
    @JvmField val showFeatureMeIcon = false
    @JvmField val enabled = false
    @JvmField val useCursorFlag = enabled
    @JvmField val isCurrentEnabled = false
    @JvmField val exploreEnabled = false
    @JvmField val commentEnabled = false
    @JvmField val cancelViewEnabled = false
    @JvmField val extraCommandEnabled = false
    @JvmField val enableHostPrivateDetail = false
}
