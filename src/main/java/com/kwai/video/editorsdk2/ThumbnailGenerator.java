/*
 * Wraps a native thumbnail engine addressed by nativeGeneratorAddress. The constructors validate
 * the size and create the engine, public calls forward to native methods while holding lock, and
 * native code calls back into the @Keep methods to deliver results, ask for buffers, and run
 * external filters or beauty processing. Synchronous requests fill a direct buffer that becomes an
 * ARGB_8888 bitmap. Asynchronous ones store a listener in listenersByJobId under the request's job
 * id and get their result on the main looper through mainHandler. A zero address means the native
 * side is gone, and most entry points then return early or report an error. release() zeroes the
 * address at once but deletes the engine on a new thread, only after in-flight synchronous
 * requests have finished, as tracked by syncRequestCount and syncRequestPending.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLUtils;
import android.os.Handler;

import androidx.annotation.Keep;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 同步请求API实现流程描述：
 *
 * 1.初始化ThumbnailGenerator调用newNativeGenerator，得到nativeGenerator的指针地址
 * 2.调用方式
 *       1）调用getThumbnailSync()直接获得ThumbnailGeneratorResult结果
 * 3.release流程
 *      1）多次调用release只会释放一次
 */
public class ThumbnailGenerator {

    /**
     * Always rewritten under lock from syncRequestCount, so it is true exactly while at least one
     * getThumbnailSync call is inside native code. The release thread waits on lock until it turns
     * false.
     */
    public volatile boolean syncRequestPending;
    /**
     * Number of getThumbnailSync calls in native code; guarded by lock.
     */
    private int syncRequestCount = 0;
    /**
     * Zero once release has started, and non-zero only after the constructor stored the native
     * result. Volatile so that readers that do not take lock, such as onNativeCallback and
     * setDecoderLoggerPeriod, see the zero written by the release thread.
     */
    public volatile long nativeGeneratorAddress = 0;
    /**
     * Guards the native handle, the sync counter and context. The release thread waits on this
     * monitor, and getThumbnailSync notifies it.
     */
    public final Object lock = new Object();
    /**
     * Seconds between index positions. The constructor keeps it at no less than 1/30 s, and the
     * index-based helpers map index n to n * positionInterval seconds.
     */
    public double positionInterval = 1.0d;
    /**
     * Default thumbnail size after the constructor's validation and 1600-pixel clamp. It is used
     * whenever a request leaves both width and height at 0.
     */
    public int width = 0;
    public int height = 0;
    public Context context;
    public Handler mainHandler;
    public ExternalFilterRequestListener externalFilterListener;
    public ExternalFilterRequestListenerV2 externalFilterListenerV2;
    /**
     * Reusable direct buffers that onNativeRequestBuffer hands to native code. cpuBuffer serves
     * non-aux requests and auxBuffer serves aux ones, and each only ever grows.
     */
    public ByteBuffer cpuBuffer;
    public ByteBuffer auxBuffer;
    public BeautyProcessor beautyProcessor;
    /**
     * Plane lists filled by onNativeSetBuffer (original for non-aux calls, processed for aux
     * calls) and emptied after each V2 external filter request.
     */
    public FrameDataHolder originalFrameData;
    public FrameDataHolder processedFrameData;
    /**
     * Set once, under lock, by release so that later calls return at once.
     */
    public boolean released = false;
    /**
     * Default native cache limit in bytes, 10,000,000, used by the constructors that take no
     * explicit limit.
     */
    public static final int CACHE_LIMIT_BYTES = 10000000;
    /**
     * Set to this in the constructor. It is passed as the generator argument to every listener,
     * including from anonymous inner classes.
     */
    public ThumbnailGenerator owner;

    /**
     * Format chosen by the last onNativeRequestOutputConfig call and passed into FilterRequestInfo
     * for V2 filter requests. It is NONE when the listener returned no config.
     */
    public ExternalFilterDataFormatConfig.CpuDataFormat cpuDataFormat
            = ExternalFilterDataFormatConfig.CpuDataFormat.CPU_DATA_FORMAT_NONE;
    /**
     * 不渲染视觉特效
     */
    public static final int RENDER_FLAG_NO_VISUAL_EFFECT=2;
    /**
     * 不渲染色彩
     */
    public static final int RENDER_FLAG_NO_COLOR_EFFECT = 8;
    /**
     * 不渲染westeros特效
     */
    public static final int RENDER_FLAG_NO_WESTEROS = 8 * 1024;
   
    /**
     * The flag values 2, 8, 1024 and 8192 are distinct bits and can be ORed together. For example,
     * NO_VISUAL_EFFECT | NO_COLOR_EFFECT is 10.
     */
    public static final int RENDER_FLAG_FORCE_TRACK_ASSET_FILL = 1024;
    /**
     * Guards both external filter listener fields and the filter callbacks. Because it is separate
     * from lock, filter callbacks and the listener setters never wait on lock.
     */
    public final Object externalFilterLock = new Object();

    /**
     * Pending listeners keyed by job id, synchronized on the map itself. getThumbnailAsync and
     * releaseResourcesAsync add entries, and only onNativeCallback removes them. Putting a job id
     * that is already present overwrites the earlier listener.
     */
    public HashMap<Long,RequestFinishListener> listenersByJobId = new HashMap<Long,RequestFinishListener>();

    /**
     * Asks EGL for one config with an ES 2 renderable type, 8 bits per RGBA channel and no depth
     * or stencil. It returns null if the call fails (the EGL error is logged) or nothing matches,
     * and onNativeGlContextStatusChanged then gives up.
     */
    private EGLConfig chooseEglConfig(EGL10 egl, EGLDisplay eglDisplay) {
        int[] configsCount = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        int[] configSpec = new int[] {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };
        EGLConfig eglConfig = null;
        if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, configsCount)) {
            EditorSdkLogger.e("ThumbnailGenerator", "eglChooseConfig failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
            return eglConfig;
        } else if (configsCount[0] > 0) {
            eglConfig = configs[0];
        }
        return eglConfig;
    }

    private List<ThumbnailUnitStats> getThumbnailUnitStats() {
        // Reads native thumbnail stats without clearing them (consume is false).
        // consumeThumbnailUnitStats is the clearing variant.
        EditorSdk2.PrivateThumbnailStats thumbnailStats = this.fetchThumbnailStats(false);
        return this.toThumbnailUnitStatsList(thumbnailStats);
    }

    private List<ThumbnailGeneratorDecoderStats> getDecoderStats() {
        EditorSdk2.PrivateDecoderDetailedStats decoderStats = this.fetchDecoderStats(false);
        return this.toDecoderStatsList(decoderStats);
    }

    private List<ThumbnailGeneratorDecoderStats> toDecoderStatsList(EditorSdk2.PrivateDecoderDetailedStats decoderStats) {
        List<ThumbnailGeneratorDecoderStats> decodeStatsList = new ArrayList<ThumbnailGeneratorDecoderStats>();
        // A null input gives an empty list. A fetch that failed returns a freshly built message
        // with no entries, which also gives an empty list.
        if (decoderStats == null) {
            return decodeStatsList;
        } else {
            for (int i = 0; i < decoderStats.decoderStats.length; ++i) {
                decodeStatsList.add(new ThumbnailGeneratorDecoderStatsImpl(decoderStats.decoderStats[i]));
            }
            return decodeStatsList;
        }
    }

    private List<ThumbnailUnitStats> consumeThumbnailUnitStats() {
        EditorSdk2.PrivateThumbnailStats thumbnailStats = this.fetchThumbnailStats(true);
        return this.toThumbnailUnitStatsList(thumbnailStats);
    }

    /**
     * Runs under lock so the handle cannot be deleted during the native call. With consume set to
     * true, the native clear flag is passed. Parse errors and other exceptions are logged and,
     * like a zero handle, produce an empty message rather than null.
     */
    private EditorSdk2.PrivateThumbnailStats fetchThumbnailStats(boolean consume) {
        synchronized(this.lock) {
            if(0 != nativeGeneratorAddress) {
                try {
                    EditorSdk2.PrivateThumbnailStats thumbnailStats = EditorSdk2.PrivateThumbnailStats.parseFrom(this.getThumbnailStatsNative(nativeGeneratorAddress,consume));
                    return thumbnailStats;
                } catch (InvalidProtocolBufferNanoException invalidProtocolException) {
                    EditorSdkLogger.e("ThumbnailGenerator", "Invalid protobuf format, check your code!");
                } catch (Exception nativeException) {
                    EditorSdkLogger.e("ThumbnailGenerator", "Native error occurred, maybe out of memory");
                }
            }

            return new EditorSdk2.PrivateThumbnailStats();
        }
    }

    private List<ThumbnailUnitStats> toThumbnailUnitStatsList(EditorSdk2.PrivateThumbnailStats privateThumbnailStats) {
        // Turns each native stats entry into a ThumbnailUnitStatsImpl, in the same order as the
        // message.
        List<ThumbnailUnitStats> list = new ArrayList<ThumbnailUnitStats>();  if(null == privateThumbnailStats) {
            return list;
        } else {
            for(int i = 0; i < privateThumbnailStats.thumbnailStats.length; ++i) {
                list.add(new ThumbnailUnitStatsImpl(privateThumbnailStats.thumbnailStats[i]));
            }

            return list;
        }
    }

    /**
     * Same pattern as fetchThumbnailStats: locked, zero-handle safe, and never null, with failures
     * logged and replaced by an empty message.
     */
    private EditorSdk2.PrivateDecoderDetailedStats fetchDecoderStats(boolean consume) {
        EditorSdk2.PrivateDecoderDetailedStats decoderDetailedStats;
        synchronized(this.lock) {
            if(0 != nativeGeneratorAddress) {
                try {
                    decoderDetailedStats = EditorSdk2.PrivateDecoderDetailedStats.parseFrom(this.getDecoderDetailedStatsNative(nativeGeneratorAddress,consume));
                    return decoderDetailedStats;
                } catch (InvalidProtocolBufferNanoException invalidProtocolException) {
                    EditorSdkLogger.e("ThumbnailGenerator", "Invalid protobuf format, check your code!");
                } catch (Exception nativeException) {
                    EditorSdkLogger.e("ThumbnailGenerator", "Native error occurred, maybe out of memory");
                }
            }

            return new EditorSdk2.PrivateDecoderDetailedStats();
        }
    }

    private List<ThumbnailGeneratorDecoderStats> consumeDecoderStats() {
        EditorSdk2.PrivateDecoderDetailedStats decoderStats = this.fetchDecoderStats(true);
        return this.toDecoderStatsList(decoderStats);
    }

    /**
     * 使用Context进行构造
     * @param context Context
     */
    public ThumbnailGenerator(Context context) throws RuntimeException {
        // Defaults are a 0.5 s interval, a 150x200 maximum size, CACHE_LIMIT_BYTES as the cache
        // limit, and 0 for nVideoFaceReconHandler, all passed through the chained constructors.
        this(context,0.500d,150,200);

    }

    /**
     * 使用Context, 截帧间隔和缩略图宽高进行构造
     *
     * @param context Context
     * @param ntInterval 单位秒
     * @param maxWidth 生成截图最大宽度
     * @param maxHeight 生成截图最大高度
     */
    public ThumbnailGenerator(Context context, double ntInterval, int maxWidth, int maxHeight) throws RuntimeException {
        this(context,ntInterval,maxWidth,maxHeight,CACHE_LIMIT_BYTES);
    }

    /**
     * 使用bytes limit建立，内部调用native
     * @param context Context
     * @param ntInterval
     * @param maxWidth
     * @param maxHeight
     * @param limitByteBuffer
     */
    public ThumbnailGenerator(Context context, double ntInterval, int maxWidth, int maxHeight,
                              int limitByteBuffer)  throws RuntimeException{
        this(context, ntInterval, maxWidth, maxHeight, limitByteBuffer, 0);
    }


    /**
     * 使用bytes limit建立，内部调用native
     * @param context Context
     * @param ntInterval 单位秒
     * @param maxWidth 生成截图最大宽度
     * @param maxHeight 生成截图最大高度
     * @param limitByteBuffer 生成截图最大占用空间
     */
    public ThumbnailGenerator(Context context, double ntInterval, int maxWidth, int maxHeight,
                              int limitByteBuffer, long nVideoFaceReconHandler)
            throws RuntimeException {
        // A non-positive width or height makes both fall back to 32x32 instead of failing.
        if (maxWidth <= 0 || maxHeight <= 0) {
            EditorSdkLogger.e("ThumbnailGenerator", "ThumbnailGenerator needed width(" + maxWidth + "), height(" + maxHeight + ") is invalid! Will use 32*32 as default!");
            maxWidth = 32;
            maxHeight = 32;
        }
        this.width = maxWidth;
        this.height = maxHeight;
        // When either side is above 1600, both sides are scaled by the smaller of 1600/width and
        // 1600/height, which keeps the aspect ratio, and each side is then rounded up to an even
        // number. For example, 3200x1802 gives a rate of 0.5 and becomes 1600x901, and the odd 901
        // becomes 902.
        final int THUMBNAIL_GENERATOR_MAX_HEIGHT_OR_WIDTH = 1600;
        if (this.width > THUMBNAIL_GENERATOR_MAX_HEIGHT_OR_WIDTH ||
                this.height > THUMBNAIL_GENERATOR_MAX_HEIGHT_OR_WIDTH) {
            EditorSdkLogger.i("ThumbnailGenerator", "ThumbnailGenerator needed width(" + this.width + "), height(" + this.height + ") will be limited into 1280*1280!");

            final double rate = Math.min((double)THUMBNAIL_GENERATOR_MAX_HEIGHT_OR_WIDTH / (double) this.width, (double) THUMBNAIL_GENERATOR_MAX_HEIGHT_OR_WIDTH / (double) this.height);
            this.width = (int)(this.width * rate);
            this.height = (int)(this.height * rate);
            this.width = this.width + this.width % 2;
            this.height = this.height + this.height % 2;
        }
        // 截帧间隔最小为1/30秒
        this.positionInterval = Math.max(ntInterval, 0.03333333333333333D);
        // Creates the native side with the byte limit, then pushes the clamped interval to it. The
        // returned handle is what every later native call receives.
        nativeGeneratorAddress = newNativeGenerator(limitByteBuffer, nVideoFaceReconHandler);
        setPositionIntervalNative(nativeGeneratorAddress,positionInterval);
        owner = this;
        synchronized (lock) {
            this.context = context;
            // mainHandler posts to the main looper of the given context, and onNativeCallback uses
            // it to deliver async results.
            mainHandler = new Handler(this.context.getMainLooper());
        }
        // beautyProcessor stays null when the beauty library is absent, and both beauty callbacks
        // check for that.
        if (EditorSdk2Utils.hasBeautyFilterLibrary()) {
            beautyProcessor = new BeautyProcessor();
        }
        originalFrameData = new FrameDataHolder();
        processedFrameData = new FrameDataHolder();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        EditorSdkLogger.w("ThumbnailGenerator", "Delete native thumbnail generator in finalize, release was not called!");
        if (0 == nativeGeneratorAddress) {
            return;
        }
        release();
    }


    /**
     * 设置bytes缓存大小
     * @deprecated 用{@link #setLimitThumbCacheParams(ThumbnailGeneratorCacheParams cacheParams)}代替
     * @param limitCountOver
     * @param size
     * @param countLimitMax
     */
    @Deprecated
    public void setLimitThumbCacheParams(boolean limitCountOver,int size, int countLimitMax) {
        // Passes the three cache values straight to native code and does nothing after release.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return;
            }
            setLimitThumbCacheParamsNative(nativeGeneratorAddress, limitCountOver, size, countLimitMax);
        }
    }
    /**
     * 设置底层缓存参数
     * @param cacheParams
     */
    public void setLimitThumbCacheParams(ThumbnailGeneratorCacheParams cacheParams) {
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return;
            }
            // Unpacks the params' impl into the same native call that the deprecated overload
            // uses.
            setLimitThumbCacheParamsNative(nativeGeneratorAddress, cacheParams.getImpl().limitCountOver, cacheParams.getImpl().size, cacheParams.getImpl().countLimitMax);
        }
    }
    /**
     * 获得获得截帧结果的同步方法,
     * 当且仅当结果返回后,才会return
     * 所以这是一个耗时操作, 不要在主线程调用
     * @param request 指定需要取帧的时间和缩略图的宽高信息
     * @return 返回带有bitmap信息的结果
     */

    public ThumbnailGeneratorResult getThumbnailSync(ThumbnailGeneratorRequest request) {
        // Blocks the caller until native code has filled the buffer. A null request throws, and a
        // zero handle returns an error result without touching native code.
        if (null == request) {
            EditorSdkLogger.e("ThumbnailGenerator", "No request for getThumbnailSync()!");
            throw new IllegalArgumentException("request must not be null");
        }

        ThumbnailGeneratorResultImpl result = new ThumbnailGeneratorResultImpl();
        long nativeAddress;
        synchronized (lock) {
            // The handle is copied and the counter raised in one locked step. Release therefore
            // either counts this request as pending or has already zeroed the handle, and in that
            // case the method returns early.
            nativeAddress = nativeGeneratorAddress;
            if (0 == nativeAddress) {
                result.setErrorReason("Null native generator address");
                return result;
            }
            syncRequestCount++;
            syncRequestPending = true;
        }
        ThumbnailGeneratorRequestImpl requestImpl = request.getImpl();
        ByteBuffer cpuBuffer;
        try {
            // The generator default applies only when both dimensions are 0, so setting just one
            // leaves the other at 0. The caller's request object is changed in place.
            if (requestImpl.mWidth == 0 && requestImpl.mHeight == 0) {
                requestImpl.mWidth = this.width;
                requestImpl.mHeight = this.height;
            }
            // ARGB_8888 needs 4 bytes per pixel, so 150x200 gives 120,000 bytes. A direct buffer
            // can be addressed by native code without copying.
            cpuBuffer = ByteBuffer.allocateDirect(requestImpl.mWidth * requestImpl.mHeight * 4);
            byte[] errorBytes = getThumbnailSyncNative(nativeAddress, requestImpl, cpuBuffer);
            result.setErrorBytes(errorBytes);
        } finally {
            // Runs even if the native call throws, so the counter always drops. notifyAll wakes
            // the release thread, which then checks syncRequestPending again.
            synchronized (lock) {
                syncRequestCount--;
                syncRequestPending = syncRequestCount > 0;
                lock.notifyAll();
            }
        }
        // The bitmap is built outside the lock from the request's final width and height, which
        // match the size of the buffer.
        if (result.hasError()) {
            EditorSdkLogger.e("ThumbnailGenerator", "fail to getThumbnailSyncNative(), reason = " + result.getErrorReason());
        } else {
            result.bitmap = Bitmap.createBitmap(requestImpl.mWidth, requestImpl.mHeight, Bitmap.Config.ARGB_8888);
            result.bitmap.copyPixelsFromBuffer(cpuBuffer);
        }

        // The job id is copied from the request so callers can match results to requests.
        result.jobId = request.getImpl().mJobId;
        return result;
    }

    /**
     * 获得截帧结果的异步方法, listener在截帧完成时回调
     * @param request 指定需要取帧的时间和缩略图的宽高信息
     * @param listener 指定回调方法
     * @return 任务id, native generator不存在时返回0
     */
    public long getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener) {

        // Both arguments are required. Unlike the sync path, the width and height default is
        // applied before lock is taken.
        if (null == listener || null == request) {
            EditorSdkLogger.e("ThumbnailGenerator", "No request or listener for getThumbnailAsync()!");
            throw new IllegalArgumentException("both request and listener must not be null");
        }
        ThumbnailGeneratorResultImpl result = new ThumbnailGeneratorResultImpl();
        ThumbnailGeneratorRequestImpl requestImpl = request.getImpl();
        long callbackID = requestImpl.mJobId;
        if (requestImpl.mWidth == 0 && requestImpl.mHeight == 0) {
            requestImpl.mWidth = this.width;
            requestImpl.mHeight = this.height;
        }
        // With no native handle, the listener runs immediately on the caller's thread rather than
        // the main looper, gets job id 0, and 0 is returned.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                result.setErrorReason("Null native generator address");
                result.jobId = 0;
                listener.onFinish(owner, result);
                return 0;
            } else {
                // The listener is stored before the native call, so a callback that fires right
                // away can find it. The map has its own monitor because onNativeCallback reads it
                // without taking lock.
                synchronized (listenersByJobId) {
                    listenersByJobId.put(callbackID, listener);
                }
                getThumbnailAsyncNative(nativeGeneratorAddress, requestImpl,callbackID);
                return callbackID;
            }

        }
    }


    /**
     * 由native回调，调用对应的listener
     * @param callbackID jobID
     * @param argbData
     */
    @Keep
    private void onNativeCallback(long callbackID,int width, int height, byte[] argbData,byte[] errorBytes) {
        // Native code calls this with a job's outcome. Once the handle is zero, the callback is
        // dropped and any listener for that id stays in the map.
        if (0 == nativeGeneratorAddress) {
            return;
        }

        final RequestFinishListener listener;
        // Only the map's monitor is taken, not lock, so this can run while another thread holds
        // lock during a native call.
        synchronized (listenersByJobId) {
            listener = listenersByJobId.get(callbackID);
        }
        if (null == listener) {
            EditorSdkLogger.e("ThumbnailGenerator", "no listener for callbackID:" + callbackID);
            return;
        }
        final ThumbnailGeneratorResultImpl result = new ThumbnailGeneratorResultImpl();
        result.setErrorBytes(errorBytes);
        // There are three outcomes. Error bytes give an error result with no bitmap. No error with
        // pixel data gives a width x height ARGB_8888 bitmap, and argbData must hold at least
        // width * height * 4 bytes for the copy. No error with missing data or a non-positive size
        // marks the result as empty.
        if (!result.hasError()) {
           if (null != argbData && argbData.length > 0 && width > 0 && height > 0) {
               result.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
               ByteBuffer buffer = ByteBuffer.wrap(argbData);
               result.bitmap.copyPixelsFromBuffer(buffer);
           } else {
               result.setEmptyResult();
           }
        } else {
            EditorSdkLogger.e("ThumbnailGenerator", "onNativeCallback receive error: " + result.getErrorReason());
        }
        result.jobId = callbackID;
        // The listener always runs on the main looper. listener and result are final so the
        // Runnable can capture them.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(owner, result);
            }
        });
        // The entry is removed after posting, so each job id is delivered once. A later callback
        // with the same id finds no listener and is only logged.
        synchronized (listenersByJobId) {
            listenersByJobId.remove(callbackID);
        }

    }

    /**
     * 设置解码器日志的输出周期
     * @param period
     */
    public void setDecoderLoggerPeriod(double period) {
        // Checks the volatile handle without taking lock before making the native call.
        if (0 == nativeGeneratorAddress) {
            return;
        }
        setDecoderLoggerPeriodNative(nativeGeneratorAddress,period);
    }
    /**
     * @param request 设置project,将原来的project抛弃
     */
    public void setProject(EditorSdk2.VideoEditorProject request) {
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return;
            }
            // The handle is checked first, so a null project on a released generator returns
            // silently instead of throwing.
            if (null == request) {
                throw new IllegalArgumentException("thumbnailgenerator project can not set to be null");
            } else {
                // The project crosses into native code as serialized protobuf bytes.
                byte[] projectBytes = MessageNano.toByteArray(request);
                setProjectNative(nativeGeneratorAddress,projectBytes);
            }
        }
    }


    /**
     * 获得截帧结果的异步方法, 异步的含义是立刻返回, listener保证在截帧完成时回调
     * 截帧的执行是一个耗时操作，强烈建议在后台线程进行调用！
     * @deprecated 建议用{@link #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}替代
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @param ntIndex 指定需要取帧的时间轴位置
     * @param listener 指定回调方法
     */
    @Deprecated
    public void getThumbnailAtIndexAsync(final int ntIndex, final int thumbWidth, final int thumbHeight, final OnFinishListener listener, int flags) {
        // A null listener only logs and returns, whereas getThumbnailAsync throws.
        if (null == listener) {
            EditorSdkLogger.e("ThumbnailGenerator", "No listener for getThumbnailAtIndexAsync()!");
            return;
        }
        ThumbnailGeneratorRequestBuilder builder = new ThumbnailGeneratorRequestBuilderImpl();
        // Index n maps to n * positionInterval seconds; for example, index 4 at 0.5 s gives 2.0 s.
        // Tolerance 0.001, normal priority and no original bitmap are fixed.
        builder = builder.setOriginalBitmap(null).setTolerance(0.001d).setIsHighPriority(false).setProjectRenderFlags(flags).setThumbnailSize(thumbWidth, thumbHeight).setPositionByRenderPositionSec(ntIndex * positionInterval);
        ThumbnailGeneratorRequest request = builder.build();
        getThumbnailAsync(request, new RequestFinishListener() {
            @Override
            public void onFinish(ThumbnailGenerator generator, ThumbnailGeneratorResult thumbnailGeneratorResult) {
                // Errors become a null bitmap for the old listener type. The wrapped listener
                // inherits the main-looper delivery of getThumbnailAsync.
                if (thumbnailGeneratorResult.hasError()) {
                    listener.onFinish(owner, null);
                } else {
                    listener.onFinish(owner,thumbnailGeneratorResult.getThumbnailBitmap());
                }

            }
        });

    }

    /**
     * 获得截帧结果的异步方法, 异步的含义是立刻返回, listener保证在截帧完成时回调
     * 截帧的执行是一个耗时操作，强烈建议在后台线程进行调用！
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT(不渲染视觉特效)
     * @deprecated 建议用{@link #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}替代
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @param ntIndex 指定需要取帧的时间轴位置
     * @param listener 指定回调方法
     */
    @Deprecated
    public void getThumbnailAtIndexAsync(final int ntIndex, int thumbWidth, int thumbHeight, final OnFinishListener listener) {
        // Defaults the flags to RENDER_FLAG_NO_VISUAL_EFFECT, which is 2.
        getThumbnailAtIndexAsync(ntIndex, thumbWidth, thumbHeight, listener, RENDER_FLAG_NO_VISUAL_EFFECT);

    }

    /**
     * 停止以及释放native资源，不再使用需要调用这个接口!
     * 强烈建议在使用完毕, 最后调用本函数!
     * 不调用的话, 虽然finalize方法会做一次清理, 但finalize时机不可控, 可能会导致native
     * 资源泄露
     */
    public void release() {
        // The released flag makes repeated calls return at once. Teardown runs on a new thread, so
        // the caller never waits for pending synchronous requests.
        synchronized (this.lock) {
            if (this.released) {
                return;
            }
            this.released = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The handle is zeroed first so that new calls fail fast, and stopNativeGenerator
                // is sent before the wait. lock.wait gives up lock, which lets getThumbnailSync's
                // finally block decrement the counter and notify. An interrupt is printed and the
                // loop keeps waiting.
                synchronized (lock) {
                    if (0 != nativeGeneratorAddress) {
                        long oldNativePtr = nativeGeneratorAddress;

                        //设置nativeGeneratorAddress为0，
                        nativeGeneratorAddress = 0;
                        stopNativeGenerator(oldNativePtr);

                        // 等待正在进行的同步截帧结束后再删除native generator
                        while (syncRequestPending) {
                            try {
                                lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached only after every pending synchronous request has finished.
                        deleteNativeGenerator(oldNativePtr);
                    }
                }
            }
        }).start();

    }

    /**
     * 获得当前缩略图高度
     * @return 缩略图高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 释放资源
     * @param request 指定是否释放westeros
     */
    public void releaseResources(ReleaseResourceRequest request) {
        // Forwards the request's getReleaseWesteros flag to native code and does nothing after
        // release.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return;
            }
            releaseResourcesNative(nativeGeneratorAddress, request.getReleaseWesteros());
        }
    }


    public void releaseResourcesAsync(ReleaseResourceRequest request, RequestFinishListener requestFinishListener) {
        // The listener is required. With no handle, it is called immediately with a null result.
        // Otherwise a random id from EditorSdk2Utils.getRandomID keys the listener in
        // listenersByJobId, where only onNativeCallback removes it.
        if (null == requestFinishListener) {
            EditorSdkLogger.e("ThumbnailGenerator", "No listener for releaseResourcesAsync()!");
            throw new IllegalArgumentException("listener must not be null");
        }
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                requestFinishListener.onFinish(owner, null);
                return;
            }
            long jobId = EditorSdk2Utils.getRandomID();
            synchronized (listenersByJobId) {
                listenersByJobId.put(jobId,requestFinishListener);
            }
            releaseResourcesAsyncNative(nativeGeneratorAddress, request.getReleaseWesteros(),jobId);
        }
    }
    /**
     *
     * 删除该条任务
     * @param jobid 任务id
     */
    public void removeJobById(long jobid) {
        // Only the native job queue is changed; this method leaves listenersByJobId as it is.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return;
            }
            removeJobByIdNative(nativeGeneratorAddress,jobid);
        }
    }

    /**
     * 获取总共不同缩略图的数量
     * @return 缩略图数量
     */
    public int getCount() {
        // Returns 0 once released, without calling native code.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return 0;
            }
            return getCountNative(nativeGeneratorAddress);
        }

    }

    /**
     * 获得指定缩略图的宽度
     * @return 缩略图宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 构造ThumbnailGeneratorCacheParamsBuilder的接口
     * @return 新的builder
     */
    public ThumbnailGeneratorCacheParamsBuilder newCacheParamsBuilder() {
        return new ThumbnailGeneratorCacheParamsBuilderImpl();
    }

    /**
     * 消费缩略图和底层解码器相关的统计数据
     * @return 统计数据
     */
    public ThumbnailStatsInfo consumeThumbnailDetailedStats() {
        // Reads thumbnail stats and then decoder stats, and each read clears its native counters.
        // The two reads take lock separately, so they are not a single atomic snapshot.
        final ThumbnailStatsInfoImpl statsInfo = new ThumbnailStatsInfoImpl(this.consumeThumbnailUnitStats(), this.consumeDecoderStats());
        return statsInfo;
    }
    /**
     * 获得缩略图和底层解码器相关的统计数据
     * @return 统计数据
     */
    public ThumbnailStatsInfo getThumbnailDetailedStats() {
        // Same as the consuming variant, but leaves the native counters in place.
        final ThumbnailStatsInfoImpl statsInfo = new ThumbnailStatsInfoImpl(this.getThumbnailUnitStats(), this.getDecoderStats());
        return statsInfo;
    }

    public void updateProject(EditorSdk2.VideoEditorProject request) {
        // Same ordering as setProject (released handle first, then null check), but the bytes go
        // to updateProjectNative.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return;
            }
            if (null == request) {
                throw new IllegalArgumentException("thumbnailgenerator project is null");
            } else {
                byte[] projectBytes = MessageNano.toByteArray(request);
                updateProjectNative(nativeGeneratorAddress,projectBytes);
            }
        }
    }

    /**
     * 获得请求相关的builder
     * @return 新的ThumbnailGeneratorRequestBuilder
     */
    public ThumbnailGeneratorRequestBuilder newRequestBuilder() {
        return new ThumbnailGeneratorRequestBuilderImpl();
    }

    /**
     * 取消所有的任务
     */
    public void clearJobQueue() {
        // Clears the native job queue only; entries in listenersByJobId are not touched here.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return;
            }
            clearJobQueueNative(nativeGeneratorAddress);
        }
    }

    /**
     * 返回该thumbnail最后一次记录的错误信息
     * @return 错误统计
     */
    public SdkErrorStats getErrorStats() {
        // Wraps whatever getError returns, including null when no error is recorded.
        return new SdkErrorStatsImpl(getError());
    }


    /**
     * 获得最后一次记录的错误
     * @return 没有错误时返回null
     */
    public EditorSdk2.EditorSdkError getError() {
        // There are three cases. A released handle gives a freshly built error object rather than
        // null. A parsed error of type 0 gives null. A parse failure gives a built error of type 4
        // and code -1 that carries the exception message.
        synchronized (lock) {
            if (0 == nativeGeneratorAddress) {
                return new EditorSdk2.EditorSdkError();
            }
            byte[] error = getErrorNative(nativeGeneratorAddress);
            EditorSdk2.EditorSdkError result = null;
            try {
                result = EditorSdk2.EditorSdkError.parseFrom(error);
                result = result.type == 0 ? null: result;
            } catch (Exception e) {
                result = new EditorSdk2.EditorSdkError();
                result.type = 4;
                result.code = -1;
                result.message = "Unable to parse protobuf bytes. " + e.getMessage();
            }

            return result;
        }
    }


    /**
     * 设置外部滤镜请求回调
     * @param l 接口回调
     */
    public void setExternalFilterRequestLister(ExternalFilterRequestListener l) {
        // The field is assigned before the check, so when a V2 listener is already present the
        // exception is thrown after this listener has been stored. A null argument turns the
        // native flag off.
        synchronized (externalFilterLock) {
            externalFilterListener = l;
            if  (externalFilterListenerV2 != null) {
                throw new IllegalStateException("Should not use both listener and listenerv2");
            }
            setExternalFilterRequestFlag(nativeGeneratorAddress, l != null);
        }

    }
    /**
     * Mirror of the V1 setter: if a V1 listener is already set, it throws after the assignment.
     * Otherwise it updates the native flag to match whether l is non-null.
     */
    public void setExternalFilterRequestListerV2(ExternalFilterRequestListenerV2 l) {
        synchronized (externalFilterLock) {
            externalFilterListenerV2 = l;
            if  (externalFilterListener != null) {
                throw new IllegalStateException("Should not use both listener and listenerv2");
            }
            setExternalFilterRequestFlag(nativeGeneratorAddress, l != null);
        }
    }

    @Keep
    private void onNativeExternalFilterRequest(byte[] bytes, boolean isRelease) {
        // A release request skips parsing. It goes to the V2 listener if one is set, otherwise to
        // the V1 listener, and V2 receives a FilterInitRequest tagged with the preview player
        // request type.
        synchronized (externalFilterLock) {
            if (isRelease) {
                if (externalFilterListenerV2 != null) {
                    FilterInitRequest filterInitInfo = new FilterInitRequest();
                    filterInitInfo.setRequestType(ExternalFilterRequestType.EXTERNAL_REQUEST_TYPE_PREVIEW_PLAYER);
                    externalFilterListenerV2.releaseFilter(filterInitInfo);
                } else if (externalFilterListener != null) {
                    externalFilterListener.onExternalFilterRelease(ExternalFilterRequestType.EXTERNAL_REQUEST_TYPE_PREVIEW_PLAYER);
                }
                return;
            }
            // Bytes that cannot be parsed are printed and the request is dropped before any
            // listener is called.
            EditorSdk2.ExternalFilterRequest request = null;
            try {
                request = EditorSdk2.ExternalFilterRequest.parseFrom(bytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
                return;
            }
            // V2 requests carry the planes collected by onNativeSetBuffer and the cpuDataFormat
            // chosen by onNativeRequestOutputConfig. Any request type other than the two listed
            // reaches neither filter method.
            if (externalFilterListenerV2 != null) {
                FilterRequestInfo filterRequestInfo = FilterRequestInfo.of(request, originalFrameData, processedFrameData, cpuDataFormat);
                switch (request.privateRequestType) {
                    case 2: // 原始帧
                        externalFilterListenerV2.filterOriginalFrame(filterRequestInfo);
                        break;
                    case 4: // 处理后的帧
                        externalFilterListenerV2.filterProcessedFrame(filterRequestInfo);
                        break;
                    default:
                        break;
                }
                // Both holders are cleared after every V2 request, whatever its type, so the next
                // frame starts with empty plane lists.
                originalFrameData.clear();
                processedFrameData.clear();
            } else if (externalFilterListener != null) {
                // V1 listeners receive the parsed request only, with no frame data attached.
                externalFilterListener.onExternalFilterRequest(request);
            }
        }

    }

    /**
     * Callback for the deprecated index and pts async helpers. It receives the thumbnail bitmap,
     * or null when the request reported an error.
     */
    @Deprecated
    public interface OnFinishListener {
        /**
         * 截帧之后的回调。
         * @param thumbnailGenerator
         * @param finishBitmapRepo 其中可能含有bitmap, null代表失败
         */
        void onFinish(ThumbnailGenerator thumbnailGenerator, Bitmap finishBitmapRepo);
    }
    /**
     * Does nothing unless EGL is available and a current context exists. Otherwise it initializes
     * the default display, creates an ES 2 context that shares objects with the current one, and
     * passes it to the V2 listener's init. Without a V2 listener, the new context is destroyed at
     * once. A missing display, a failed initialization, no config or context creation failure each
     * return early.
     */
    @Keep
    private void onNativeGlContextStatusChanged() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        if (egl != null && egl.eglGetCurrentContext() != null) {
            EGLDisplay eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
                return;
            }
            int[] version = new int[2];
            if (!egl.eglInitialize(eglDisplay, version)) {
                return;
            }
            EGLConfig eglConfig = chooseEglConfig(egl,eglDisplay);
            if (eglConfig == null) {
                return;
            }

            EGLContext eglContext = egl.eglCreateContext(eglDisplay, eglConfig, egl.eglGetCurrentContext(),
                    new int[] {
                            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                            EGL14.EGL_NONE });
            if(eglContext == null) {
                EditorSdkLogger.e("ThumbnailGenerator", "onNativeGlContextStatusChanged eglCreateContext failed");
                return;
            }
            if (externalFilterListenerV2 != null) {
                FilterInitRequest filterInitInfo = new FilterInitRequest();
                filterInitInfo.setEglContext(eglContext);
                filterInitInfo.setRequestType(ExternalFilterRequestType.EXTERNAL_REQUEST_TYPE_THUMBNAIL_GENERATOR);
                externalFilterListenerV2.init(filterInitInfo);
            } else {
                egl.eglDestroyContext(eglDisplay, eglContext);
            }
        }
    }

    @Keep
    private ByteBuffer onNativeRequestBuffer(int capacity, boolean isAux) {
        // A non-positive capacity returns null. Each buffer is allocated on first use and replaced
        // only when a larger capacity is requested. So a request for 100 bytes followed by one for
        // 50 reuses the 100-byte buffer, while a later request for 200 allocates a new one. rewind
        // resets the position to 0 before native code writes to it.
        if (capacity <= 0) {
            return null;
        }
        if (isAux) {
            if (auxBuffer == null) {
                auxBuffer = ByteBuffer.allocateDirect(capacity);
            }
            if (capacity > auxBuffer.capacity()) {
                auxBuffer =  null;
                auxBuffer = ByteBuffer.allocateDirect(capacity);
            }
            auxBuffer.rewind();
            return auxBuffer;
        }
        if (cpuBuffer == null) {
            cpuBuffer = ByteBuffer.allocateDirect(capacity);
        }
        if (capacity > cpuBuffer.capacity()) {
            cpuBuffer =  null;
            cpuBuffer = ByteBuffer.allocateDirect(capacity);
        }
        cpuBuffer.rewind();
        return cpuBuffer;

    }


    @Keep
    private byte[] onNativeRequestOutputConfig(byte[] bytes) {
        // Asks the V2 listener how it wants CPU data for the next frame: type 1 comes before
        // original frames and type 3 before processed frames. A parse failure returns null without
        // changing cpuDataFormat. No V2 listener, another type or a null config returns null and
        // resets cpuDataFormat to NONE.
        EditorSdk2.ExternalFilterDataFormatConfigPrivate configPrivate = new EditorSdk2.ExternalFilterDataFormatConfigPrivate();
        EditorSdk2.ExternalFilterRequest request;
        try {
            request = EditorSdk2.ExternalFilterRequest.parseFrom(bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            return null;
        }
        ExternalFilterDataFormatConfig config =null;
        synchronized (externalFilterLock) {
            if (externalFilterListenerV2 != null) {
                FilterConfigRequest filterConfigRequest = FilterConfigRequest.of(request);
                    switch (request.privateRequestType) {
                        case 1: // 即将处理原始帧
                            config = externalFilterListenerV2.willFilterOriginalFrame(filterConfigRequest);
                            break;
                        case 3: // 即将处理处理后的帧
                            config = externalFilterListenerV2.willFilterProcessedFrame(filterConfigRequest);
                            break;
                        default:
                            break;
                    }
                }
            }
        if (config == null) {
            cpuDataFormat = ExternalFilterDataFormatConfig.CpuDataFormat.CPU_DATA_FORMAT_NONE;
            return null;
        }

        // The chosen format is kept for the following filter request, and native code gets its int
        // value together with the requested width and height as serialized bytes.
        cpuDataFormat = config.cpuDataFormat;
        configPrivate.cpuDataWidth = config.cpuDataWidth;
        configPrivate.cpuDataHeight = config.cpuDataHeight;
        configPrivate.outputType = config.cpuDataFormat.intValue();

        return  MessageNano.toByteArray(configPrivate);
    }

    @Keep
    private void onNativeSetBuffer(ByteBuffer cpuBuffer, int length, int width, int height, int format, boolean isAux) {
        // Each call appends one plane and its line size to the matching holder. A width above 0
        // also records the frame size and format, so calls with width 0 add planes without
        // changing either.
        if (!isAux) {
            originalFrameData.getVideoData().add(cpuBuffer);
            originalFrameData.getLinesize().add(Integer.valueOf(length));
            if (width > 0) {
                originalFrameData.setSize(width, height);
                originalFrameData.setFormat(format);
            }
        } else {
            processedFrameData.getVideoData().add(cpuBuffer);
            processedFrameData.getLinesize().add(Integer.valueOf(length));
            if (width > 0) {
                processedFrameData.setSize(width, height);
                processedFrameData.setFormat(format);
            }
        }
    }

    @Keep
    private void onReleaseBeauty() {
        // Does nothing when the beauty library was absent at construction.
        if (beautyProcessor != null) {
            beautyProcessor.release();
        }
    }

    @Keep
    private void onTextureToRenderBeauty(int textureId,int format, byte[] beautyDescByte) {
        // The description is parsed first. Processing runs only if the processor exists and the
        // library is still reported present, and a parse failure is printed with no processing
        // done.
        try {
            EditorSdk2.FrameBeautyDesc beautyDesc = EditorSdk2.FrameBeautyDesc.parseFrom(beautyDescByte);
            if (beautyProcessor != null && EditorSdk2Utils.hasBeautyFilterLibrary()) {
                beautyProcessor.process(textureId, format, beautyDesc);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for getThumbnailAsync and releaseResourcesAsync. Async thumbnails arrive on the
     * main looper, except when the generator was already released, in which case the callback runs
     * on the caller's thread. releaseResourcesAsync passes a null result in that case.
     */
    public interface RequestFinishListener {
        /**
         *
         * @param thumbnailGenerator 发起请求的thumbnailGenerator
         * @param result
         */
        void onFinish(ThumbnailGenerator thumbnailGenerator, ThumbnailGeneratorResult result);
    }

    /**
     * Each native method takes the handle as its first argument, and most Java callers compare it
     * with 0 before calling, usually while holding lock.
     */
    private native void releaseResourcesAsyncNative(long nativeGeneratorAddress,boolean deleteWesteros, long workJobId);

    private native void removeJobByIdNative(long nativeGeneratorAddress, long workJobId);


    /**
     * Called with the current handle and no zero check, from inside externalFilterLock.
     */
    private native void setExternalFilterRequestFlag(long nativeGeneratorAddress,boolean setFlag);
    private native void setProjectNative(long nativeGeneratorAddress, byte[] projectProtoBytes);
    private native void stopNativeGenerator(long nativeGeneratorAddress);
    private native void deleteNativeGenerator(long nativeGeneratorAddress);

    /**
     * Returns the handle stored in nativeGeneratorAddress. limitBufferSize is the byte cap from
     * the constructor, and handleObj is nVideoFaceReconHandler.
     */
    private native long newNativeGenerator(int limitBufferSize, long handleObj);    private native int getCountNative(long nativeGeneratorAddress);
    private native void setPositionIntervalNative(long nativeGeneratorAddress,double posInterval);


    /**
     * 获得native记录的错误信息
     * @param nativeGeneratorAddress
     * @return 序列化的EditorSdkError
     */
    private native byte[] getErrorNative(long nativeGeneratorAddress);

    /**
     * workJobId is the key under which the listener waits in listenersByJobId, and native code
     * echoes it back as callbackID.
     */
    private native int getThumbnailAsyncNative(long nativeGeneratorAddress, ThumbnailGeneratorRequestImpl request,long workJobId);

    private native void setDecoderLoggerPeriodNative(long nativeGeneratorAddress,double period);
    private native void setLimitThumbCacheParamsNative(long nativeGeneratorAddress,boolean limitCountOver,int size, int countLimitMax);
    private native void clearJobQueueNative(long nativeGeneratorAddress);
    private native void updateProjectNative(long nativeGeneratorAddress,byte[] projectProtoBytes);
    private native byte[] getDecoderDetailedStatsNative(long nativeGeneratorAddress,boolean clear);
    private native byte[] getThumbnailStatsNative(long nativeGeneratorAddress,boolean clear);
    private native void releaseResourcesNative(long nativeGeneratorAddress,boolean deleteWesteros);
    /**
     * Writes pixels into cpuBuffer and returns error bytes, which getThumbnailSync passes to
     * setErrorBytes.
     */
    private native byte[] getThumbnailSyncNative(long nativeGeneratorAddress, ThumbnailGeneratorRequestImpl request, ByteBuffer cpuBuffer);
    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 强烈建议在后台线程中执行本方法
     *
     * @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtPts(double ntRenderPosition) {
        // Uses the generator's default width and height.
        return getThumbnailAtPts(ntRenderPosition, this.width, this.height);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 强烈建议在后台线程中执行本方法
     * @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtPts(double ntRenderPosition, int thumbWidth, int thumbHeight) {
        // The position is snapped down to the index grid: with positionInterval 0.5, 1.3 s gives
        // index 2, so the request is for 1.0 s. The int cast truncates toward zero.
        return getThumbnailAtIndex((int) (ntRenderPosition / positionInterval), thumbWidth, thumbHeight);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 强烈建议在后台线程中执行本方法
     *  @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @param flags 渲染选项标志位
     * @param tolerance 容忍的范围
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtPts(double ntRenderPosition, int thumbWidth, int thumbHeight, int flags, double tolerance) {
        // Same snapping, with the caller's flags and tolerance at normal priority.
        return getThumbnailAtIndex((int) (ntRenderPosition / positionInterval), thumbWidth, thumbHeight,
                flags, false, tolerance);
    }
    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 强烈建议在后台线程中执行本方法
     *  @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @param flags 渲染选项标志位
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtPts(double ntRenderPosition, int flags) {
        // Default size and tolerance 0.001 with the caller's flags.
        return getThumbnailAtPts(ntRenderPosition, this.width, this.height,
                flags, 0.001d);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用中等优先级的线程来做截帧任务
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT(不渲染视觉特效)
     * 强烈建议在后台线程中执行本方法
     *  @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntIndex 指定输出的缩略图在时间轴上的位置
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtIndex(int ntIndex) {
        // Default size, flag 2, normal priority.
        return getThumbnailAtIndex(ntIndex, this.width, this.height);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用最高优先级的线程来做截帧
     * 强烈建议在后台线程中执行本方法
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT(不渲染视觉特效)
     *  @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntIndex 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtIndexHighPriority(int ntIndex, int thumbWidth, int thumbHeight) {
        // High priority with RENDER_FLAG_NO_VISUAL_EFFECT, which is 2.
        return getThumbnailAtIndex(ntIndex, thumbWidth, thumbHeight,
                RENDER_FLAG_NO_VISUAL_EFFECT, true);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用中等优先级的线程来做截帧任务
     * 强烈建议在后台线程中执行本方法
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT和RENDER_FLAG_NO_COLOR_EFFECT(不渲染视觉特效和色彩)
     *  @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntIndex 指定输出的缩略图在时间轴上的位置
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtIndexWithoutEffect(int ntIndex) {
        // Default size with both visual and color effects off.
        return getThumbnailAtIndexWithoutEffect(ntIndex, this.width, this.height);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用中等优先级的线程来做截帧任务
     * 强烈建议在后台线程中执行本方法
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT和RENDER_FLAG_NO_COLOR_EFFECT(不渲染视觉特效和色彩)
     *  @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntIndex 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtIndexWithoutEffect(int ntIndex, int thumbWidth, int thumbHeight) {
        // Flags 2 | 8 = 10 turn off both visual and color effects, at normal priority.
        return getThumbnailAtIndex(ntIndex, thumbWidth, thumbHeight,
                RENDER_FLAG_NO_VISUAL_EFFECT | RENDER_FLAG_NO_COLOR_EFFECT, false);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用最高优先级的线程来做截帧
     * 强烈建议在后台线程中执行本方法
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT和RENDER_FLAG_NO_COLOR_EFFECT(不渲染视觉特效和色彩)
     * @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntIndex 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtIndexWithoutEffectHighPriority(int ntIndex, int thumbWidth, int thumbHeight) {
        // Same flags as the normal-priority variant, value 10, at high priority.
        return getThumbnailAtIndex(ntIndex, thumbWidth, thumbHeight,
                RENDER_FLAG_NO_VISUAL_EFFECT | RENDER_FLAG_NO_COLOR_EFFECT, true);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用中等优先级的线程来做截帧任务
     * 指定缩略图的宽度和高度
     * 强烈建议在后台线程中执行本方法
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT(不渲染视觉特效)
     * @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntIndex 指定输出的缩略图在时间轴上的位置
     * @param width 指定缩略图的宽度
     * @param height 指定缩略图的高度
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtIndex(int ntIndex, int width, int height) {
        // Flag 2 at normal priority.
        return getThumbnailAtIndex(ntIndex, width, height, RENDER_FLAG_NO_VISUAL_EFFECT, false);
    }
    @Deprecated
    public Bitmap getThumbnailAtIndex(int ntIndex, int width, int height, int flags, boolean isHighPriority) {
        // Adds the default tolerance of 0.001.
        return getThumbnailAtIndex(ntIndex, width, height, flags, isHighPriority, 0.001d);
    }
    @Deprecated
    public Bitmap getThumbnailAtIndex(int ntIndex, int width, int height, int flags, boolean isHighPriority, double tolerance) {
        // Adds no original bitmap.
        return getThumbnailAtIndex(ntIndex, width, height,flags, isHighPriority, tolerance, null);
    }

    /**
     * @deprecated 建议用getThumbnailSync的方式{@see #getThumbnailSync(ThumbnailGeneratorRequest request)}
     * @param ntIndex
     * @param width
     * @param height
     * @param flags
     * @param isHighPriority
     * @param tolerance
     * @param bitmap
     * @return
     */
    @Deprecated
    public Bitmap getThumbnailAtIndex(int ntIndex, int width, int height, int flags, boolean isHighPriority, double tolerance, Bitmap bitmap) {

        // Final overload reached by every synchronous index and pts getter. It builds a request at
        // ntIndex * positionInterval seconds, blocks on getThumbnailSync, and passes bitmap as the
        // request's original bitmap.
        ThumbnailGeneratorRequestBuilder builder = new ThumbnailGeneratorRequestBuilderImpl();
        builder = builder.setOriginalBitmap(bitmap).setTolerance(tolerance).setIsHighPriority(isHighPriority).setProjectRenderFlags(flags).setThumbnailSize(width, height).setPositionByRenderPositionSec(ntIndex * positionInterval);
        ThumbnailGeneratorRequest request = builder.build();
        return getThumbnailSync(request).getThumbnailBitmap();
    }


    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用最高优先级的线程来做截帧
     * 指定宽度和高度
     * 强烈建议在后台线程中执行本方法
     * @deprecated 建议用getThumbnailAsync的方式{@see #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtPtsHighPriority(double ntRenderPosition, int thumbWidth, int thumbHeight) {
        // Snaps to the index grid like getThumbnailAtPts, then uses flag 2 at high priority.
        return getThumbnailAtIndexHighPriority((int) (ntRenderPosition / positionInterval), thumbWidth, thumbHeight);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用最高优先级的线程来做截帧
     * 强烈建议在后台线程中执行本方法
     * @deprecated 建议用getThumbnailAsync的方式{@see #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @param flags 渲染选项标志位
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtPtsHighPriority(double ntRenderPosition, int flags) {
        // Default size with the caller's flags at high priority.
        return getThumbnailAtPtsHighPriority(ntRenderPosition, this.width, this.height, flags);
    }

    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用最高优先级的线程来做截帧
     * 指定宽度和高度
     * 强烈建议在后台线程中执行本方法
     * @deprecated 建议用getThumbnailAsync的方式{@see #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @param flags 渲染选项标志位
     * @return 返回获得的bitmap数据
     */
    @Deprecated
    public Bitmap getThumbnailAtPtsHighPriority(double ntRenderPosition, int thumbWidth, int thumbHeight, int flags) {
        // Snapped index with the caller's flags at high priority and the default tolerance of
        // 0.001.
        return getThumbnailAtIndex((int) (ntRenderPosition / positionInterval), thumbWidth, thumbHeight, flags, true);
    }
    /**
     * 获得指定的缩略图，调用这个方法会被阻塞
     * 直到缩略图被生成出来
     * 调用此方法，后台会使用最高优先级的线程来做截帧
     * 强烈建议在后台线程中执行本方法
     * 指定RenderPosition
     * 指定宽度和高度
     * @deprecated 建议用getThumbnailAsync的方式{@see #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}
     * @param ntRenderPosition 指定输出的缩略图在时间轴上的位置
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @param bitmap 原始bitmap
     * @return 返回获得的bitmap数据
     */

    @Deprecated
    public Bitmap getThumbnailAtPtsHighPriority(double ntRenderPosition, int thumbWidth, int thumbHeight, int flags, Bitmap bitmap) {
        // Also forwards the caller's bitmap as the request's original bitmap.
        return getThumbnailAtIndex((int) (ntRenderPosition / positionInterval), thumbWidth, thumbHeight, flags, true,0.001d, bitmap);
    }

    /**
     * 获得截帧结果的异步方法, 异步的含义是立刻返回, listener保证在截帧完成时回调
     * 截帧的执行是一个耗时操作，强烈建议在后台线程进行调用！
     * 使用RENDER_FLAG_NO_VISUAL_EFFECT(不渲染视觉特效)
     * @deprecated 建议用getThumbnailAsync的方式{@see #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @param ntRenderPosition 指定需要取帧的时间轴位置
     * @param listener 指定回调方法
     */
    @Deprecated
    public void getThumbnailAtPtsAsync(double ntRenderPosition, final int thumbWidth, final int thumbHeight, final OnFinishListener listener) {
        // Defaults the flags to 2.
        getThumbnailAtPtsAsync(ntRenderPosition, thumbWidth, thumbHeight, listener, RENDER_FLAG_NO_VISUAL_EFFECT);
    }

    /**
     * 获得截帧结果的异步方法, 异步的含义是立刻返回, listener保证在截帧完成时回调
     * 截帧的执行是一个耗时操作，强烈建议在后台线程进行调用！
     * @deprecated 建议用getThumbnailAsync的方式{@see #getThumbnailAsync(ThumbnailGeneratorRequest request, RequestFinishListener listener)}
     * @param thumbWidth 指定缩略图的宽度
     * @param thumbHeight 指定缩略图的高度
     * @param flags 渲染选项标志位
     * @param ntRenderPosition 指定需要取帧的时间轴位置
     * @param listener 指定回调方法
     */
    @Deprecated
    public void getThumbnailAtPtsAsync(double ntRenderPosition, final int thumbWidth, final int thumbHeight, final OnFinishListener listener, int flags) {
        // The pts is snapped to an index, and the async index path rebuilds the position as index
        // * positionInterval. For example, 0.9 s at an interval of 0.5 becomes 0.5 s.
        getThumbnailAtIndexAsync((int)(ntRenderPosition / positionInterval), thumbWidth, thumbHeight, listener, flags);
    }


}
