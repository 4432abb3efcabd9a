/*
 * Holds QUIC and preconnect settings that Gson fills from camelCase JSON keys through the
 * SerializedName annotations; the field initializers act as defaults for keys that are absent.
 * toJson writes the same settings back out under snake_case keys and turns each quicHints string
 * into an array through parseQuicHints; mEnableAegon is read in but not written out.
 * parseQuicHints never throws on a malformed entry and never drops one: any entry it cannot split
 * into a host and numeric ports becomes the whole string with ports 80 and 443.
 */
package net.sydavik.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuicConfig {

    @SerializedName("enableQuic")
    public boolean mEnableQuic = false;

    @SerializedName("quicIdleTimeoutSec")
    public int mQuicIdleTimeoutSec = 30;

    @SerializedName("preconnectNumStreams")
    public int mPreconnectNumStreams = 3;

    @SerializedName("preconnectNonAltsvc")
    public boolean mPreconnectNonAltsvc = true;

    /**
     * 5 * 60 is 300 and 24 * 60 * 60 is 86400; toJson passes both numbers through unchanged.
     */
    @SerializedName("altsvcBrokenTimeBase")
    public int mAltsvcBrokenTimeBase = 5 * 60;

    @SerializedName("altsvcBrokenTimeMax")
    public int mAltsvcBrokenTimeMax = 24 * 60 * 60;

    /**
     * Has no initializer, so it stays false unless the JSON sets it.
     */
    @SerializedName("enableAegon")
    public boolean mEnableAegon;

    @SerializedName("quicUseBbr")
    public boolean mQuicUseBbr = true;

    /**
     * Entries take the form host, host:port, host:port:altPort or host:port:altPort:label, as
     * parsed by parseQuicHints. The field is null when the key is absent.
     */
    @SerializedName("quicHints")
    public List<String> mQuicHints;

    /**
     * Returns the settings as a JSON string. For example, hints ["a.com:443", "b.com:80:443:x"]
     * become quic_hints [["a.com",443,443],["b.com",80,443,"x"]].
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enable_quic", mEnableQuic);
            jsonObject.put("quic_idle_timeout_sec", mQuicIdleTimeoutSec);
            jsonObject.put("preconnect_num_streams", mPreconnectNumStreams);
            jsonObject.put("preconnect_non_altsvc", mPreconnectNonAltsvc);
            jsonObject.put("altsvc_broken_time_base", mAltsvcBrokenTimeBase);
            jsonObject.put("altsvc_broken_time_max", mAltsvcBrokenTimeMax);
            jsonObject.put("quic_use_bbr", mQuicUseBbr);
            JSONArray jsonArray = new JSONArray();
            // A null list and an empty list both produce an empty quic_hints array; the else
            // branch keeps the key present in that case.
            if (mQuicHints != null && !mQuicHints.isEmpty()) {
                List<QuicHint> quicHints = parseQuicHints(mQuicHints);
                for (QuicHint quicHint : quicHints) {
                    JSONArray array = new JSONArray();
                    array.put(quicHint.host);
                    array.put(quicHint.port);
                    array.put(quicHint.altPort);
                    // The label is added only when it is non-null and non-empty, so each inner
                    // array has three or four elements.
                    if (!TextUtils.isEmpty(quicHint.label)) {
                        array.put(quicHint.label);
                    }
                    jsonArray.put(array);
                }
                jsonObject.put("quic_hints", jsonArray);
            } else {
                jsonObject.put("quic_hints", new JSONArray());
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so callers get "" rather than null.
        return "";
    }

    /**
     * Splits each string on colons and reads the parts by how many there are, returning one
     * QuicHint per input in input order; a null or empty list gives an empty list. A failing
     * Integer.parseInt falls into the catch, so "a.com:http" yields host "a.com:http" with ports
     * 80 and 443 rather than a partial hint.
     */
    public final List<QuicHint> parseQuicHints(List<String> quicHintStrs) {
        List<QuicHint> quicHints = new ArrayList<>();
        if (null == quicHintStrs || quicHintStrs.isEmpty()) {
            return quicHints;
        }
        for (String hint : quicHintStrs) {
            QuicHint quicHint = new QuicHint();
            try {
                if (hint.contains(":")) {
                    String[] hintContents = hint.split(":");
                    // With a single port, as in "a.com:443", the same number becomes both port and
                    // altPort.
                    if (hintContents.length == 2) {
                        quicHint.host = hintContents[0];
                        quicHint.port = Integer.parseInt(hintContents[1]);
                        quicHint.altPort = Integer.parseInt(hintContents[1]);
                    } else if (hintContents.length == 3) {
                        quicHint.host = hintContents[0];
                        quicHint.port = Integer.parseInt(hintContents[1]);
                        quicHint.altPort = Integer.parseInt(hintContents[2]);
                    } else if (hintContents.length == 4) {
                        quicHint.host = hintContents[0];
                        quicHint.port = Integer.parseInt(hintContents[1]);
                        quicHint.altPort = Integer.parseInt(hintContents[2]);
                        quicHint.label = hintContents[3];
                    } else {
                        // String.split drops trailing empty parts, so "a.com:" splits into one
                        // part and lands here with the whole string as host; five or more parts
                        // also land here.
                        quicHint.host = hint;
                        quicHint.port = 80;
                        quicHint.altPort = 443;
                    }
                } else {
                    quicHint.host = hint;
                    quicHint.port = 80;
                    quicHint.altPort = 443;
                }
            } catch (Exception e) {
                // Also catches a null entry, whose contains call throws; that hint gets a null
                // host with ports 80 and 443.
                quicHint.host = hint;
                quicHint.port = 80;
                quicHint.altPort = 443;
                e.printStackTrace();
            }
            quicHints.add(quicHint);
        }

        return quicHints;
    }

    /**
     * Mutable holder for one parsed hint; label stays null unless the four-part form supplied it.
     */
    public static class QuicHint {
        public String host;
        public int port;
        public int altPort;
        public String label;
    }

}
