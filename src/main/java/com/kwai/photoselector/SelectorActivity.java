/*
 * Runs a photo picker screen in which the user chooses images from device albums or from a
 * material bank, watches a selected-of-total counter and then either opens the editor or returns
 * the selection. onCreate reads the template or tip from the intent, may start a ZAO license fetch
 * behind a loading dialog, wires the tab and button listeners, builds the presenter over the
 * passed item list and starts the album cursor loader. Loader callbacks fill the album dropdown
 * adapter and switch the album fragment to the loader's position. Selection state lives in the
 * presenter, and the activity keeps only the counter values, so totalCount must be set before
 * updateSelectedCount clamps against it.
 */
package com.kwai.photoselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.DrawableIds;
import app.LayoutIds;
import app.res3.StringRes;
import app.Ids;
import common.app.base.edit.model.EditParams;
import common.app.base.prefs.AppPreferences;
import app.util.ResourceUtils;
import app.net.retrofit.RxSchedulers;
import app.model.MvTemplate;
import common.util.CommonUtils;
import common.app.selector.AlbumFragment;
import common.app.selector.EditLauncher;
import common.app.selector.MaterialTabClickListener;
import app.core.mv.album.media.local.data.MediaType;
import common.app.selector.PhotoTabClickListener;
import common.app.selector.SelectionChangeListener;
import common.app.selector.adapter.AlbumAdapter;
import common.app.selector.adapter.RecyclerCursorAdapter;
import common.app.selector.loader.AlbumLoader;
import common.app.selector.material.MaterialPicker;
import common.app.selector.model.Album;
import common.app.selector.model.MediaItem;
import common.app.selector.presenter.SelectorPresenter;
import common.app.selector.presenter.SelectorPresenterImpl;
import common.app.selector.zao.ZaoApi;
import common.app.selector.zao.ZaoDialogDismiss;
import common.app.selector.zao.ZaoErrorHandler;
import common.app.selector.zao.ZaoLoadingDialog;
import common.app.selector.zao.ZaoResultConsumer;
import common.app.selector.zao.ZaoResultFilter;
import common.app.selector.zao.ZaoResultStore;
import common.app.selector.zao.license.LicenseState;
import app.BaseActivity;
import common.framework.core.nav.FragmentContainer;

import com.kwai.kanas.Kanas;
import com.kwai.photoselector.material.MaterialBankTabHostFragment;
import com.braderia.gifshow.bean.MaterialItem;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

public class SelectorActivity extends BaseActivity
    implements AlbumLoader.Callbacks, MaterialPicker.Listener {

  /**
   * Image-only album loader, registered under loader id 1 in onCreate and destroyed under that
   * same id in onDestroy.
   */
  public final AlbumLoader photoLoader = new AlbumLoader(MediaType.IMAGE);

  public TextView photoNumberView;

  public AlbumFragment albumFragment;
  public Album currentAlbum;

  public ImageView backButton;
  public TextView photoTab;
  public TextView materialTab;
  public TextView nextButton;
  public TextView selectTipView;

  public RecyclerView itemsRecyclerView;
  public RecyclerView selectItemRecyclerView;
  public TextView tipsContent;

  public AlbumAdapter albumAdapter;
  public FragmentContainer fragmentContainer;
  public SelectorPresenter presenter;

  public String selectTip;

  /**
   * Kept within 0..totalCount by updateSelectedCount.
   */
  public int selectedCount;
  /**
   * Size of the key_select_items list, counting slots without media too; it stays 0 when that list
   * is null or empty.
   */
  public int totalCount;

  public MaterialBankTabHostFragment materialFragment;
  public ImageView tipsArrowDown;

  /**
   * Static bridge for listener objects outside the activity; it only forwards to
   * updateSelectedCount.
   */
  public static void refreshSelectedCount(SelectorActivity selectorActivity, int i) {
    selectorActivity.updateSelectedCount(i);
  }

  @Override
  public void onLoaderReset() {
    // On reset the adapter is given a null cursor, so it stops reading the old album cursor.
    RecyclerCursorAdapter adapter = this.albumAdapter;
    if (adapter != null) {
      adapter.swapCursor(null);
    }
  }

  /**
   * A touch-down while the tips bubble is visible hides the bubble. The
   * event is still passed on, so the same touch reaches its target.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.tipsContent.getVisibility() == View.VISIBLE) {
      setTipsVisible(false);
    }
    return super.dispatchTouchEvent(motionEvent);
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    // The base class runs first, then the presenter gets the result; the cast relies on presenter
    // being the SelectorPresenterImpl built in onCreate.
    super.onActivityResult(requestCode, resultCode, intent);
    ((SelectorPresenterImpl) this.presenter).onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open album dropdown and restores the down arrow, and leaves the
    // activity only when the dropdown is hidden or absent.
    RecyclerView recyclerView = this.selectItemRecyclerView;
    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
      this.selectItemRecyclerView.setVisibility(View.GONE);
      this.updateArrowDrawable(false, 1.0f);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Sets the photo tab's end drawable; alpha is a 0..1 fraction scaled to 0..255, so 0.8 gives
   * 204.
   */
  public final void updateArrowDrawable(boolean isUp, float alpha) {
    Drawable arrowDrawable =
        ResourceUtils.getDrawable(isUp ? DrawableIds.nav_icon_arrow_sel_up : DrawableIds.nav_icon_arrow_sel);
    arrowDrawable.setAlpha((int) (255 * alpha));
    this.photoTab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null);
  }

  @Override
  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    setContentView(LayoutIds.activity_selector);
    this.fragmentContainer = new FragmentContainer(Ids.fragment_content);
    // Must run before the listeners below are attached, since the view fields are null until it
    // does.
    initViews();
    // Analytics page tracking is made manual and this screen's page name is set explicitly.
    Kanas.get().disableAutoPageView();
    Kanas.get().setCurrentPage("SELECT_PHOTO");
    final Intent intent = getIntent();
    MvTemplate mvTemplate = (MvTemplate) intent.getSerializableExtra("key_mv_template");
    // A template's selectTip is used when a template is passed; key_select_tip is read only when
    // there is none.
    if (mvTemplate != null) {
      this.selectTip = mvTemplate.selectTip;
      // The license fetch starts only for ZAO templates whose cached license state is not fresh;
      // the dialog is shown first and passed to every stage so each can close it.
      if (TextUtils.equals("ZAO", mvTemplate.templateType)
          && !LicenseState.instance.isFresh()) {
        ZaoLoadingDialog zaoDialog = new ZaoLoadingDialog(this);
        zaoDialog.dialog.show();
        // The first result passing the filter is stored, an error is turned into a fallback value
        // by the error handler, and delivery happens on the main thread, where doFinally dismisses
        // the dialog whatever the outcome.
        Lazy lazy = ZaoApi.companion.lazy;
        KProperty property = ZaoApi.companion.properties[0];
        ((ZaoApi.Service) lazy.getValue()).load()
            .filter(ZaoResultFilter.INSTANCE)
            .firstOrError()
            .toObservable()
            .doOnNext(ZaoResultStore.save)
            .onErrorReturn(new ZaoErrorHandler<>(zaoDialog))
            .observeOn(RxSchedulers.MAIN)
            .doFinally(new ZaoDialogDismiss(zaoDialog))
            .subscribe(new ZaoResultConsumer(zaoDialog));
      }
    } else {
      this.selectTip = intent.getStringExtra("key_select_tip");
    }
    // The back button follows the same path as system back, so it also closes the dropdown first.
    this.backButton.setOnClickListener(view -> SelectorActivity.this.onBackPressed());
    this.photoTab.setOnClickListener(new PhotoTabClickListener(this));
    this.materialTab.setOnClickListener(new MaterialTabClickListener(this));
    this.nextButton.setOnClickListener(view -> {
      SelectorPresenterImpl presenterImpl = (SelectorPresenterImpl) SelectorActivity.this.presenter;
      // Only items with non-null media count, so empty placeholder slots do not allow moving on.
      int selectCount = 0;
      if (!CommonUtils.isNullOrEmpty(presenterImpl.selectedItems)) {
        for (MediaItem item : presenterImpl.selectedItems) {
          if (item.media != null) {
            ++selectCount;
          }
        }
      }
      // With no real media a toast is shown and the screen stays open.
      if (selectCount <= 0) {
        CommonUtils.showToast(StringRes.please_choose_photo_first);
        return;
      }
      // The editor opens only when the presenter asks for it and has a template, with EditParams
      // created on first use; otherwise the list is returned as RESULT_OK under key_select_items,
      // the same key the list arrived under.
      if (presenterImpl.openEditor && presenterImpl.template != null) {
        if (presenterImpl.editParams == null) {
          presenterImpl.editParams = new EditParams();
        }
        EditLauncher.launch(presenterImpl.activity, presenterImpl.template, presenterImpl.editParams,
            presenterImpl.selectedItems);
      } else {
        presenterImpl.activity.setResult(Activity.RESULT_OK,
            new Intent().putExtra("key_select_items", presenterImpl.selectedItems));
      }
      final List items = presenterImpl.selectedItems;
      if (CommonUtils.isEmpty(items)) {
        CommonUtils.logSelection(0, 0, 0, items, "Mv");
      }
      // Items are tallied by source string, and empty or unknown sources fall into no bucket;
      // sources album, album, camera and empty give 2 album, 1 camera and 0 library.
      int albumCount = 0, cameraCount = 0, libraryCount = 0;
      for (Object item : items) {
        if (!TextUtils.isEmpty(((MediaItem) item).source)) {
          if (TextUtils.equals(((MediaItem) item).source, "album")) {
            ++albumCount;
          } else {
            if (TextUtils.equals(((MediaItem) item).source, "camera")) {
              ++cameraCount;
            } else if (TextUtils.equals(((MediaItem) item).source, "library")) {
              ++libraryCount;
            }
          }
        }
      }
      // The counts are passed in camera, album, library order.
      CommonUtils.logSelection(cameraCount, albumCount, libraryCount, items, "Mv");
      // After the activity finishes, the finish listener is notified and the presenter's
      // releasable is released.
      presenterImpl.activity.finish();
      presenterImpl.finishListener.onFinish();
      presenterImpl.releasable.release();
      presenterImpl.releasable.release();
    });
    int selectIndex = intent.getIntExtra("key_select_index", 0);
    // Until the tips have been shown once, the start index is forced to 0, so key_select_index 3
    // on a first launch becomes 0.
    if (!AppPreferences.selectorTipsShown.get()) {
      selectIndex = 0;
    }
    ArrayList<MediaItem> arrayList =
        intent.getParcelableArrayListExtra("key_select_items");
    // validCount drives the counter while totalCount is the full list size; 5 slots with 2 filled
    // show 2 of 5.
    int validCount = 0;
    if (!CommonUtils.isNullOrEmpty(arrayList)) {
      for (MediaItem item : arrayList) {
        if (item.media != null) {
          ++validCount;
        }
      }
    }
    if (!CommonUtils.isNullOrEmpty(arrayList)) {
      final int size = arrayList.size();
      this.totalCount = size;
      updateSelectedCount(validCount);
      // An explicit tip wins; otherwise one slot shows "1" and more slots show a range such as
      // "1-5".
      if (!TextUtils.isEmpty(this.selectTip)) {
        this.selectTipView.setText(this.selectTip);
      } else if (size == 1) {
        this.selectTipView.setText(ResourceUtils.getString(StringRes.select_photos_remind, String.valueOf(size)));
      } else {
        this.selectTipView.setText(
            ResourceUtils.getString(StringRes.select_photos_remind, "1-" + size));
      }
    }
    // The presenter gets the same list and start index, plus the items grid it populates.
    this.presenter = new SelectorPresenterImpl(this, arrayList, selectIndex, this.itemsRecyclerView,
        new SelectionChangeListener(this));
    // init binds the loader to this activity and these callbacks, and initLoader then starts the
    // album query, whose result arrives in onLoadFinished.
    this.photoLoader.init(this, this);
    AlbumLoader loader = this.photoLoader;
    loader.loaderManager.initLoader(1, null, loader);
    if (!AppPreferences.selectorTipsShown.get()) {
      // The flag is saved at once, so the bubble shows on one launch only; it hides after 5
      // seconds or on the first touch through dispatchTouchEvent.
      AppPreferences.selectorTipsShown.set(true);
      this.setTipsVisible(true);
      this.tipsContent.postDelayed(() -> {
        int sdkInt = Build.VERSION.SDK_INT;
        // The delayed hide is skipped once the activity is finishing or destroyed, so it does not
        // touch dead views.
        if (SelectorActivity.this.isFinishing()
            || SelectorActivity.this.isDestroyed()) {
          return;
        }
        setTipsVisible(false);
      }, 5000L);
    } else {
      setTipsVisible(false);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AlbumLoader loader = this.photoLoader;
    // The loader is destroyed and its callbacks cleared, so late results cannot reach this
    // destroyed activity.
    LoaderManager loaderManager = loader.loaderManager;
    if (loaderManager != null) {
      loaderManager.destroyLoader(1);
    }
    loader.callbacks = null;
    this.tipsContent.removeCallbacks(null);
  }

  public void initViews() {
    this.backButton = findViewById(Ids.back_btn);
    this.nextButton = findViewById(Ids.next_btn);
    this.itemsRecyclerView = findViewById(Ids.items_recycler_view);
    this.selectItemRecyclerView = findViewById(Ids.select_item_recycler_view);
    this.tipsContent = findViewById(Ids.tips_content);
    this.tipsArrowDown = findViewById(Ids.tips_arrow_down);
    this.selectTipView = findViewById(Ids.photo_select_tip_tv);
    this.photoNumberView = findViewById(Ids.photo_number_tv);

    this.photoTab = findViewById(Ids.photo_tab);
    this.photoTab.setText("Photo");
    this.photoTab.setSelected(true);
    this.materialTab = findViewById(Ids.material_tab);
    this.materialTab.setSelected(false);

    // The adapter starts without a cursor until onLoadFinished swaps one in; clicking an album
    // switches to it, closes the dropdown and puts the album title on the photo tab.
    this.albumAdapter = new AlbumAdapter(null, this);
    this.albumAdapter.onAlbumClick = (album -> {
      switchAlbum(album);
      this.selectItemRecyclerView.setVisibility(View.GONE);
      this.updateArrowDrawable(false, 1.0f);
      this.photoTab.setText(album.getTitle());
    });
    this.selectItemRecyclerView.setLayoutManager(
        new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    this.selectItemRecyclerView.setAdapter(this.albumAdapter);
  }

  @Override
  public void onLoadFinished(final Cursor cursor) {
    // The adapter gets the cursor even when it is closed, but then no album is switched.
    RecyclerCursorAdapter adapter = this.albumAdapter;
    if (adapter != null) {
      adapter.swapCursor(cursor);
    }
    if (cursor.isClosed()) {
      return;
    }
    // The album is read from the row at the loader's saved position, which picks the album shown
    // first.
    cursor.moveToPosition(this.photoLoader.position);
    this.switchAlbum(Album.valueOf(cursor));
  }

  @Override
  public void onUriPicked(final Uri uri) {
    ((SelectorPresenterImpl) this.presenter).onUriPicked(uri);
  }

  @Override
  public void onMaterialPicked(Uri uri, MaterialItem materialItem) {
    ((SelectorPresenterImpl) this.presenter).onMaterialPicked(uri, materialItem);
  }

  public final void updateSelectedCount(final int i) {
    // Clamps into 0..totalCount: 7 with totalCount 5 gives 5, -1 gives 0, and with totalCount 0
    // the result is always 0.
    this.selectedCount = Math.max(Math.min(i, this.totalCount), 0);
    this.photoNumberView.setText(ResourceUtils.getString(StringRes.photo_selector_photos_number,
        this.selectedCount, this.totalCount));
  }

  /**
   * Null input or the same album instance does nothing. The first call creates the fragment with
   * the album as its argument; later calls reuse that fragment and reload its media collection for
   * the new album, and in both cases the fragment is then shown.
   */
  public final void switchAlbum(final Album controller) {
    if (controller != null) {
      if (this.currentAlbum != controller) {
        if (this.albumFragment == null) {
          AlbumFragment.Listener listener = new AlbumFragment.Listener() {};
          AlbumFragment fragment = new AlbumFragment();
          Bundle bundle = new Bundle();
          bundle.putParcelable("extra_album", controller);
          fragment.setArguments(bundle);
          fragment.listener = listener;
          this.albumFragment = fragment;
        } else {
          this.albumFragment.mediaCollection.attach(this.albumFragment.getActivity(), this.albumFragment);
          this.albumFragment.mediaCollection.load(controller);
        }
        this.fragmentContainer.show(getSupportFragmentManager(), this.albumFragment);
        this.currentAlbum = controller;
      }
    }
  }

  public final void setTipsVisible(boolean visible) {
    // The arrow and the bubble are always shown or hidden together.
    this.tipsArrowDown.setVisibility(visible ? View.VISIBLE : View.GONE);
    this.tipsContent.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * The selected photo tab gets a fully opaque arrow and otherwise 0.8 alpha; the arrow always
   * points down afterwards.
   */
  public static void updateTabSelection(SelectorActivity selectorActivity, boolean isPhotoTab) {
    selectorActivity.photoTab.setSelected(isPhotoTab);
    selectorActivity.materialTab.setSelected(!isPhotoTab);
    selectorActivity.updateArrowDrawable(false, isPhotoTab ? 1.0f : 0.8f);
  }

  /**
   * Static helper the tab listeners use to put a fragment into the shared content container.
   */
  public static void showFragment(SelectorActivity selectorActivity, Fragment fragment) {
    selectorActivity.fragmentContainer.show(selectorActivity.getSupportFragmentManager(), fragment);
  }

}
