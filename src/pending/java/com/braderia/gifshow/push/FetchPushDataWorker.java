/*
 * WorkManager worker that fetches push messages and caches them as JSON in a "fetch_push" file
 * under the app cache directory. startWork creates the future it returns and picks a path by
 * PushSwitch.useRemote. When that flag is true it calls fetchPushData at once; otherwise it reads
 * the cache file and passes it through load, filter, parse, notify and fetch steps, each of which
 * is given this worker. fetchPushData requests the push list, logs its size, writes it to the
 * cache file, and completes the future with success or failure.
 */
package com.braderia.gifshow.push;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.mv.util.EventLogger;
import lib.base.app.network.model.PushListResponse;
import app.net.retrofit.RxSchedulers;
import com.kwai.mv.helper.DisplayUtils;
import app.common.util.RtlUtils;
import lib.mv.core.json.PushJsonUtil;
import lib.mv.core.push.FetchPushStep;
import lib.mv.core.push.FilterPushStep;
import lib.mv.core.push.LoadPushStep;
import lib.mv.core.push.NotifyPushStep;
import lib.mv.core.push.ParsePushStep;
import lib.mv.core.push.PushCompleteAction;
import lib.mv.core.push.PushErrorConsumer;
import lib.mv.core.push.PushMessage;
import lib.mv.core.push.PushResultConsumer;
import lib.mv.core.push.PushSwitch;
import lib.mv.core.store.PushDataSaver;
import lib.mv.core.store.PushFileReader;
import lib.mv.core.store.PushFileStore;
import lib.mv.core.store.PushFileWriter;

import java.io.File;
import java.util.List;

public class FetchPushDataWorker extends ListenableWorker
{
    /**
     * Future returned by startWork and completed later from the Rx callbacks; it is created anew
     * at each start, before either path begins.
     */
    public SettableFuture<ListenableWorker.Result> completer;
    public PushMessage pushFilter;
    /**
     * Set in startWork before either path runs, and read by fetchPushData when it saves the list,
     * so fetchPushData needs startWork to have run first.
     */
    public String cacheFilePath;
    
    public FetchPushDataWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    // Accessors used by the steps of the push pipeline.
    public static void callFetchPushData(final FetchPushDataWorker worker) {
        worker.fetchPushData();
    }

    public static SettableFuture getCompleter(final FetchPushDataWorker worker) {
        return worker.completer;
    }

    @Override
    @SuppressLint({"RestrictedApi", "CheckResult"})
    @NonNull
    public ListenableFuture<ListenableWorker.Result> startWork() {
        this.completer = SettableFuture.create();
        final Context context = this.getApplicationContext();
        EventLogger.instance.logEvent("State", "PushWorkerStart", String.valueOf(PushSwitch.useRemote));
        // Set ahead of the branch because both the file reader chain and fetchPushData use this
        // path.
        this.cacheFilePath = context.getCacheDir().getAbsolutePath() + File.separator + "fetch_push";
        if (!PushSwitch.useRemote) {
            final PushFileStore fileStore = new PushFileStore(new File(this.cacheFilePath));
            // The steps run in the order chained, on the background scheduler; the completion,
            // error and result callbacks are observed on the main scheduler.
            Observable.create(new PushFileReader(fileStore)).flatMap(new LoadPushStep(this)).flatMap(new FilterPushStep(this)).flatMap(new ParsePushStep(this)).flatMap(new NotifyPushStep(this, context)).flatMap(new FetchPushStep(this, context)).subscribeOn(RxSchedulers.BACKGROUND).observeOn(RxSchedulers.MAIN).doOnComplete(new PushCompleteAction(this)).doOnError(new PushErrorConsumer(this)).subscribe(new PushResultConsumer(this, context));
        }
        else {
            this.fetchPushData();
        }
        // Returned while still pending; WorkManager waits until one of the callbacks sets it.
        return this.completer;
    }
    
    @SuppressLint("CheckResult")
    public final void fetchPushData() {
        RtlUtils.api().fetchPushList().map(new Function<PushListResponse, List<PushMessage>>() {
            @Override
            public List<PushMessage> apply(final PushListResponse response) {
                return response.getPushList();
            }
        }).doOnNext(new Consumer<List<PushMessage>>() {
            @Override
            public void accept(final List<PushMessage> list) {
                // An empty list logs a count of 0 and still goes on to be written to the cache.
                if (DisplayUtils.isEmpty((List)list)) {
                    RtlUtils.logFetchedCount(0);
                } else {
                    RtlUtils.logFetchedCount(list.size());
                }
            }
        }).flatMap(new Function<List<PushMessage>, Observable<?>>() {
            @Override
            public Observable<?> apply(final List<PushMessage> list) {
                // The whole list is serialized as one JSON string for the writer, and the success
                // consumer below runs only for items that PushDataSaver emits.
                return Observable.create(new PushDataSaver(new PushFileWriter(PushJsonUtil.toJson(list), FetchPushDataWorker.this.cacheFilePath)));
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void accept(final Object o) {
                try {
                    // A future that is already set ignores later sets, so repeat emissions keep
                    // the first result.
                    FetchPushDataWorker.this.completer.set(ListenableWorker.Result.success());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void accept(final Throwable t) {
                try {
                    // Any failure in fetching, mapping or saving ends here with Result.Failure, so the
                    // future never stays pending.
                    FetchPushDataWorker.this.completer.set(new ListenableWorker.Result.Failure());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
