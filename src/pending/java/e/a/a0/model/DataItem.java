package e.a.a0.model;

import java.io.Serializable;

public class DataItem implements Serializable {

    @e.l.f.d0.c("key")
    public String key;

    /**
     * Both dimension and value are declared Object, so readers must check the runtime type.
     */
    @e.l.f.d0.c("dimension")
    public Object dimension;

    @e.l.f.d0.c("value")
    public Object value;

    public interface ExtraMarker {
    }

    public interface ReportableMarker {
    }
}
