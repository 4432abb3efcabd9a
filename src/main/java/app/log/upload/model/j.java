package app.log.upload.model;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

public final class j extends AdMetadataListener {

    public final AbstractAdViewAdapter a;

    public j(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public final void onAdMetadataChanged() {
        // Both lookups must be non-null, otherwise the call does nothing. The bundle is forwarded
        // unchanged.
        if (AbstractAdViewAdapter.zzb(a) != null && AbstractAdViewAdapter.zza(a) != null) {
            Bundle bundle = AbstractAdViewAdapter.zzb(a).getAdMetadata();
            AbstractAdViewAdapter.zza(a).zzb(bundle);
        }
    }
}
