package app.log.upload.model;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

import com.google.android.gms.ads.reward.AdMetadataListener;

public final class AdMetadataForwarder extends AdMetadataListener {

    public final AbstractAdViewAdapter adapter;

    public AdMetadataForwarder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdMetadataChanged() {
        // Both lookups must be non-null, otherwise the call does nothing. The bundle is forwarded
        // unchanged.
        if (AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null) {
            Bundle bundle = AbstractAdViewAdapter.zzb(adapter).getAdMetadata();
            AbstractAdViewAdapter.zza(adapter).zzb(bundle);
        }
    }
}
