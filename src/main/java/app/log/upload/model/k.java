package app.log.upload.model;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Keeps the adapter reference and declares no methods of its own.
 */
public final class k implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

    public final AbstractAdViewAdapter a;

    public k(AbstractAdViewAdapter adapter) {
        super();
        this.a = adapter;
    }
}
