package app.log.upload.model;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

import e.l.b.e.h.a.ng;

public final class j extends e.l.b.e.a.w.a {

    public final AbstractAdViewAdapter a;

    public j(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public final void a() {
        // Both lookups must be non-null, otherwise the call does nothing. The bundle is forwarded
        // unchanged.
        if (AbstractAdViewAdapter.zzb(a) != null && AbstractAdViewAdapter.zza(a) != null) {
            Bundle bundle = AbstractAdViewAdapter.zzb(a).a.a();
            ((ng) AbstractAdViewAdapter.zza(a)).a(bundle);
        }
    }
}
