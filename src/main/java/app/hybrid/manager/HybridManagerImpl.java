/*
 * Keeps hybrid offline packages in step with the server through one lazily created singleton.
 * initAndCheck restores stored biz versions and posts them to the biz update endpoint; an accepted
 * reply replaces the shared app config params, is persisted by saveBizConfig and sets the offline
 * and preload switches. refresh loads cached params and the package config map from preferences
 * once, then posts package versions. The reply goes to applyPackageList, which deletes removed
 * packages, skips unchanged ones and downloads changed ones through loadPackage. Every outcome is
 * written to HybridRecordStore, whose saveAndReport persists the records and reports them.
 */
package app.hybrid.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.db.H5PreCacheDB;
import com.kwai.yoda.logger.ResultType;

import app.shared.common.base.text.StringUtils;
import app.download.engine.DownloadManager;
import app.download.task.DownloadPriority;
import app.download.task.DownloadRequest;
import app.platform.base.core.AppContextHolder;
import app.runtime.core.async.AsyncExecutor;
import app.platform.base.core.callback.ApiCallback;
import app.platform.base.core.net.ApiRequester;
import app.platform.hybrid.config.AppConfigParams;
import app.platform.hybrid.config.HybridPackageConfig;
import app.platform.hybrid.config.PackageListResponse;
import e.a.a0.model.HybridListResult.HybridListItem;
import app.precache.store.ApiPrecacheDao;
import app.precache.store.CacheEntry;
import app.precache.store.PreCacheManager;
import e.a.a0.text.JsonUtils;
import e.a.a0.text.YodaLog;
import app.platform.shell.init.impl.InitParamsImpl;
import app.web.util.YodaUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class HybridManagerImpl extends HybridManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile HybridManagerImpl instance;


    public Context context;

    /**
     * Maps bizId to version. It is null until initAndCheck or saveBizConfig fills it, and it is
     * what fetchBizVersions sends.
     */
    public volatile Map<String, Integer> bizVersions;

    /**
     * Set at the end of loadConfigFromDisk; later calls return at once, so the disk state is read
     * at most once per instance.
     */
    public volatile boolean configLoaded;

    /**
     * A copy-on-write set lets the loops below iterate while other threads add listeners.
     */
    public Set<HybridListener> listeners = new CopyOnWriteArraySet<>();


    public static HybridManagerImpl getInstance() {
        if (instance == null) {
            synchronized (HybridManagerImpl.class) {
                if (instance == null) {
                    instance = new HybridManagerImpl();
                }
            }
        }

        return instance;
    }

    private HybridManagerImpl() {
        context = AppContextHolder.Holder.instance.appContext;
    }

    /**
     * Depth first: children are deleted before the directory itself, since File.delete removes
     * only empty directories. Each deleted path is printed to standard output.
     */
    public static void deleteRecursively(File root) {
        if (root.isFile()) {
            System.out.println(root.getAbsoluteFile());
            root.delete();
        } else {
            String[] str = root.list();
            for (String s : str) {
                File f = new File(root.getAbsoluteFile() + "/" + s);
                deleteRecursively(f);
            }
            System.out.println(root.getAbsoluteFile());
            root.delete();
        }
    }


    /**
     * Runs on AsyncExecutor, so the caller carries on before the files are gone; a path that does
     * not exist is ignored.
     */
    public final void deleteDirAsync(final String dirPath) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(dirPath);
                if (dir.exists()) {
                    deleteRecursively(dir);
                }
            }
        });

    }

    /**
     * Posts the known biz versions and handles the reply asynchronously. Uses HTTPS except in the
     * test environment. The bizList form field is a JSON array of bizId and version pairs; keys
     * whose version is null are left out, and a null bizVersions sends an empty list.
     */
    public void fetchBizVersions(String cid) {
        ApiRequester.Builder builder = AppContextHolder.Holder.instance.newApiRequesterBuilder("yoda");
        builder.cid = cid;
        builder.useHttps = !((InitParamsImpl) AppContextHolder.Holder.instance.getInitParams()).isTestEnv();
        ApiRequester req = builder.build();

        Map<String, String> form = new HashMap<>();
        List<BizRequestItem> bizList = new ArrayList<>();
        if (bizVersions != null) {
            for (String key : bizVersions.keySet()) {
                Integer value = bizVersions.get(key);
                if (value != null) {
                    BizRequestItem item = new BizRequestItem();
                    item.mBizId = StringUtils.nullToEmpty(key);
                    item.mVersion = value;
                    bizList.add(item);
                }
            }
        }
        form.put("bizList", StringUtils.nullToEmpty(JsonUtils.toJson(bizList,
            TypeToken.getParameterized(List.class, BizRequestItem.class).getType())));
        req.post("/rest/zt/appsupport/hybrid/biz/checkupdate", null, form,
            RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ""), AppConfigParams.class,
            new ApiCallback<AppConfigParams>() {
                @Override
                public void onSuccess(final AppConfigParams params) {
                    YodaLog.logInfo("HybridManagerImpl", JsonUtils.toJson(params));
                    // A degraded reply is ignored, so the current params and stored config stay in
                    // place.
                    if (params.mDegraded) {
                        return;
                    }

                    // The same lock is held by loadConfigFromDisk, so the server reply and the
                    // cached copy never replace the static params at the same time.
                    synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
                        setAppConfigParams(params);
                    }

                    // saveBizConfig reads the params back through getAppConfigParams, so it must
                    // run after the set above.
                    saveBizConfig();
                    // The two switches are left unchanged when the reply has no domain info.
                    if (params.mDomainInfo != null) {
                        Yoda.get().getConfig().setOfflinePackageEnable(params.mDomainInfo.mEnableOfflinePackage);
                        Yoda.get().getConfig().setPreloadWebViewEnable(params.mDomainInfo.mEnablePreloadWebView);
                    }

                    for (HybridListener listener : listeners) {
                        if (listener != null) {
                            // listeners take no action on a biz info update
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A null throwable or empty message is logged as an empty string.
                    YodaLog.logInfo("HybridManagerImpl", throwable == null || StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage());
                }
            });
    }

    /**
     * Posts the version of every package in the hybrid config map, without automatic retry. Keys
     * with a null config are skipped. If the map throws while being read, the error is printed and
     * the items gathered so far are still sent.
     */
    public final void fetchPackageVersions(String cid) {
        ApiRequester.Builder builder = AppContextHolder.Holder.instance.newApiRequesterBuilder("yoda");
        builder.cid = cid;
        builder.useHttps = !((InitParamsImpl) AppContextHolder.Holder.instance.getInitParams()).isTestEnv();
        builder.autoRetry = false;
        ApiRequester req = builder.build();
        Map<String, String> form = new HashMap<>();
        List<PackageRequestItem> packageList = new ArrayList<>();
        try {
            for (String key : getHybridConfigMap2().keySet()) {
                HybridPackageConfig config = getHybridConfigMap2().get(key);
                if (config != null) {
                    PackageRequestItem item = new PackageRequestItem();
                    item.mHyId = StringUtils.nullToEmpty(key);
                    item.mVersion = config.mVersion;
                    packageList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        form.put("packageList", StringUtils.nullToEmpty(JsonUtils.toJson(packageList,
            TypeToken.getParameterized(List.class, PackageRequestItem.class).getType())));
        req.post("/rest/zt/appsupport/hybrid/pkg/checkupdate", null, form,
            RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ""), PackageListResponse.class,
            new ApiCallback() {
                @Override
                public void onFailure(Throwable throwable) {
                    YodaLog.logInfo("HybridManagerImpl", throwable.getMessage());
                }

                @Override
                public void onSuccess(Object data) {
                    // The callback is raw, so the reply arrives as Object and is cast;
                    // applyPackageList also accepts null.
                    PackageListResponse response = (PackageListResponse) data;
                    applyPackageList(response);
                }
            });
    }

    /**
     * The disk config must load first so the versions sent reflect stored packages. After the
     * first call, only the network step does any work.
     */
    public void refresh(String cid) {
        loadConfigFromDisk();
        fetchPackageVersions(cid);

    }

    /**
     * Stored biz versions are read from preferences only when none are in memory; the request is
     * sent every time.
     */
    public void initAndCheck(String cid) {
        if (bizVersions == null) {
            bizVersions = new ConcurrentHashMap<>(HybridPrefs.getMap(context, "key_biz_version",
                String.class, Integer.class));
        }

        fetchBizVersions(cid);
    }

    /**
     * Reconciles the server package list with disk and memory. It first merges persisted records
     * into HybridRecordStore and measures every files-dir subdirectory that has a manifest.
     * Package handling runs only when mResultCode is 1. Each entry replaces the stored config,
     * after the old one is kept for comparison. An empty package url means removal. A new entry or
     * a changed checksum leads to either a cleared record or an up-to-date check, then a download
     * when mLoadType is 1 or 2. An unchanged checksum leaves nothing to do beyond the map update.
     */
    public final void applyPackageList(PackageListResponse response) {
        YodaLog.logInfo("HybridManagerImpl", JsonUtils.toJson(response));
        HybridRecordStore recordStore = HybridRecordStore.Holder.instance;
        recordStore.records.putAll(HybridPrefs.getMap(AppContextHolder.Holder.instance.appContext, "hybrid_record",
            String.class, HybridListItem.class));
        File filesDir = AppContextHolder.Holder.instance.appContext.getFilesDir();
        if (filesDir.exists()) {
            for (File file : filesDir.listFiles()) {
                if (file.isDirectory() && new File(file, "_manifest_.json").exists()) {
                    recordStore.dirSizes.put(file.getName(), YodaUtils.getDirSize(file));
                }
            }
        }
        if (response != null && response.mResultCode == 1) {
            List<HybridPackageConfig> packageInfoList = response.mPackageInfoList;
            if (packageInfoList != null) {
                for (HybridPackageConfig info : packageInfoList) {
                    if (info == null) {
                        continue;
                    }
                    HybridPackageConfig oldConfig = getHybridConfigMap2().get(info.mHyId);
                    getHybridConfigMap2().put(info.mHyId, info);
                    if (StringUtils.isEmpty(info.mPackageUrl)) {
                        // No package url: the package is removed
                        String hyId = info.mHyId;
                        long size = HybridRecordStore.Holder.instance.getDirSize(hyId);
                        deleteDirAsync(getPackageDir(hyId));
                        // Removed packages leave the config map, so the map persisted below no
                        // longer lists them.
                        getHybridConfigMap2().remove(hyId);
                        HybridListItem item = new HybridListItem();
                        item.mResultType = ResultType.REMOVE;
                        item.mHyId = hyId;
                        // The size is read before the delete is queued; the REMOVE record carries
                        // the space the package used.
                        item.mSize = size;
                        HybridRecordStore store = HybridRecordStore.Holder.instance;
                        store.records.put(item.mHyId, item);
                        store.pendingIds.add(item.mHyId);
                        continue;
                    }
                    if (oldConfig == null || !StringUtils.equals(oldConfig.mChecksum, info.mChecksum)) {
                        String targetDir = getPackageDir(info.mHyId);
                        // Package type 1 drops its directory and forgets its result; it can still
                        // be downloaded below, depending on mLoadType.
                        if (info.mPackageType == 1) {
                            deleteDirAsync(targetDir);
                            HybridRecordStore store = HybridRecordStore.Holder.instance;
                            String hyId = info.mHyId;
                            store.records.remove(hyId);
                            store.pendingIds.remove(hyId);
                        } else {
                            HybridRecordStore store = HybridRecordStore.Holder.instance;
                            String hyId = info.mHyId;
                            HybridListItem record = store.records.get(hyId);
                            Long dirSize = store.dirSizes.get(hyId);
                            // An earlier successful result whose size matches the directory on disk needs no download
                            boolean unchanged;
                            if (record != null) {
                                ResultType resultType = record.mResultType;
                                // For example, a SUCCESS record with size 2048 and a measured
                                // directory of 2048 counts as unchanged. When no size was measured
                                // the record is compared with 0.
                                unchanged = (resultType == ResultType.SUCCESS || resultType == ResultType.NO_CHANGE)
                                    && record.mSize == (dirSize != null ? dirSize.longValue() : 0L);
                            } else {
                                unchanged = false;
                            }
                            if (unchanged) {
                                HybridListItem item = new HybridListItem();
                                item.mResultType = ResultType.NO_CHANGE;
                                item.mHyId = info.mHyId;
                                item.mHyVersion = info.mVersion;
                                item.mSize = HybridRecordStore.Holder.instance.getDirSize(item.mHyId);
                                item.mUrl = StringUtils.nullToEmpty(info.mPackageUrl);
                                HybridRecordStore recordHolder = HybridRecordStore.Holder.instance;
                                recordHolder.records.put(item.mHyId, item);
                                recordHolder.pendingIds.add(item.mHyId);
                                continue;
                            }
                        }
                        int loadType = info.mLoadType;
                        // Any other load type gets no download, and its id is not marked pending.
                        if (loadType != 1 && loadType != 2) {
                            continue;
                        }
                        HybridRecordStore store = HybridRecordStore.Holder.instance;
                        store.pendingIds.add(info.mHyId);
                        // A load type of 2 means download only on Wi-Fi. The id is marked pending
                        // before loading so saveAndReport can wait for it.
                        loadPackage(info.mHyId, info.mPackageUrl, info.mLoadType == 2, info.mChecksum, targetDir,
                            new ManagerLoadCallback(this));
                    }
                }
                // Only reports if every record already has a result; downloads still running
                // report again through ManagerLoadCallback.
                HybridRecordStore.Holder.instance.saveAndReport();
                // Persisted under the key loadConfigFromDisk reads on the next start.
                HybridPrefs.putMap(context, "key_hybrid_config", getHybridConfigMap2(), String.class,
                    HybridPackageConfig.class);
                // The prefetch cleanup below runs once for each non-null listener, so with an
                // empty listener set it does not run.
                for (HybridListener listener : listeners) {
                    if (listener != null) {
                        for (HybridPackageConfig info : response.mPackageInfoList) {
                            // Only removed packages, those with an empty url, reach the cleanup.
                            if (info == null || !StringUtils.isEmpty(info.mPackageUrl)) {
                                continue;
                            }
                            // Drop the prefetch data of removed packages
                            PreCacheManager preCacheManager = PreCacheManager.getInstance();
                            String hyId = info.mHyId;
                            H5PreCacheDB db = preCacheManager.mDatabase;
                            if (db != null) {
                                // All cached prefetch entries for the hyId are removed in a single
                                // delete, and only when there are any.
                                List<CacheEntry> entries = ((ApiPrecacheDao) db.n()).queryByHyId(hyId);
                                if (entries.size() > 0) {
                                    ((ApiPrecacheDao) preCacheManager.mDatabase.n()).delete(entries);
                                }
                            }
                            // Each package has its own flag key; hyId home gives
                            // key_prefetch_used_home_config.
                            String key = String.format("key_prefetch_used_%s_config", info.mHyId);
                            SharedPreferences.Editor editor = HybridPrefs.getPrefs(context).edit();
                            editor.remove(key);
                            editor.commit();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs in the background. It rebuilds bizVersions from the current params' biz list, skipping
     * null entries and letting a later duplicate bizId overwrite an earlier one, and persists that
     * map. With no params or no list, the in-memory map becomes empty and the stored version map
     * is left as it was. The params themselves, even null, are still written under key_biz_config.
     */
    public final void saveBizConfig() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppConfigParams params = getInstance().getAppConfigParams();
                if (params != null && params.mBizInfoList != null) {
                    Map<String, Integer> versions = new ConcurrentHashMap<>();
                    for (AppConfigParams.BizInfo info : params.mBizInfoList) {
                        if (info != null) {
                            versions.put(info.mBizId, info.mVersion);
                        }
                    }
                    bizVersions = versions;
                    HybridPrefs.putMap(context, "key_biz_version", bizVersions, String.class,
                        Integer.class);
                } else {
                    bizVersions = new ConcurrentHashMap<>();
                }
                HybridPrefs.putObject(context, "key_biz_config", params);
            }
        });

    }

    public final void loadConfigFromDisk() {
        if (configLoaded) {
            return;
        }

        //读取缓存的bizConfig
        AppConfigParams params = HybridPrefs.getObject(context, "key_biz_config", AppConfigParams.class);
        //需要同步锁，这里和使用的地方
        synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
            // Cached params are adopted only when none are loaded or the loaded ones are degraded,
            // so a reply already taken from the server wins over disk.
            if ((YodaBridge.sAppConfigParams == null || YodaBridge.sAppConfigParams.mDegraded) && params != null) {
                YodaBridge.sAppConfigParams = params;
                for (HybridListener listener : listeners) {
                    if (listener != null) {
                        // listeners take no action on a biz info update
                    }
                }
            }
        }

        //读取Hybrid包配置
        Map<String, HybridPackageConfig> map = HybridPrefs.getMap(context, "key_hybrid_config",
            String.class, HybridPackageConfig.class);

        // Replaces the whole in-memory package map with the stored one; refresh relies on this
        // happening before versions are posted.
        YodaBridge.get().setHybridConfigMap(map);

        configLoaded = true;
    }


    /**
     * Queues a package download. A local wrapper writes a SUCCESS or failure record to
     * HybridRecordStore and then forwards to the given callback. An empty url or checksum records
     * PARAMETER_ERROR at once. When onlyWifi is set and the network is not Wi-Fi, nothing is
     * queued, recorded or called back.
     */
    @Override
    public void loadPackage(@NonNull String hyId,
                            @NonNull String zipUrl,
                            boolean onlyWifi,
                            @NonNull String checkSum,
                            @NonNull String targetDir,
                            LoadCallback callback) {

        File targetDirFile = new File(targetDir);

        class PackageLoadCallbackWrapper extends LoadCallback {
            @Override
            public void onFinish(long size) {
                YodaLog.logInfo("HybridManagerImpl", "onFinish");

                HybridListItem item = new HybridListItem();
                item.mResultType = ResultType.SUCCESS;
                item.mHyId = hyId;
                item.mSize = size;
                item.mUrl = StringUtils.nullToEmpty(zipUrl);
                // Updating the measured size with the same value as the record keeps the
                // up-to-date check in applyPackageList true on the next run.
                HybridRecordStore.Holder.instance.updateDirSize(item.mHyId, size);
                HybridRecordStore.Holder.instance.records.put(item.mHyId, item);
                HybridRecordStore.Holder.instance.pendingIds.add(item.mHyId);

                if (callback != null) {
                    callback.onFinish(size);
                }
            }

            @Override
            public void onFailure(ResultType resultType, String errorMsg) {
                YodaLog.logInfo("HybridManagerImpl", "onFailure : " + errorMsg);

                HybridListItem item = new HybridListItem();
                item.mResultType = resultType;
                item.mHyId = hyId;
                item.mUrl = StringUtils.nullToEmpty(zipUrl);
                item.mErrorMessage = StringUtils.nullToEmpty(errorMsg);
                HybridRecordStore.Holder.instance.records.put(item.mHyId, item);
                HybridRecordStore.Holder.instance.pendingIds.add(item.mHyId);

                if (callback != null) {
                    callback.onFailure(resultType, errorMsg);
                }
            }
        }

        final PackageLoadCallbackWrapper wrappedCallback = new PackageLoadCallbackWrapper();

        if (TextUtils.isEmpty(zipUrl) || TextUtils.isEmpty(checkSum)) {
            wrappedCallback.onFailure(ResultType.PARAMETER_ERROR, "params invalid");
            return;
        }

        if (!onlyWifi || "WIFI".equals(YodaUtils.getNetworkType(AppContextHolder.Holder.instance.appContext))) {
            String dir = AppContextHolder.Holder.instance.appContext.getFilesDir().getAbsolutePath();
            // The archive is saved in the files-dir root under a name built from url and checksum.
            // The embedded zip request carries the package directory, hyId and wrapped callback.
            String fileName = YodaUtils.buildFileNameWithSuffix(zipUrl, checkSum);

            DownloadRequest.Builder req = new DownloadRequest.Builder<>(zipUrl, dir, fileName);
            req.checksum = checkSum;
            req.priority = DownloadPriority.MEDIUM;
            req.listener = HybridDownloadListener.instance;

            DownloadRequest zipDownloadRequest = new DownloadRequest<>(req);
            zipDownloadRequest.embedRequest = new YodaZipRequest(zipUrl, checkSum,
                targetDirFile, hyId, wrappedCallback);
            DownloadManager.getInstance().enqueue(zipDownloadRequest);
        }
    }

    /**
     * Serialized as bizId and version; the id defaults to an empty string instead of null.
     */
    public class BizRequestItem implements Serializable {

        @SerializedName("bizId")
        public String mBizId;

        @SerializedName("version")
        public int mVersion;

        public BizRequestItem() {
            mBizId = "";
        }

    }

    /**
     * Serialized as hyId and version for the package update request; the id defaults to an empty
     * string.
     */
    public class PackageRequestItem implements Serializable {

        @SerializedName("hyId")
        public String mHyId;

        @SerializedName("version")
        public int mVersion;

        public PackageRequestItem() {
            mHyId = "";
        }
    }
}
