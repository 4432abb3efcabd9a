/*
 * Shows the screen that follows a video export. It reads the template, edit context and upload
 * model from the launching intent. It closes itself unless the exported file exists and the share
 * helper initialises; otherwise it loops the video in a surface-backed preview. Buttons copy the
 * file into the public camera folder, hand it to the shared VideoUploadManager for publishing or a
 * description submission, share it to installed apps, or route elsewhere. Saving either waits
 * behind a reward ad or runs before an interstitial, depending on the ad count. The player, share
 * helper and native ad adapter are created in onCreate and released in onDestroy; a finished share
 * or save triggers the rating prompt.
 */
package com.kwai.mv.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kwai.kanas.Kanas;
import com.kwai.mv.commercialization.manager.RewardAdManager;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.export.log.EditContext;
import com.kwai.video.editorsdk2.ExportTask;
import com.braderia.gifshow.bean.ExportVideoUploadModel;
import com.braderia.gifshow.dialog.MvProgressDialog;
import com.braderia.gifshow.widget.RectProgressView;

import app.AnimIds;
import app.AppConfig;
import app.AppContext;
import app.BaseActivity;
import app.DrawableIds;
import app.Ids;
import app.LayoutIds;
import app.res3.StringRes;
import app.account.AccountManager;
import app.ad.loader.AdManager;
import app.ad.loader.InterstitialAdLoader;
import app.common.util.AppUtils;
import app.mv.listener.ExportAdListener;
import ext.core.app.export.FeatureMeTextWatcher;
import app.ad.export.ExportNativeAdapter;
import app.export.ad.event.ExportActivityHolder;
import app.watermark.report.EventReporter;
import app.resources2.HomeRouter;
import app.resources2.HomeRouterImpl;
import app.mv.util.EventLogger;
import app.mv.util.AlbumLogger.ExportHelper;
import app.log.PublishTimer;
import app.model.MvTemplate;
import app.mv.template.TemplateAdSlot;
import app.mv.page.ActionType;
import app.mv.page.PageType;
import app.net.retrofit.RxSchedulers;
import ext.core.app.pendant.PendantBizService;
import ext.core.app.pendant.PendantRouter;
import app.rate.manager.RateManager;
import app.page.RatePageHost;
import ext.core.app.share.platform.PlatformShare;
import ext.core.app.share.platform.ShareListener;
import app.upload.UploadTask;
import app.upload.VideoUploadManager;
import app.util.ResourceUtils;
import app.util.SettingsStore;
import ext.core.ui.keyboard.layout.KeyboardHelper;
import app.service.ServiceLocator;
import ui.util.HashUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.apache.commons.io.FileUtils;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import xyz.fenverio.ad.common.listeners.KwaiAdListener;

/**
 * Acts as the surface callback for its own preview player and as a rate page host whose rating
 * prompt is gated on the export page type.
 */
public class ExportCompletedActivity extends BaseActivity implements SurfaceHolder.Callback, RatePageHost {
  private static final String KEY_MV_TEMPLATE = "key_mv_template";
  private static final String KEY_EXPORT_CONTEXT = "key_export_context";
  private static final String KEY_EXPORT_VIDEO_UPLOAD_MODEL = "key_export_video_upload_model";

  /**
   * The three extras use the same keys onCreate reads back: the template as a Serializable extra,
   * the context and upload model as Parcelable extras. A missing one makes the new screen finish
   * at once.
   */
  public static void launch(
      Context context,
      MvTemplate mvTemplate,
      ExportVideoUploadModel uploadModel,
      EditContext editContext) {
    Intent intent = new Intent(context, ExportCompletedActivity.class);
    intent.putExtra(KEY_EXPORT_VIDEO_UPLOAD_MODEL, uploadModel);
    intent.putExtra(KEY_MV_TEMPLATE, mvTemplate);
    intent.putExtra(KEY_EXPORT_CONTEXT, editContext);
    context.startActivity(intent);
  }

  /**
   * Static wrapper so code holding only an activity reference can start the album save.
   */
  public static void saveVideo(ExportCompletedActivity activity) {
    activity.saveVideoToAlbum();
  }

  /**
   * Screen height minus 328dp, computed once in onCreate; updatePreviewSize uses it as the
   * preview's target height.
   */
  public int maxPreviewHeight;
  /**
   * Set to null in onDestroy, which is why the surface callbacks and ad listener check it before
   * use.
   */
  public IjkMediaPlayer mediaPlayer;

  public File videoFile;
  public PlatformShare platformShare;

  public TextView saveAndPublishButton;
  public TextView saveToLocalButton;
  public RectProgressView previewContainer;
  public ImageView playIcon;
  public SurfaceView surfaceView;

  public ConstraintLayout featureMeLayout;
  public TextView featureMeButton;
  public TextView featureMeRemind;
  public TextView findNewFriend;
  public TextView findNewFriendRemind;
  public TextView featureMeSubmit;
  public EditText featureMeEditText;

  /**
   * Assigned on the main thread only after a copy succeeds; once set, later save requests just
   * show the success toast and copy nothing.
   */
  public File savedFile;

  public ImageView whatsappShareBtn;
  public ImageView facebookShareBtn;
  public ImageView insShareBtn;
  public ImageView tiktokShareBtn;
  public ImageView uvideoShareBtn;

  public ImageView vstatusShareBtn;
  public ImageView vmateShareBtn;
  public ImageView moreShareBtn;
  public LinearLayout shareScrollBarContainer;
  /**
   * 40dp in pixels, applied to the share bar's bottom margin by restoreMainLayout.
   */
  public int scrollBottomMargin;

  public MvTemplate mvTemplate;
  public EditContext exportContext;
  public ExportVideoUploadModel uploadModel;

  public ExportNativeAdapter exportNativeAdapter;
  /**
   * True only when an opening ad paused a playing video, so closing the ad resumes playback only
   * in that case.
   */
  public boolean mediaPausedByAd;
  /**
   * When true and the ad count is zero, the save button saves directly instead of loading a reward
   * ad.
   */
  public boolean rewardUnlocked;
  /**
   * Set by shareListener.onShare and consumed once in onResume to post the rating trigger.
   */
  public boolean shareCompleted = false;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (platformShare != null) {
      if (platformShare.facebookShare != null) {
        if (platformShare.facebookShare.callbackManager != null) {
          platformShare.facebookShare.callbackManager
              .onActivityResult(requestCode, resultCode, data);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Stays false unless all three extras are present, the upload model has a non-empty path and
    // that file exists.
    boolean isDataValid = false;
    // A failing extra read is only logged; the fields stay null and the check below then closes
    // the screen.
    try {
      mvTemplate = (MvTemplate) getIntent().getSerializableExtra(KEY_MV_TEMPLATE);
      exportContext = getIntent().getParcelableExtra(KEY_EXPORT_CONTEXT);
      uploadModel = getIntent().getParcelableExtra(KEY_EXPORT_VIDEO_UPLOAD_MODEL);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (mvTemplate != null && exportContext != null && uploadModel != null) {
      String videoPath = uploadModel.getVideoPath();
      if (!TextUtils.isEmpty(videoPath)) {
        videoFile = new File(videoPath);
        isDataValid = videoFile.exists();
      }
    }

    // Finishing before setContentView means no view lookups run for bad input.
    if (!isDataValid) {
      finish();
      return;
    }

    // The share helper works on the absolute path of the exported file; if its init reports
    // failure the screen closes without showing anything.
    platformShare = new PlatformShare(this, videoFile.getAbsolutePath());
    boolean shareInitialized = platformShare.init();
    if (!shareInitialized) {
      finish();
      return;
    }

    setContentView(LayoutIds.activity_export_completed);

    scrollBottomMargin = AppUtils.dpToPx(40.0F);
    maxPreviewHeight = AppUtils.getScreenHeight() - AppUtils.dpToPx(328.0F);
    AppUtils.getScreenHeight();
    AppUtils.dpToPx(380.0F);

    saveAndPublishButton = findViewById(Ids.save_and_publish);
    saveToLocalButton = findViewById(Ids.save_to_local);
    shareScrollBarContainer = findViewById(Ids.share_scroll_bar_container);

    previewContainer = findViewById(Ids.mv_preview_container);
    playIcon = findViewById(Ids.mv_play_icon);
    featureMeEditText = findViewById(Ids.feature_me_edit_text);
    featureMeSubmit = findViewById(Ids.feature_me_submit);
    featureMeSubmit.setEnabled(false);
    surfaceView = findViewById(Ids.surface_view);
    // Registering this activity lets surfaceCreated and surfaceDestroyed attach and detach the
    // player display.
    surfaceView.getHolder().addCallback(this);

    featureMeLayout = findViewById(Ids.feature_me_layout);
    // The description panel and the post-publish buttons stay hidden until the publish button is
    // pressed.
    featureMeLayout.setVisibility(View.INVISIBLE);
    featureMeButton = findViewById(Ids.feature_me);
    featureMeButton.setVisibility(View.INVISIBLE);
    if (AppConfig.isOverseas) {
      Drawable featureMeDrawable = ResourceUtils.getDrawable(DrawableIds.ic_feature_me_bg_normal);
      featureMeButton.setBackground(featureMeDrawable);
    } else {
      Drawable featureMeDrawable = ResourceUtils.getDrawable(DrawableIds.ic_common_btn_background);
      featureMeButton.setBackground(featureMeDrawable);
    }
    featureMeRemind = findViewById(Ids.feature_me_remind);
    featureMeRemind.setVisibility(View.INVISIBLE);
    findNewFriend = findViewById(Ids.find_new_friend);
    findNewFriend.setVisibility(View.INVISIBLE);
    findNewFriendRemind = findViewById(Ids.find_new_friend_remind);
    findNewFriendRemind.setVisibility(View.INVISIBLE);

    whatsappShareBtn = findViewById(Ids.whatsapp_share_btn);
    facebookShareBtn = findViewById(Ids.facebook_share_btn);
    insShareBtn = findViewById(Ids.ins_share_btn);
    tiktokShareBtn = findViewById(Ids.tiktok_share_btn);
    uvideoShareBtn = findViewById(Ids.uvideo_share_btn);
    vstatusShareBtn = findViewById(Ids.vstatus_share_btn);
    vmateShareBtn = findViewById(Ids.vmate_share_btn);
    moreShareBtn = findViewById(Ids.more_share_btn);

    // Each share button becomes visible only when its target package is installed; otherwise it
    // keeps the visibility from the layout. The button below checks two packages and appears if
    // either is present.
    if (AppUtils.isPackageInstalled("com.whatsapp")) {
      whatsappShareBtn.setVisibility(View.VISIBLE);
    }
    if (AppUtils.isPackageInstalled("com.facebook.katana")) {
      facebookShareBtn.setVisibility(View.VISIBLE);
    }
    if (AppUtils.isPackageInstalled("com.instagram.android")) {
      insShareBtn.setVisibility(View.VISIBLE);
    }
    if (AppUtils.isPackageInstalled("com.ss.android.ugc.trill")
        || AppUtils.isPackageInstalled("com.zhiliaoapp.musically")) {
      tiktokShareBtn.setVisibility(View.VISIBLE);
    }
    // The next two targets are offered only when AppConfig.isOverseas is false, the one after that
    // only when it is true.
    if (!AppConfig.isOverseas) {
      if (AppUtils.isPackageInstalled("com.kwai.global.video.social.kwaigo")) {
        uvideoShareBtn.setVisibility(View.VISIBLE);
      }
      if (AppUtils.isPackageInstalled("com.uc.vmate")) {
        vmateShareBtn.setVisibility(View.VISIBLE);
      }
    }
    if (AppConfig.isOverseas) {
      if (AppUtils.isPackageInstalled("com.video.music")) {
        vstatusShareBtn.setVisibility(View.VISIBLE);
      }
    }

    // Tapping the preview toggles playback; the play icon is visible exactly while paused.
    previewContainer.setOnClickListener(
        v -> {
          if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playIcon.setVisibility(View.VISIBLE);
          } else {
            mediaPlayer.start();
            playIcon.setVisibility(View.GONE);
          }
        });
    // With a zero ad count, an unlocked reward allows a direct save; otherwise a reward ad is
    // loaded with an ExportAdListener for this activity. With a non-zero count the save starts at
    // once and an interstitial is loaded with the template's resource id and making key; its
    // PlaybackAdListener pauses the preview while the ad is open.
    saveToLocalButton.setOnClickListener(
        v -> {
          EventReporter.reportEvent(mvTemplate, exportContext, "saveToLocal");
          if (AdManager.INSTANCE.isAdCountZero()) {
            if (rewardUnlocked) {
              saveVideoToAlbum();
            } else {
              RewardAdManager.INSTANCE.loadRewardAd(
                  this,
                  TemplateAdSlot.REWARD_SAVE_LOCAL,
                  "target_unlock_id",
                  StringRes.ad_vip_save_to_local_guide,
                  new ArrayMap<>(),
                  new ExportAdListener(this));
            }
          } else {
            saveVideoToAlbum();
            InterstitialAdLoader loader = InterstitialAdLoader.INSTANCE;
            TemplateAdSlot slot = TemplateAdSlot.INTERSTITIAL_SAVE_LOCAL;
            ArrayMap<String, Object> extras = new ArrayMap<>();
            extras.put("resourceId", mvTemplate.getResourceId());
            extras.put("makingKey", exportContext.getMakingKey());
            loader.load(slot, extras, new PlaybackAdListener());
          }
        });
    findViewById(Ids.done_btn)
        .setOnClickListener(
            v -> {
              // Shot exports return home with the shot deep link. Exports with an extra URL open
              // home plus the pendant screen. Everything else goes through the router activity's
              // open call.
              if (exportContext.isFromShot()) {
                HomeRouterImpl router =
                    (HomeRouterImpl) ServiceLocator.getService(HomeRouter.class);
                Intent intent = router.createHomeIntent(this);
                Uri uri = Uri.parse("mvmaster://app.example/shot");
                intent.setData(uri);
                startActivity(intent);
              } else {
                String extraUrl = exportContext.getExtraUrl();
                if (!TextUtils.isEmpty(extraUrl)) {
                  PendantRouter pendantRouter =
                      (PendantRouter) ServiceLocator.getService(PendantBizService.class);
                  String upId = "";
                  String upName = "";
                  Intent pendantInfoIntent =
                      pendantRouter.createPendantIntent(this, upId, upName, extraUrl);
                  HomeRouterImpl router =
                      (HomeRouterImpl) ServiceLocator.getService(HomeRouter.class);
                  Intent homeIntent = router.createHomeIntent(this);
                  // The second intent ends up on top, so leaving the pendant screen lands on home
                  // rather than on this finished activity.
                  startActivities(new Intent[] {homeIntent, pendantInfoIntent});
                } else {
                  BrileDexRouterActivity.Companion.open(this);
                }
              }
              MvTemplate template = mvTemplate;
              EditContext editContext = exportContext;
              // Every path logs the Click/Done event with template id, badge and the context's log
              // parameters, then finishes this screen.
              Map map =
                  MapsKt.mutableMapOf(
                      new Pair[] {
                        new Pair<>("templateId", template.id), new Pair<>("showTag", template.badge)
                      });
              map.putAll(editContext.getLogParams());
              EventLogger.Companion.logEvent("Click", "Done", map);
              finish();
            });
    findViewById(Ids.back_btn).setOnClickListener(v -> finish());
    // Every share button passes its target key and the shared listener, so all targets log and
    // flag completion the same way.
    whatsappShareBtn.setOnClickListener(
        v -> platformShare.share("whatsapp", null, shareListener));
    facebookShareBtn.setOnClickListener(
        v -> platformShare.share("facebook", null, shareListener));
    insShareBtn.setOnClickListener(
        v -> platformShare.share("instagram", null, shareListener));
    tiktokShareBtn.setOnClickListener(
        v -> platformShare.share("tiktok", null, shareListener));
    uvideoShareBtn.setOnClickListener(
        v -> platformShare.share("uvideo", null, shareListener));
    vmateShareBtn.setOnClickListener(
        v -> platformShare.share("vmate", null, shareListener));
    vstatusShareBtn.setOnClickListener(
        v -> platformShare.share("vstatus", null, shareListener));
    moreShareBtn.setOnClickListener(
        v -> platformShare.share("system", null, shareListener));
    saveAndPublishButton.setOnClickListener(
        v -> {
          // Publishing replaces the save buttons with the description button (overseas) or the
          // find-friends button, adding a login reminder when no user is logged in.
          int hidden = View.INVISIBLE;
          saveToLocalButton.setVisibility(hidden);
          saveAndPublishButton.setVisibility(hidden);

          if (AppConfig.isOverseas) {
            featureMeButton.setVisibility(View.VISIBLE);
            if (!AccountManager.loginRecorder.isLoggedIn()) {
              featureMeRemind.setVisibility(View.VISIBLE);
              String shareRemind =
                  ResourceUtils.getString(StringRes.login_to_share, new Object[0]);
              featureMeRemind.setText(shareRemind);
            }
          } else {
            findNewFriend.setVisibility(View.VISIBLE);
            if (!AccountManager.loginRecorder.isLoggedIn()) {
              findNewFriendRemind.setVisibility(View.VISIBLE);
            }
          }
          // onCreate already enqueued the upload when the last choice was upload, so this enqueues
          // only in the other case, avoiding a second upload of the same model.
          if (uploadModel != null) {
            if (!SettingsStore.isLastChooseUpload()) {
              VideoUploadManager.getInstance().enqueueUpload(uploadModel, exportContext);
            }
          }
          EventReporter.reportEvent(mvTemplate, exportContext, "saveAndPublish");
          // Publishing also saves a copy to the album; a repeat save only toasts once savedFile is
          // set.
          saveVideoToAlbum();

          MvTemplate template = mvTemplate;
          EditContext editContext = exportContext;
          // Publish timing starts from elapsed realtime, which does not jump with wall-clock
          // changes.
          PublishTimer.startTime = SystemClock.elapsedRealtime();
          editContext.setTemplateType(template.templateType);
          String pref = "PublishVideo";
          Map map =
              MapsKt.mutableMapOf(
                  new Pair[] {
                    new Pair<>("templateId", template.id), new Pair<>("showTag", template.badge)
                  });
          map.putAll(editContext.getLogParams());
          EventLogger.Companion.logEvent$default(
              EventLogger.Companion,
              "State",
              pref,
              map,
              editContext.getMakingKey(),
              false,
              16);

          // Hand the exported video over to the upload manager for publishing
          VideoUploadManager uploadManager = VideoUploadManager.getInstance();
          String path = videoFile.getAbsolutePath();
          // Three cases keyed by the file path. An already uploaded task is published now. A
          // failed task is queued again, processing is restarted and the path is marked for
          // publishing. Otherwise the upload is still pending, and the path is only recorded in
          // pendingPublishPaths.
          UploadTask uploadedTask = uploadManager.uploadedTasks.get(path);
          UploadTask failedTask = uploadManager.failedTasks.get(path);
          if (uploadedTask != null) {
            uploadManager.submitPublish(uploadedTask);
          } else if (failedTask != null) {
            uploadManager.pendingTasks.add(failedTask);
            uploadManager.processNextUpload();
            uploadManager.pendingPublishPaths.add(path);
          } else {
            uploadManager.pendingPublishPaths.add(path);
          }
        });

    featureMeButton.setOnClickListener(
        v -> {
          // Logs the FeatureMe state and a description-shown event tagged as coming from Publish.
          MvTemplate template = mvTemplate;
          EditContext editContext = exportContext;
          Map map =
              MapsKt.mutableMapOf(
                  new Pair[] {
                    new Pair<>("templateId", template.id), new Pair<>("showTag", template.badge)
                  });
          map.putAll(editContext.getLogParams());
          EventLogger.Companion.logEvent("State", "FeatureMe", map);
          Map fromMap = new androidx.collection.ArrayMap<>();
          fromMap.put("From", "Publish");
          EventLogger.Companion.logEvent("Show", "CompleteDescriptionShow", fromMap);
          // The description panel stays on this screen; the close button hides it again.
          featureMeLayout.setVisibility(View.VISIBLE);
        });
    findNewFriend.setOnClickListener(
        v -> {
          EventLogger.Companion.logEvent("Click", "FindNewFriends", (Map) null);
          // openExplore finishes this screen, so nothing here runs after it.
          openExplore();
        });
    findViewById(Ids.feature_me_close)
        .setOnClickListener(
            v -> {
              // Hides the keyboard before restoring the layout so the resize uses the full height.
              AppUtils.hideSoftInput(this);
              restoreMainLayout();
            });
    featureMeSubmit.setOnClickListener(
        v -> {
          AppUtils.hideSoftInput(this);
          // Same three-way dispatch as publishing, but the description text travels along. It is
          // submitted directly with an uploaded task; otherwise it is stored in
          // pendingFeatureMeTexts under the file path.
          String text = featureMeEditText.getText().toString();
          VideoUploadManager uploadManager = VideoUploadManager.getInstance();
          String path = videoFile.getAbsolutePath();
          UploadTask uploadedTask = uploadManager.uploadedTasks.get(path);
          UploadTask failedTask = uploadManager.failedTasks.get(path);
          if (uploadedTask != null) {
            uploadManager.submitFeatureMe(uploadedTask, text);
          } else if (failedTask != null) {
            uploadManager.pendingTasks.add(failedTask);
            uploadManager.processNextUpload();
            uploadManager.pendingFeatureMeTexts.put(path, text);
          } else {
            uploadManager.pendingFeatureMeTexts.put(path, text);
          }
          restoreMainLayout();
          EventReporter.report("Publish", text);
          // Disabling the description button after submitting limits this screen to one
          // description per export.
          featureMeButton.setEnabled(false);
        });
    featureMeEditText.addTextChangedListener(new FeatureMeTextWatcher(this));

    // Caching is on and the preload duration is two seconds, converted to 2000 ms; setCacheMode
    // and setCacheKey below tie the cache to an MD5 of the file path.
    mediaPlayer =
        new IjkMediaPlayer.Builder(getApplicationContext())
            .enableCache(true)
            .setPreLoadDurationMs(1, TimeUnit.SECONDS.toMillis(2L))
            .build();
    mediaPlayer.setCacheMode(0);
    mediaPlayer.setOnPreparedListener(
        new IMediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(IMediaPlayer mp) {
            // Playback starts as soon as preparation finishes and loops.
            mp.start();
            mp.setLooping(true);
            mp.setOnInfoListener(
                new IMediaPlayer.OnInfoListener() {
                  @Override
                  public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    // The decoded size is read when the first frame renders, so the preview is
                    // resized to the real video aspect.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                      updatePreviewSize(
                          mediaPlayer.getDecodedVideoWidth(),
                          mediaPlayer.getDecodedVideoHeight(),
                          maxPreviewHeight);
                    }
                    return false;
                  }
                });
          }
        });
    // Failures while setting the source or preparing are only logged; the preview then stays empty
    // and no prepared callback starts playback.
    try {
      mediaPlayer.setDataSource(videoFile.getAbsolutePath());
      mediaPlayer.setCacheKey(HashUtil.md5(videoFile.getAbsolutePath()));
      mediaPlayer.setDisplay(surfaceView.getHolder());
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // When the last choice was upload, any pending publish path and description text keyed by this
    // file are removed, and the upload is enqueued at once; the publish button then skips its own
    // enqueue.
    if (SettingsStore.isLastChooseUpload()) {
      VideoUploadManager.getInstance().pendingFeatureMeTexts.remove(videoFile.getAbsolutePath());
      VideoUploadManager.getInstance().pendingPublishPaths.remove(videoFile.getAbsolutePath());
      VideoUploadManager.getInstance().enqueueUpload(uploadModel, exportContext);
    }

    View rootView = findViewById(Ids.root);
    View layoutRoot = findViewById(Ids.root);
    // On every global layout pass the keyboard helper adjusts the root, so the description input
    // stays reachable while the soft keyboard is open.
    rootView
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                KeyboardHelper.adjustLayout(rootView, layoutRoot);
              }
            });
    // The native ad adapter is created once, attached to the decor view and bound with an
    // ExportActivityHolder for this activity; onDestroy destroys it.
    if (exportNativeAdapter == null) {
      exportNativeAdapter = new ExportNativeAdapter();
      exportNativeAdapter.bindView(getWindow().getDecorView());
      Object mvTemplate = new Object();
      ExportActivityHolder exportHolder = new ExportActivityHolder(this);
      exportNativeAdapter.bind(mvTemplate, exportHolder);
    }
    Kanas kanas = Kanas.get();
    String pageName = getPageName();
    Bundle pageParams = createPageArgs();
    // The page is logged with the export context and template before Kanas is told the current
    // page is PUBLISH with the same arguments.
    ExportHelper.INSTANCE.logPage(exportContext, mvTemplate, pageParams);
    kanas.setCurrentPage(pageName, pageParams);
  }

  @Override
  public void onDestroy() {
    // Cancels the share helper's export task, detaches it from this activity and dismisses its
    // dialogs so none outlive the window.
    super.onDestroy();
    if (platformShare != null) {
      ExportTask exportTask = platformShare.exportTask;
      if (exportTask != null) {
        exportTask.cancel();
      }
      platformShare.activity = null;
      MvProgressDialog progressDialog = platformShare.progressDialog;
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      Dialog dialog = platformShare.dialog;
      if (dialog != null) {
        dialog.dismiss();
      }
    }
    // Releasing and nulling the player makes later surface and ad callbacks skip it; a release
    // failure is only logged.
    try {
      if (mediaPlayer != null) {
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (exportNativeAdapter != null) exportNativeAdapter.destroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing in the background also shows the play icon, matching the tap toggle.
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      playIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Playback restarts on return; a share finished while away posts the rating trigger once, then
    // the flag resets.
    if (!mediaPlayer.isPlaying()) {
      mediaPlayer.start();
      playIcon.setVisibility(View.GONE);
    }
    if (shareCompleted) {
      RateManager.INSTANCE.postTrigger(ActionType.SHARE_OR_SAVE_VIDEO);
      shareCompleted = false;
    }
  }

  @Override
  public boolean isRateVisible() {
    // The rating prompt may appear only when the rate manager's page matches the export page type.
    return RateManager.INSTANCE.isPageMatch(PageType.EXPORT);
  }

  @Override
  public boolean isSlidable() {
    return false;
  }

  @Override
  public String getPageName() {
    return "PUBLISH";
  }

  public boolean isFullScreen() {
    return false;
  }

  public final void openExplore() {
    // The intent is limited to this app's package so the explore deep link resolves inside the
    // app; this screen then finishes with a slide-left transition.
    Intent intent =
        new Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://app.example/explore"));
    intent.setPackage(AppContext.get().getPackageName());
    startActivity(intent);
    finish();
    overridePendingTransition(AnimIds.slide_in_from_right, AnimIds.slide_out_to_left);
  }

  public final void restoreMainLayout() {
    // Restores the post-publish state after the panel closes. The save buttons stay hidden and the
    // description button shows, with a reminder if logged out. The preview is resized from the
    // current decoded size, the share bar gets its 40dp margin back and the panel is hidden.
    saveToLocalButton.setVisibility(View.INVISIBLE);
    saveAndPublishButton.setVisibility(View.INVISIBLE);
    featureMeButton.setVisibility(View.VISIBLE);
    if (!AccountManager.loginRecorder.isLoggedIn()) {
      featureMeRemind.setVisibility(View.VISIBLE);
    }
    int mediaPlayerWidth = mediaPlayer.getDecodedVideoWidth();
    int mediaPlayerHeight = mediaPlayer.getDecodedVideoHeight();
    updatePreviewSize(mediaPlayerWidth, mediaPlayerHeight, maxPreviewHeight);
    ConstraintLayout.LayoutParams layoutParams =
        (ConstraintLayout.LayoutParams) shareScrollBarContainer.getLayoutParams();
    layoutParams.bottomMargin = scrollBottomMargin;
    shareScrollBarContainer.requestLayout();
    featureMeLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The surface can be recreated, for example after returning from the background, so the player
    // is reattached to each new holder.
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Detaching on destroy keeps the player from drawing into a surface that no longer exists.
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(null);
    }
  }

  @SuppressLint("CheckResult")
  public final void saveVideoToAlbum() {
    ExportCompletedActivity activity = this;
    if (savedFile != null) {
      Toast.makeText(activity, StringRes.save_success, Toast.LENGTH_LONG).show();
      return;
    }
    Callable<File> callable = () -> {
      File externalStorage =
          Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
      // A missing DCIM directory throws, which routes to the failure toast instead of a copy.
      if (externalStorage == null) {
        throw new NullPointerException("DCIM folder is null!");
      }
      String cameraDir = externalStorage.getAbsolutePath() + "/Camera/";
      File folder = new File(cameraDir);
      if (!folder.exists()) {
        FileUtils.forceMkdir(folder);
      }
      Locale locale = Locale.ENGLISH;
      long time = System.currentTimeMillis();
      // The copy is named from the current time in the yyyyMMdd_HHmmss pattern with .mp4, using an
      // English locale so digits are ASCII; forceMkdir first creates the Camera folder if needed.
      String name =
          new SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(time) + ".mp4";
      File newVideoFile = new File(cameraDir, name);
      File savedFile = videoFile;
      FileUtils.copyFile(savedFile, newVideoFile);
      int sdkInt = Build.VERSION.SDK_INT;
      Context context = ExportCompletedActivity.this;
      String[] path = new String[]{newVideoFile.getAbsolutePath()};
      // Scanning the new file makes the media store, and so the gallery, list it.
      MediaScannerConnection.scanFile(context, path, null, null);
      return newVideoFile;
    };
    io.reactivex.Observable
        .fromCallable(callable)
        .subscribeOn(RxSchedulers.BACKGROUND)
        .observeOn(RxSchedulers.MAIN)
        .subscribe(
                file -> {
                  // On success the copy is remembered, success is toasted and the rating trigger
                  // posted; any error is logged and the failure toast shown.
                  ExportCompletedActivity.this.savedFile = file;
                  Toast.makeText(activity, StringRes.save_success, Toast.LENGTH_LONG).show();
                  RateManager.INSTANCE.postTrigger(ActionType.SHARE_OR_SAVE_VIDEO);
                },
                throwable -> {
                  throwable.printStackTrace();
                  Toast.makeText(activity, StringRes.save_fail, Toast.LENGTH_LONG).show();
                });
  }

  /**
   * Fits the preview to the video aspect, sized to maxPreviewHeight unless that would exceed a
   * width limit held in finalHeight. The limit is screen width minus 50dp for landscape or square
   * video, minus 140dp for portrait. Padding is added on each side to the final size.
   */
  public final void updatePreviewSize(int videoWidth, int videoHeight, int maxPreviewHeight) {
    // Both sizes are zero before decoding starts; returning keeps the divisions below from
    // dividing by zero.
    if (videoHeight == 0 || videoWidth == 0) {
      return;
    }
    ViewGroup.MarginLayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) previewContainer.getLayoutParams();
    int finalHeight;
    if (videoWidth >= videoHeight) {
      int dp50 = AppUtils.dpToPx(50.0F);
      finalHeight = AppUtils.getScreenWidth() - dp50;
      AppUtils.dpToPx(120.0F);
    } else {
      int dp140 = AppUtils.dpToPx(140.0F);
      finalHeight = AppUtils.getScreenWidth() - dp140;
      AppUtils.dpToPx(110.0F);
    }
    // Example: 720x1280 video, maxPreviewHeight 1000, screen width 1080 and 140dp at 3x density
    // gives a limit of 660. 720*1000/1280 = 562 fits, so the size is 562x1000.
    int expectedWidth = videoWidth * maxPreviewHeight / videoHeight;
    if (expectedWidth < finalHeight) {
      int childHeight = expectedWidth + previewContainer.getPaddingLeft();
      layoutParams.width = childHeight + previewContainer.getPaddingRight();
      int childWidth = maxPreviewHeight + previewContainer.getPaddingTop();
      layoutParams.height = childWidth + previewContainer.getPaddingBottom();
    } else {
      // Example: 1920x1080 video with a limit of 930 gives 1777, too wide. Width is 930 and height
      // 1080*930/1920 = 523.
      expectedWidth = videoHeight * finalHeight / videoWidth;
      int childHeight = finalHeight + previewContainer.getPaddingLeft();
      layoutParams.width = childHeight + previewContainer.getPaddingRight();
      int childWidth = expectedWidth + previewContainer.getPaddingTop();
      layoutParams.height = childWidth + previewContainer.getPaddingBottom();
    }
    // The preview is centred in the screen height left after 313dp, then shifted down 56dp.
    // Example: 2340 screen, 939 reserved, height 1000 gives 401/2 + 168 = 368.
    int bottomSpace = AppUtils.getScreenHeight() -
            AppUtils.dpToPx(313.0F) - layoutParams.height;
    int marginTop = bottomSpace / 2 + AppUtils.dpToPx(56.0F);
    layoutParams.topMargin = marginTop;
    previewContainer.requestLayout();
  }

  /**
   * Pauses the preview while an interstitial is open and resumes it on close, only if the pause
   * was caused by the ad.
   */
  public class PlaybackAdListener extends KwaiAdListener {
    @Override
    public void onAdClosed() {
      super.onAdClosed();
      if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
        if (mediaPausedByAd) {
          mediaPlayer.start();
          mediaPausedByAd = false;
        }
      }
    }

    @Override
    public void onAdOpened() {
      super.onAdOpened();
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        mediaPausedByAd = true;
      }
    }
  }

  /**
   * Logs each share with its platform key and marks shareCompleted, so onResume posts the rating
   * trigger once on return; cancellation does nothing.
   */
  public ShareListener shareListener =
          new ShareListener() {
    @Override
    public void onShare(String target) {
      MvTemplate template = ExportCompletedActivity.this.mvTemplate;
      EditContext editContext = ExportCompletedActivity.this.exportContext;
      editContext.setTemplateType(template.templateType);
      Map map =
          MapsKt.mutableMapOf(
              new Pair[] {
                new Pair<>("templateId", template.id), new Pair<>("showTag", template.badge)
              });
      map.putAll(editContext.getLogParams());
      map.put("platform", target);
      EventLogger.Companion.logEvent("Share", "ShareVideo", map);
      ExportCompletedActivity.this.shareCompleted = true;
    }

    @Override
    public void onCancel() {}
  };
}
