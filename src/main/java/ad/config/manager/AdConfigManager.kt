/*
 * Supplies the ad configuration for ad units, keeping one copy in memory and one as a JSON file in
 * the app cache directory, and fetching a fresh one from the network when the app resumes and no
 * fetch is running. When the object is first initialized, a background read of the disk file
 * starts. getConfig answers from memory first, then from that disk read, and only then waits, with
 * a timeout, on configFlow, which fetchRemoteConfig completes once a request succeeds.
 * fetchRemoteConfig retries failed requests without end, doubling the delay each time, and uses
 * the volatile requesting flag so only one fetch loop runs at a time. Resume-triggered fetches
 * start only after register has added this object to AppLifecycle.
 */
package ad.config.manager

import ad.analytics.events.ActionReporter
import ad.analytics.events.ConfigResultAction
import ad.analytics.events.KanasEventHelper
import ad.config.network.AdConfigApi
import app.dns.okhttp.DnsOkHttpClientFactory
import ads.config.AdEnvironment
import ad.core.support.lifecycle.AppLifecycle
import ad.unit.AdUnitListener
import ad.result.dispatch.AdResultDispatcher
import com.android.kwai.foundation.network.IRpcService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.kwai.middleware.azeroth.Azeroth
import java.io.File
import java.io.IOException
import java.util.LinkedHashMap
import java.util.Vector
import android.content.Context
import android.os.SystemClock
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.network.AdConfigResultData

/**
 * @Description:广告配置管理类
 */
object AdConfigManager : AppLifecycle.Listener() {

    /**
     * Returns null instead of throwing when the app context cannot be read, so getCacheFile and
     * fetchRemoteConfig skip their work rather than fail.
     */
    fun getContext(): Context? = runCatching { KwaiAd.appContext }.getOrNull()

    /**
     * Set by register so that repeated calls do nothing.
     */
    private var initialized: Boolean = false

    // Gson 全局单例
    private val gson: Gson = GsonBuilder().create()

    // 初始化配置
    private val initConfig: InitializationConfig? = runCatching { KwaiAd.initConfig }.getOrNull()

    /**
     * Latest known config, null until it is filled by the disk read in cacheDeferred, by
     * getAdConfigByUnitId once that read has finished, or by a successful network fetch.
     */
    private var cachedConfig: AdConfigResultData? = null

    // @Volatile 保证多线程可见性：onAppResume() 在任意线程读，fetchRemoteConfig() 在 IO 线程写
    // requesting = false 即可视为请求结束
    @Volatile
    private var requesting = false
    /**
     * Listeners told of new config by notifyListeners; Vector methods are synchronized.
     */
    private val listeners = Vector<AdUnitListener>()

    /**
     * Version of the in-memory config, or null when none has been loaded yet.
     */
    fun getCachedVersion(): String? = cachedConfig?.version

    fun register() {
        if (initialized) return
        initialized = true
        // Removing before adding keeps this object from appearing twice in the lifecycle listener
        // list.
        AppLifecycle.removeListener(this)
        AppLifecycle.addListener(this)
    }

    /**
     * 在 IO 线程异步读取磁盘缓存中的历史广告配置，作为冷启动 fallback。
     */
    private val cacheDeferred: Deferred<AdConfigResultData?> = GlobalScope.async(Dispatchers.IO) {
        // A config already in memory wins; otherwise the file is parsed and the result copied into
        // cachedConfig. The result is null when there is no context, no file, or an unreadable
        // file.
        cachedConfig ?: readCacheFile(getCacheFile())?.also {
            cachedConfig = it
        }
    }

    /**
     * Callers with no cache wait on this. It stays incomplete until the first successful fetch and
     * is then replaced by a deferred already completed with the newest data, so later awaits
     * return at once.
     */
    internal var configFlow: CompletableDeferred<AdConfigResultData> = CompletableDeferred()

    /**
     * Runs on every resume; a new fetch starts only when none is running, and a successful result
     * is also written to disk for the next cold start.
     */
    override fun onAppResume() {
        if (requesting) {
            AdResultDispatcher.log(log = ResumeLogMessage.ALREADY_REQUESTING)
        } else {
            AdResultDispatcher.log(log = ResumeLogMessage.NOT_REQUESTING)
            // 未在请求中时，在 IO 线程拉取远端配置并写入本地缓存
            AdCoroutineScope.launch(Dispatchers.IO) {
                fetchRemoteConfig()?.let { writeCache(it, getCacheFile()) }
            }
        }
    }

    /**
     * Null when no context is available, which makes both readCacheFile and writeCache do nothing.
     */
    private fun getCacheFile(): File? {
        val context = getContext()
        return context?.let { File(it.cacheDir, "ad.config.cache") }
    }

    /**
     * Returns null without any request when a fetch is already running or when there is no context
     * or init config. Otherwise it loops until a request succeeds and returns that data, so it can
     * suspend for a long time.
     */
    private suspend fun fetchRemoteConfig(): AdConfigResultData? {
        if (requesting) {
            AdResultDispatcher.log(log = RequestLogMessage.ALREADY_REQUESTING)
            return null
        }
        val context = getContext() ?: return null
        // 若 initConfig 为 null，跳过请求
        val initConfig = initConfig ?: return null
        // 设置请求状态
        synchronized(this) {
            // Second check inside the lock, so two callers that both passed the unlocked check
            // above cannot both start a request.
            if (requesting) return null
            requesting = true
        }
        configFlow.start()
        // 接口域名
        val hostUrl = if (initConfig.configServiceType == AdEnvironment.Debug) {
            "http://test-server.example"
        } else {
            "https://prod-server.example"
        }
        // Builds the RPC client for the chosen host with DnsOkHttpClientFactory as its HTTP client
        // factory, then casts it to the API interface used below.
        val service: IRpcService = IRpcService.newBuilder().setOkHttpClientFactory(DnsOkHttpClientFactory(context)).with(context)
            .host(hostUrl).rpcService(AdConfigApi::class.java).build()
        val configApi = service as AdConfigApi

        // Delay before the next retry in milliseconds, doubled after each failure up to 300000: 1
        // s, 2 s, 4 s and so on up to 256 s, then 300 s for every later failure.
        var retryTime = 1000L
        var retryCount = 0

        // Exits only by returning after a success; a failure never ends the loop, so requesting
        // stays true while retries continue.
        while (true) {
            // 记录本次请求的开始时间
            var startRequest: Long = SystemClock.elapsedRealtime()

            try {
                AdResultDispatcher.log(log = RequestLogMessage.REQUEST_BEGIN)
                // 请求广告配置
                val result = configApi.fetchAdConfig(buildCommonParams(context))
                if (result.isSuccess()) {
                    val data = requireNotNull(result.result?.data)
                    AdResultDispatcher.log(log = { "AdConfig request success......$data" })
                    // Completing the current deferred wakes every getConfig caller waiting on it.
                    // The field is then pointed at a fresh deferred already completed with the
                    // same data.
                    configFlow.complete(data)
                    cachedConfig = data
                    val newConfigFlow = CompletableDeferred<AdConfigResultData>()
                    newConfigFlow.complete(data)
                    configFlow = newConfigFlow
                    // Cleared before reporting and notifying, so a resume that arrives now may
                    // start a new fetch.
                    requesting = false //配置请求结束，方便下次resume再次触发请求
                    val costTime: Long = SystemClock.elapsedRealtime() - startRequest

                    // 上报请求耗时与结果
                    KanasEventHelper.report(ConfigResultAction(costTime, data))

                    notifyListeners(data)
                    return data
                } else {
                    // A failed result without its own exception becomes an IOException, so both
                    // cases take the same catch, report and retry path.
                    throw result.exception ?: IOException("无异常信息的请求失败")
                }

            } catch (exception: Exception) {
                // Elapsed time of the failed attempt, reported with the exception message before
                // the wait.
                val costTime: Long = SystemClock.elapsedRealtime() - startRequest
                KanasEventHelper.report(ActionReporter(costTime, exception.message))
                AdResultDispatcher.log("AdConfig error and will restart after ${retryTime / 1000}s, it is $retryCount times to retry", exception)
                // This wait uses the current interval; the doubled value applies to the next
                // failure. With retryTime 1000 the log says 1s, the wait is 1000 ms, and the next
                // wait is 2000 ms.
                val fixedDelayMs = retryTime
                retryCount += 1
                // 失败后延时重试，间隔每次翻倍，最长 5 分钟
                delay(fixedDelayMs)
                retryTime = minOf(retryTime * 2, 300000L)
            }
        }
    }

    /**
     * 获取广告配置，优先从缓存读取，无缓存时等待网络请求结果（带超时）
     */
    suspend fun getConfig(timeout: Long): AdConfigResultData? {
        // A memory hit returns without suspending.
        cachedConfig?.let {
            AdResultDispatcher.log(log = CacheLogMessage.FROM_MEMORY)
            return it
        }

        // Waits for the startup disk read if it is still running, so an existing file answers
        // before any network wait.
        cacheDeferred.await()?.let {
            AdResultDispatcher.log(log = CacheLogMessage.FROM_DISK)
            return it
        }

        // A timeout yields null from withTimeoutOrNull. Any other throwable except cancellation
        // is also turned into null.
        return try {
            // Waits on the main dispatcher. If no fetch has succeeded yet, configFlow is still
            // incomplete and the caller is held until success or timeout.
            withContext(Dispatchers.Main) {
                // 超时返回 null
                withTimeoutOrNull(timeout) {
                    AdResultDispatcher.log(log = {
                        "getConfig there is no cache, need to wait from net, it will timeout at $timeout mills"
                    })
                    configFlow.await()
                }
            }
        } catch (cancellation: CancellationException) {
            // Cancellation of the caller is rethrown so it is not mistaken for a missing config.
            throw cancellation
        } catch (throwable: Throwable) {
            AdResultDispatcher.log(log = {
                "getConfig waiting config timeout maybe: $throwable"
            })
            null
        }
    }

    /**
     * 通过广告位 id 获取单个广告配置
     */
    internal fun getAdConfigByUnitId(unitId: String): AdConfig? {
        // Lookup without suspending. It uses memory, or the disk result only if the startup read
        // has already finished, and stores that result in memory; otherwise it returns null
        // instead of waiting.
        val config = cachedConfig ?: run {
            if (cacheDeferred.isCompleted) {
                cachedConfig = cacheDeferred.getCompleted()
                cachedConfig
            } else null
        }
        return config?.adConfigMap?.get(unitId)
    }

    /**
     * 从本地文件读取缓存的广告配置，不存在或读取失败时返回 null
     */
    private fun readCacheFile(file: File?): AdConfigResultData? {
        // A missing file or context is treated as no cache.
        if (file == null || !file.exists()) return null
        // Any failure while opening or parsing is caught here, so a bad cache file never throws to
        // the caller.
        return runCatching {
            file.inputStream().reader().use { reader ->
                gson.fromJson(reader, AdConfigResultData::class.java)
            }
        }.getOrElse {
            // 缓存文件损坏，删除后返回 null
            file.deleteRecursively()
            null
        }
    }

    private fun writeCache(data: AdConfigResultData, file: File?) {
        if (file == null) return
        // The old file is removed and a new one written in its place; I/O errors here are not
        // caught and reach the coroutine launched in onAppResume.
        if (file.exists()) file.deleteRecursively()
        file.createNewFile()
        file.outputStream().writer().use { writer ->
            gson.toJson(data, AdConfigResultData::class.java, writer)
        }
    }

    /**
     * Listeners with no unit id are skipped; each other listener gets only the entry for its own
     * unit id, which may be null.
     */
    private fun notifyListeners(data: AdConfigResultData) {
        try {
            // Iterates over a snapshot, so listeners added or removed during the loop do not
            // affect it. A failure in one listener, including a null adConfigMap, is swallowed and
            // the rest still run.
            listeners.toList().forEach {
                runCatching {
                    if (!it.adUnitId.isNullOrEmpty()) it.onAdConfigUpdated(data.adConfigMap!![it.adUnitId])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 构建广告配置请求的公共参数
     */
    fun buildCommonParams(context: Context): Map<String, String> {
        // Without an init config, no parameters are sent.
        val config = initConfig ?: return emptyMap()

        val commonParams = Azeroth.get().commonParams
        // LinkedHashMap keeps the keys in insertion order.
        return LinkedHashMap<String, String>().apply {
            // 应用名称
            put("kpn", config.appName.orEmpty())
            // 设备 id
            put("deviceId", config.deviceId.orEmpty())
            // 界面语言类型
            put("language", commonParams.language)
            // 设备型号
            put("mod", commonParams.manufacturerAndModel)
            // 设备系统
            put("sys", commonParams.sysRelease)
            // 当前应用的大版本号
            put("appMainVersion", commonParams.version)
            // 当前应用的版本号
            put("appVersion", commonParams.appVersion)
            // 应用渠道
            put("channel", commonParams.channel)
            // 国家
            put("countryIso", commonParams.countryIso)
            // 纬度
            put("latitude", 0.0.toString())
            // 经度
            put("longitude", 0.0.toString())
            // 包名
            put("packageName", context.packageName)

            val displayMetrics = context.resources.displayMetrics
            // Height first, then width, joined by an underscore: a 1080 by 2400 portrait screen
            // gives 2400_1080.
            put("screenSize", "${displayMetrics.heightPixels}_${displayMetrics.widthPixels}")
            // 屏幕像素密度
            put("screenDensity", displayMetrics.density.toString())
            // AdSDK 版本
            put("adSdkVersion", "2.2.3")
        }
    }

    /**
     * 检查广告是否超过展示上限
     */
    internal suspend fun checkAdShowLimit(unitId: String, config: AdConfig) {
        val count = KwaiAd.adDao.getShowCount(unitId)
        // Throws once the stored show count reaches the limit: with showLimit 3, counts 0 to 2
        // pass and 3 or more throw ShowLimited(3).
        if (count >= config.showLimit) {
            throw AdLoadError.ShowLimited(config.showLimit)
        }
    }

    /**
     * 获取广告配置，必须存在且启用
     */
    internal suspend fun requireConfigNotNull(unitId: String): AdConfig {
        // The checks run in this order, so a missing config reports NoConfig before a disabled one
        // reports NotEnable, and the show count is read only for an enabled config.
        KwaiAd.warmUp()
        val config = getAdConfig(unitId) ?: throw AdLoadError.NoConfig
        if (!config.isEnable) throw AdLoadError.NotEnable
        checkAdShowLimit(unitId, config)
        return config
    }

    /**
     * The default network wait is 40000 ms, which is 40 seconds, and applies only when neither
     * memory nor disk holds a config.
     */
    suspend fun getAdConfig(unitId: String, timeout: Long = 40000L): AdConfig? {
        return withContext(Dispatchers.Main) {
            getConfig(timeout)?.adConfigMap?.get(unitId)
        }
    }

    /**
     * fetchRemoteConfig 输出的日志文案
     */
    private data class RequestLogMessage(private val type: Int) : () -> String {
        /**
         * Log texts passed where a () -> String is expected; type 0 gives the already-requesting
         * text and any other value gives the request-begin text.
         */
        companion object {
            val ALREADY_REQUESTING: RequestLogMessage = RequestLogMessage(type = 0)
            val REQUEST_BEGIN: RequestLogMessage = RequestLogMessage(type = 1)
        }

        override fun invoke(): String {
            return if (type == 0) {
                "已经请求中,不进行调用..."
            } else {
                "AdConfig request begin..."
            }
        }
    }

    /**
     * onAppResume 输出的日志文案
     */
    private data class ResumeLogMessage(private val type: Int) : () -> String {
        /**
         * Type 0 gives the not-requesting text, and any other value gives the already-requesting
         * text.
         */
        companion object {
            val NOT_REQUESTING: ResumeLogMessage = ResumeLogMessage(type = 0)
            val ALREADY_REQUESTING: ResumeLogMessage = ResumeLogMessage(type = 1)
        }
        override fun invoke(): String {
            return if (type == 0) {
                "onAppResume 未在请求中,准备请求..."
            } else {
                "onAppResume 已经在请求中..."
            }
        }
    }

    /**
     * getConfig 命中内存缓存或磁盘缓存时输出的日志文案
     */
    private data class CacheLogMessage(private val type: Int) : () -> String {
        /**
         * Type 0 marks a memory hit, and any other value marks a disk hit.
         */
        companion object {
            val FROM_MEMORY: CacheLogMessage = CacheLogMessage(type = 0)
            val FROM_DISK: CacheLogMessage = CacheLogMessage(type = 1)
        }

        override fun invoke(): String {
            return if (type == 0) {
                "getConfig from runtime memory"
            } else {
                "getConfig from hard driver"
            }
        }
    }
}
