/*
 * Keeps one shared Room database for pre-cached API responses and turns stored rows back into
 * OkHttp responses. getInstance lazily creates the shared manager. init must run before the
 * database is used: mDatabase stays null until then, and deleteExpired returns 0 in that case.
 * toCachedResponse works without the database, taking an entry already read and pairing the
 * rebuilt Response with its event key.
 */
package app.precache.store;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.kwai.yoda.db.H5PreCacheDB;

import app.precache.CachedResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import okio.Okio;
import okio.Source;

public class PreCacheManager {
    /**
     * Volatile so a thread reading it outside the lock in getInstance sees a fully built manager.
     */
    public static volatile PreCacheManager instance;
    public H5PreCacheDB mDatabase;
    /**
     * Upgrades schema version 1 to 2 by adding event_key, so rows that existed before the upgrade
     * take the column's default.
     */
    public Migration migration = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE api_precache_response_data  ADD COLUMN event_key TEXT DEFAULT \"\"");
        }
    };

    // Rebuilds an HTTP response from a stored cache entry.
    public final CachedResponse toCachedResponse(CacheEntry cacheEntry) {
        // A null entry yields null rather than an empty response.
        if (cacheEntry == null) {
            return null;
        }
        MediaType mediaType = MediaType.parse(cacheEntry.mimeType);
        // Only type and subtype are kept, so any other parameters in the stored MIME type are
        // dropped. For example, mimeType "text/html" with encoding "gbk" becomes "text/html;
        // charset=gbk". If the MIME type fails to parse, the encoding is not applied at all.
        if (mediaType != null && !TextUtils.isEmpty(cacheEntry.encoding)) {
            mediaType = MediaType.parse(mediaType.type() + "/" + mediaType.subtype() + "; charset=" + cacheEntry.encoding);
        }
        // The body is encoded in the charset it is labelled with (UTF-8 without one). The content
        // length counts those bytes, not chars: "é" in UTF-8 is 2 bytes.
        Charset charset = mediaType != null ? mediaType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        byte[] body = cacheEntry.httpResponseBodyString.getBytes(charset);
        Source source = Okio.source(new ByteArrayInputStream(body));
        // Passing the byte count gives the body a known content length.
        ResponseBody create = ResponseBody.create(mediaType, body.length, Okio.buffer(source));
        Response.Builder builder = new Response.Builder();
        builder.code(cacheEntry.httpCode);
        builder.body(create);
        builder.message(cacheEntry.httpMsg);
        // Headers are stored as a JSON object mapping each name to its value. If parsing fails,
        // the error is printed and no stored headers are added.
        if (!TextUtils.isEmpty(cacheEntry.httpHeaderString)) {
            try {
                JSONObject jSONObject = new JSONObject(cacheEntry.httpHeaderString);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String string = jSONObject.getString(next);
                    builder.addHeader(next, string);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // OkHttp's Response.Builder needs a request and a protocol, so the stored URL becomes a
        // bare GET request, and HTTP/1.1 is fixed because no protocol is stored.
        // Request.Builder.url throws if the URL is not a valid http or https URL.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(cacheEntry.url);
        builder.request(requestBuilder.build());
        builder.protocol(Protocol.HTTP_1_1);
        return new CachedResponse(cacheEntry.eventKey, builder.build());
    }

    public static PreCacheManager getInstance() {
        if (instance == null) {
            synchronized (PreCacheManager.class) {
                if (instance == null) {
                    instance = new PreCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes in one batch whatever the DAO returns for this timestamp and reports how many rows
     * that was. Returns 0 when nothing matched.
     */
    public int deleteExpired(long timestamp) {
        H5PreCacheDB h5PreCacheDB = this.mDatabase;
        if (h5PreCacheDB != null) {
            List<CacheEntry> list = ((ApiPrecacheDao) h5PreCacheDB.apiPrecacheDao()).findStoredBefore(timestamp);
            if (list.size() > 0) {
                ((ApiPrecacheDao) this.mDatabase.apiPrecacheDao()).delete(list);
                return list.size();
            }
        }
        return 0;
    }

    /**
     * Uses the application context so the database does not keep the caller's Activity alive, and
     * registers the migration so an existing version 1 file can be upgraded.
     */
    public void init(Context context) {
        RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), H5PreCacheDB.class, "yoda_h5_precache.db");
        builder.addMigrations(this.migration);
        this.mDatabase = (H5PreCacheDB) builder.build();
    }
}
