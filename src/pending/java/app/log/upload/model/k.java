package app.log.upload.model;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Keeps the adapter reference and declares no methods of its own.
 */
public final class k implements e.l.b.e.a.w.c {

    public final AbstractAdViewAdapter a;

    public k(AbstractAdViewAdapter adapter) {
        super();
        this.a = adapter;
    }
}
