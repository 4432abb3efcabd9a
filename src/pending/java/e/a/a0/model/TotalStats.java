package e.a.a0.model;

import java.io.Serializable;

/**
 * @description Extra的total字段
 */
public class TotalStats implements Serializable, DataItem.ExtraMarker {

    /**
     * The only field; a long, so totals beyond int range fit.
     */
    @e.l.f.d0.c("total")
    public long total;

}
