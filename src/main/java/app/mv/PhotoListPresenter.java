/*
 * Runs the edit screen's horizontal strip of template media and the actions available on each
 * item. The constructor sets the list's layout and edge spacing. editData must be set before
 * showPhotoActionDialog or changePhoto read the template. showPhotoActionDialog opens a bottom
 * menu: its change entry goes through changePhoto to the album screen, and its crop entry opens a
 * video or image crop route and records the item in lastCropInfo. changePhoto builds one path per
 * template photo slot and starts the album for a result, or reports a mismatch instead.
 */
package app.mv;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.album.MediaInfo;
import com.tencent.bugly.crashreport.CrashReport;

import app.AppConfig;
import app.AppContext;
import app.AppHolder;
import app.Ids;
import app.res3.StringRes;
import app.album.core.AlbumRouter;
import app.album.core.AlbumRouterImpl;
import app.common.util.AppUtils;
import app.dialog.BottomMenuDialog2;
import app.dialog.DialogLifecycleCallback;
import app.model.MvTemplate;
import app.model.sticker.StickerResource;
import app.model.sticker.TextSticker;
import e.a.a.c.imagecrop.CropNavigator;
import app.cache.font.ImageCropLauncher;
import app.mv.photocrop.CropService;
import app.mv.photocrop.impl.WatermarkCropProvider;
import app.mv.util.Analytics;
import app.mv.util.MvUtils;
import app.quote.recorder.ElementAdapter;
import app.res.Bools;
import app.storage.AppDirs;
import app.web.util.YodaUtils;
import plugin.core.RouterService;
import app.service.ServiceLocator;

import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * 媒体文件视图控制器
 */
@SuppressLint("CheckResult")
public class PhotoListPresenter {
    /** Posted when the user starts editing a photo of the template. */
    public static class ImageEditEvent {
    }


    public BrileDexActivity activity;
    public RecyclerView recyclerView;
    public ElementAdapter mediaAdapter;
    /**
     * Set only by the crop menu entry, after a crop screen has been started for a file that
     * exists.
     */
    public StickerResource lastCropInfo;
    public EditConfig editData;
    public BrileDexCallbacks callbacks;
    public Animator enterAnimator;
    public Animator exitAnimator;

    public PhotoListPresenter(BrileDexActivity activity, BrileDexCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;

        recyclerView = activity.findViewById(Ids.recycler_view);
        mediaAdapter = new ElementAdapter();

        // Orientation 0 is horizontal and the order is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Pixel spacings, computed once when the decoration is created.
            public int firstSpacing = AppUtils.dpToPx(14.5f);
            public int lastSpacing = AppUtils.dpToPx(12);

            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                lp.getViewLayoutPosition();

                int leftMargin = 0;
                int rightMargin = 0;

                // Offsets start at zero for each item, and then only the sides picked below are
                // set.
                rect.set(leftMargin, 0, rightMargin, 0);

                // The first item gets firstSpacing on its leading side, mirrored in right-to-left
                // layouts; a strip of one item is handled only by this case.
                if (parent.getChildAdapterPosition(view) == 0) {
                    if (YodaUtils.isRtlLayout()) {
                        rect.right = firstSpacing;
                        rect.left = 0;
                    } else {
                        rect.left = firstSpacing;
                        rect.right = 0;
                    }
                } else {
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    // The last item gets lastSpacing on its leading side and firstSpacing on its
                    // trailing side, and middle items get only lastSpacing on the leading side.
                    // For example, in left-to-right with three items the left and right offsets
                    // are 14.5dp/0, 12dp/0 and 12dp/14.5dp.
                    if (adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                        if (YodaUtils.isRtlLayout()) {
                            rect.right = lastSpacing;
                            rect.left = firstSpacing;
                        } else {
                            rect.left = lastSpacing;
                            rect.right = firstSpacing;
                        }
                    } else {
                        if (YodaUtils.isRtlLayout()) {
                            rect.right = lastSpacing;
                            rect.left = 0;
                        } else {
                            rect.left = lastSpacing;
                            rect.right = 0;
                        }
                    }
                }
            }
        });
    }

    /**
     * position is the adapter position including any header; changePhoto subtracts the header
     * count before calling the album.
     */
    public final void showPhotoActionDialog(StickerResource info, final int position) {
        EventBus.getDefault().post(new ImageEditEvent());
        Application appContext = AppContext.appContext;
        appContext.getResources().getBoolean(Bools.dialog_bottom_menu_dark);

        List<BottomMenuDialog2.BottomMenuItem> menuItems = new ArrayList<>();

        // 1.添加换图菜单
        menuItems.add(new BottomMenuDialog2.BottomMenuItem(
                StringRes.change_photo,
                null
        ));

        // 2.添加剪切菜单: 智能抠图的情况不给剪切
        if (info.mattingFlag == 0) {
            menuItems.add(new BottomMenuDialog2.BottomMenuItem(
                    StringRes.crop,
                    null
            ));
        }

        // 3.构造菜单点击回调
        BottomMenuDialog2.OnMenuItemClickListener listener = new BottomMenuDialog2.OnMenuItemClickListener() {
            @Override
            public void onItemClick(BottomMenuDialog2 dialog, int viewId) {
                // The clicked id is compared with the same string ids the items were built with.
                if (viewId == StringRes.change_photo) {
                    changePhoto(PhotoListPresenter.this, position);
                } else if (viewId == StringRes.crop) {
                    // Crop needs the file to exist; otherwise the click does nothing and
                    // lastCropInfo keeps its old value.
                    if (info.videoFile == null || !info.videoFile.exists()) {
                        return;
                    }

                    // Video files go to the video crop service. Other files go to the image
                    // cropper, which writes a new image file and gets its target size from the
                    // template and frameCount / bitrate; for example, 1080 and 1920 give 0.5625.
                    if (AppUtils.isVideoFile(info.videoFile.getAbsolutePath())) {
                        RouterService routerService = ServiceLocator.get(CropService.class);
                        ((WatermarkCropProvider) routerService).cropPhoto(
                                activity,
                                info.videoFile.getAbsolutePath(),
                                info.frameCount,
                                info.bitrate,
                                info.duration
                        );
                    } else {
                        Pair<Integer, Integer> sizePair =
                                MvUtils.getSizePair(editData.filter, info.frameCount / (float) info.bitrate);

                        Map<String, Object> params = new ArrayMap<>();
                        params.put("templateId", editData.filter.id);
                        params.put("position", position);
                        Analytics.track("CropPhoto", params);

                        RouterService routerService = ServiceLocator.get(CropNavigator.class);
                        ((ImageCropLauncher) routerService).start(
                                activity,
                                info.videoFile.getAbsolutePath(),
                                AppDirs.newImageFile().getAbsolutePath(),
                                info.frameCount,
                                info.bitrate,
                                sizePair.getFirst(),
                                sizePair.getSecond()
                        );
                    }

                    lastCropInfo = info;
                }
            }
        };

        BottomMenuDialog2 menuDialog = new BottomMenuDialog2();
        DialogFragment dialogFragment = menuDialog;
        menuDialog.setDarkTheme(true);
        menuDialog.getMenuItems().addAll(menuItems);
        menuDialog.setOnItemClickListener(listener);

        // 4.显示弹窗, 已有同 tag 的弹窗时复用它
        BrileDexActivity hostActivity = this.activity;
        // Skipped entirely while the activity is finishing or destroyed.
        if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
            Fragment existing = hostActivity.getSupportFragmentManager().findFragmentByTag("PhotoCropOrChangeDialog");
            DialogFragment existingDialog = existing instanceof DialogFragment ? (DialogFragment) existing : null;
            if (existingDialog != null) {
                dialogFragment = existingDialog;
            }
            Dialog shownDialog = dialogFragment.getDialog();
            // Shown only if it has no visible dialog and is not already added, so repeated taps do
            // not add it twice.
            if ((shownDialog == null || !shownDialog.isShowing()) && !dialogFragment.isAdded()) {
                dialogFragment.show(hostActivity.getSupportFragmentManager(), "PhotoCropOrChangeDialog");
            }
            // A lifecycle callback on the application holds the dialog weakly along with the host
            // activity; every call that reaches this point registers a new one.
            WeakReference<DialogFragment> reference = new WeakReference<>(dialogFragment);
            AppHolder.getApplication().registerActivityLifecycleCallbacks(
                    new DialogLifecycleCallback(hostActivity, reference));
        }
    }

    public static BrileDexCallbacks getCallbacks(PhotoListPresenter presenter) {
        return presenter.callbacks;
    }

    /**
     * 换图
     */
    public static void changePhoto(PhotoListPresenter presenter, int position) {
        EventBus.getDefault().post(new ImageEditEvent());

        MvTemplate filterItem = presenter.editData.filter;
        Map<String, Object> params = new ArrayMap<>();
        params.put("templateId", filterItem.id);
        params.put("position", position);
        Analytics.track("ChangePhoto", params);

        ArrayList<StickerResource> items = presenter.mediaAdapter.getElements();
        List<String> paths = new ArrayList<>();


        for (int i = 0; i < items.size(); i++) {
            if (presenter.mediaAdapter.getHeaderCount() != 0 && i == 0) {
                continue;
            }
            StickerResource item = items.get(i);
            if (item.hasAudio || !item.isReversed) {
                paths.add("");
            } else {
                paths.add(item.videoFile.getAbsolutePath());
            }
        }

        // There must be at least one path per non-text template element. For example, four slots
        // and three paths means debug builds throw and release builds only report to Bugly and
        // open nothing.
        int picCount = MvUtils.countNonTextElements(presenter.editData.filter);
        if (paths.size() < picCount) {
            // Used only for the message: counts adapter elements whose hasAudio is false, header
            // included.
            int realCount = 0;
            ElementAdapter adp = presenter.mediaAdapter;
            if (!AppUtils.isEmptyObject(adp.elements)) {
                for (StickerResource stickerResource : adp.elements) {
                    if (!stickerResource.hasAudio) {
                        realCount++;
                    }
                }
            }

            String msg =
                    "The size of media paths is wrong, expect " + picCount + ", now is " + paths.size()
                            + ", ElementAdapter pic count = " + realCount
                            + ", templateId = " + presenter.editData.filter.id;

            if (AppConfig.debug) {
                throw new IllegalStateException(msg);
            } else {
                try {
                    // Guarded so that a failure inside the crash reporter cannot escape from the
                    // click.
                    CrashReport.postCatchedException(new IllegalStateException(msg));
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        } else {
            BrileDexActivity activity = presenter.activity;
            // The header is removed from the index, so adapter position 3 with one header becomes
            // 2.
            int change_position = position - presenter.mediaAdapter.getHeaderCount();

            // 转换路径
            List<MediaInfo> temp = new ArrayList<>();
            int index = 0;
            MvTemplate mvFilterItem = filterItem;

            // One MediaInfo per non-text element, filled from paths in order; extra trailing paths
            // are ignored.
            for (TextSticker textSticker : MvUtils.getNonTextElements(mvFilterItem)) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setPath(paths.get(index++));
                temp.add(mediaInfo);
            }

            RouterService routerService = ServiceLocator.get(AlbumRouter.class);
            Intent intent = ((AlbumRouterImpl) routerService).createIntentWithMedia(activity,
                    new ArrayList<>(temp), change_position, false, mvFilterItem);

            // The chosen media come back in the activity's onActivityResult under request code
            // 2424.
            activity.startActivityForResult(intent, 2424);
        }
    }

    /**
     * 更新第一项的静音状态
     *
     * @param strongMuted 是否强制静音
     */
    /** Shows or hides the media list. */
    public void setVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a header item at index 0 is changed and redrawn; with no header, or an empty list,
     * nothing happens.
     */
    public void updateFirstItem(boolean strongMuted) {
        ArrayList<StickerResource> items = mediaAdapter.elements;
        if (AppUtils.isEmptyObject(items)) {
            return;
        }

        if (mediaAdapter.getHeaderCount() > 0) {
            items.get(0).isMuted = strongMuted;
            mediaAdapter.notifyItemChanged(0);
        }
    }

    public class PhotoSlot {

    }
}
