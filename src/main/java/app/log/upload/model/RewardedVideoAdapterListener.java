package app.log.upload.model;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Keeps the adapter reference and declares no methods of its own.
 */
public final class RewardedVideoAdapterListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

    public final AbstractAdViewAdapter adapter;

    public RewardedVideoAdapterListener(AbstractAdViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
