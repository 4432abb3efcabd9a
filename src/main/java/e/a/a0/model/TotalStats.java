package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * @description Extra的total字段
 */
public class TotalStats implements Serializable, DataItem.ExtraMarker {

    /**
     * The one long count this extra-marker payload carries, serialized as "total" and zero when
     * absent.
     */
    @SerializedName("total")
    public long total;

}
