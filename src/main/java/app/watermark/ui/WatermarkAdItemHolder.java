package app.watermark.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import android.util.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.braderia.gifshow.bean.WatermarkInfoModel;
import com.kwai.mv.commercialization.manager.RewardAdManager;

import app.base.mv.edit.watermark.event.WatermarkRemovedEvent;
import app.common.util.AppUtils;
import app.mv.template.TemplateAdSlot;
import app.res3.StringRes;
import e.a.a.t1.recycler.adapter.ItemViewHolder;
import e.a.a.t1.recycler.adapter.RecyclerPresenter;
import xyz.fenverio.ad.common.listeners.KwaiAdListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The ad tile at the head of the watermark list (the placeholder with id -1): a tap goes through
 * the remove-watermark reward ad, and once the ad closes the watermark is taken off the video.
 */
public class WatermarkAdItemHolder extends RecyclerPresenter<WatermarkInfoModel> {

  @Override
  public void onBind(@NonNull WatermarkInfoModel model,
                     @NonNull ItemViewHolder.HolderContext context) {
    getItemView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Activity activity = AppUtils.getActivity(v.getContext());
        if (!(activity instanceof FragmentActivity)) {
          return;
        }
        RewardAdManager.INSTANCE.loadRewardAd((FragmentActivity) activity,
            TemplateAdSlot.REWARD_WATERMARK, "target_unlock_id", StringRes.ad_vip_unlock_guide,
            new ArrayMap<String, Object>(), new KwaiAdListener() {
              @Override
              public void onAdClosed() {
                EventBus.getDefault().post(new WatermarkRemovedEvent());
              }
            });
      }
    });
  }
}
