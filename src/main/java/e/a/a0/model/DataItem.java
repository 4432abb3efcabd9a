/*
 * Serializable key, dimension and value record with untyped dimension and value. Its two empty
 * nested interfaces tag extra-data types and reportable event types.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DataItem implements Serializable {

    @SerializedName("key")
    public String key;

    @SerializedName("dimension")
    public Object dimension;

    @SerializedName("value")
    public Object value;

    public interface ExtraMarker {
    }

    public interface ReportableMarker {
    }
}
