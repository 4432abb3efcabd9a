/*
 * Supplies quote lists to a refreshable list from two sources. One is a static most-recently-used
 * list kept in memory and persisted as JSON to the "used_quote" cache file. The other is the
 * server, which is read page by page using a cursor. fetchData selects the source from catalogId.
 * The file is saved on the io scheduler and read on it under the class lock, so the two never
 * overlap. Server pages are merged into one growing list that is reset on refresh.
 */
package app.quote;

import android.text.TextUtils;

import com.braderia.gifshow.bean.Quote;

import app.AppContext;
import app.BaseTask;
import app.GsonHolder;
import app.common.util.AppUtils;
import app.net.api.ApiClient;
import app.net.retrofit.RxSchedulers;
import ui.list.refresh.DataSource;
import com.google.gson.stream.JsonReader;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class QuoteListPresenter extends DataSource<Quote> {

    /**
     * Shared by every instance and by the static methods, with the most recent quote first.
     * addUsedQuote changes it, and loadUsedQuotes replaces its contents from the file.
     */
    public static List<Quote> usedQuotes = new ArrayList<>();

    /**
     * A value of -1 makes fetchData read the local used list. Any other value is sent to the
     * server as the catalog to page through.
     */
    public long catalogId = -1;
    /**
     * Read when a request is built and overwritten inside map with the cursor the server returns.
     * Setting it to 0 starts again from the first page.
     */
    public volatile long nextPageCursor;
    /**
     * Holds every quote received since the last refresh. map returns this same list object each
     * time, so observers see it grow.
     */
    public volatile List<Quote> tempQuote;

    {
        tempQuote = new ArrayList<>();
    }

    public static void addUsedQuote(Quote quote) {
        // Removing first, by Quote equality, moves a repeated quote to the front instead of
        // duplicating it.
        usedQuotes.remove(quote);
        usedQuotes.add(0, quote);
        // The list is trimmed when it reaches 50 after the insert, so at most 49 entries remain.
        // For example, 49 entries plus a new quote makes 50, which is trimmed back to 49.
        if (usedQuotes.size() >= 50) {
            usedQuotes.remove(usedQuotes.size() - 1);
        }
    }

    public static void saveUsedQuotes() {
        // Copies the list at call time; the copy is serialized when the task runs on the io scheduler.
        final List<Quote> snapshot = new ArrayList<>(usedQuotes);
        RxSchedulers.ioScheduler.scheduleDirect(new BaseTask() {
            @Override public void doRun() throws Throwable {
                // Shares the class-object lock with the read in loadUsedQuotes, so a read never
                // sees a half-written file.
                synchronized (QuoteListPresenter.class) {
                    String json = GsonHolder.gson.toJson(snapshot);
                    File file = new File(AppContext.get().getCacheDir(), "used_quote");
                    // The old file is deleted and then written with append set to false, so only
                    // the current snapshot is kept.
                    file.delete();
                    FileWriter fileWriter = new FileWriter(file, false);
                    BufferedWriter writer = new BufferedWriter(fileWriter);
                    writer.write(json);
                    writer.flush();
                    writer.close();
                    fileWriter.close();
                }
            }
        });
    }

    public static Observable<List<Quote>> loadUsedQuotes() {

        // A non-empty in-memory list is emitted as that same list object, with no file access.
        if (!AppUtils.isEmptyObject(usedQuotes)) {
            return Observable.just(usedQuotes);
        }

        File f = new File(AppContext.get().getCacheDir(), "used_quote");
        return Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                    @Override public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        synchronized (QuoteListPresenter.class) {
                            // When the file does not exist, an empty string is emitted. map turns
                            // it into an empty list, so the first load yields an empty list rather
                            // than an error.
                            if (f.exists()) {
                                InputStreamReader inputStreamReader =
                                        new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8);
                                BufferedReader reader = new BufferedReader(inputStreamReader);
                                StringBuilder builder = new StringBuilder();
                                String line;
                                // Lines are joined with no separator before parsing.
                                while ((line = reader.readLine()) != null) {
                                    builder.append(line);
                                }
                                reader.close();
                                inputStreamReader.close();
                                emitter.onNext(builder.toString());
                                emitter.onComplete();
                            } else {
                                emitter.onNext("");
                                emitter.onComplete();
                            }
                        }
                    }
                })
                .map(new Function<String, List<Quote>>() {
                    @Override public List<Quote> apply(String s) throws Exception {
                        List<Quote> quotes;
                        if (TextUtils.isEmpty(s)) {
                            quotes = new ArrayList<>();
                        } else {
                            Gson gson = GsonHolder.gson;
                            JsonReader jsonReader = new JsonReader(new StringReader(s));
                            // Lenient mode lets the reader accept JSON that strict parsing would
                            // reject.
                            jsonReader.setLenient(true);
                            quotes = gson.fromJson(jsonReader, new QuoteListTypeToken(this).getType());
                        }
                        return quotes;
                    }
                })
                .observeOn(RxSchedulers.mainScheduler)
                .doOnNext(new io.reactivex.functions.Consumer<List<Quote>>() {
                    // Copies the parsed quotes into the static list on the main thread, so later
                    // calls are served from memory.
                    @Override public void accept(List<Quote> list) throws Exception {
                        usedQuotes.clear();
                        usedQuotes.addAll(list);
                    }
                })
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler);
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    @Override public Observable<List<Quote>> fetchData(boolean isRefresh, boolean ignored) {
        // The second flag is ignored; only isRefresh reaches the server path.
        if (this.catalogId == -1) {
            return loadUsedQuotes();
        } else {
            return requestQuotes(isRefresh);
        }
    }

    public Observable requestQuotes(boolean isRefresh) {
        if (isRefresh) {
            // The cursor and the accumulated list are reset on refresh.
            nextPageCursor = 0L;
            tempQuote = new ArrayList<>();
        }
        // Asks for 20 quotes starting at the current cursor.
        return ApiClient.get().getQuotes(catalogId, nextPageCursor, 20)
                .map(quotePage -> {
                    // When page info is missing, a new empty list is returned and both the cursor
                    // and the accumulated list are left unchanged.
                    if (quotePage.getPageInfo() != null) {
                        nextPageCursor = quotePage.getPageInfo().getCursor();
                        if (quotePage.getQuotes().isEmpty()) {
                            return tempQuote;
                        } else {
                            //去重
                            quotePage.getQuotes().removeAll(tempQuote);
                            // Only quotes not already held are appended. For example, a page of 20
                            // that shares 3 quotes with tempQuote adds 17.
                            tempQuote.addAll(quotePage.getQuotes());
                            return tempQuote;
                        }
                    } else {
                        return new ArrayList<>();
                    }
                })
                .observeOn(RxSchedulers.mainScheduler);
    }
}
