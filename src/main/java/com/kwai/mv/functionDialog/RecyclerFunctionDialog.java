/*
 * Provides a transparent, full-screen dialog anchored to the bottom that lists items in a
 * horizontal RecyclerView. Subclasses supply the spacing through getItemMargin, read once while
 * this constructor runs, and the adapter through createAdapter, called on the first show. Tapping
 * the top area dismisses the dialog, and the export button calls onConfirm and then dismisses.
 * Each dismissal reports onCancel to a non-null listener. Subclasses returning true from
 * needsEventBus are registered with the default EventBus at construction and on each show, and
 * unregistered on dismiss.
 */
package com.kwai.mv.functionDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.web.util.YodaUtils;
import app.base.mv.R;
import app.dialog2.DialogCallback;
import ui.list.refresh.CachedViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class RecyclerFunctionDialog extends Dialog {
  public DialogCallback listener;
  public View mainParent;
  public final RecyclerView recyclerView;
  /**
   * Null until the first show, so notifyAdapter does nothing before then.
   */
  public RecyclerView.Adapter adapter;

  public RecyclerFunctionDialog(@NonNull Context context) {
    super(context, R.style.transparentDialog);
    setContentView(R.layout.dialog_recycler_function);
    findViewById(R.id.top_area).setOnClickListener(v -> dismiss());
    mainParent = findViewById(R.id.main_parent);

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      public int margin;
      {
        // This runs once, inside this constructor, so an override of getItemMargin cannot rely on
        // subclass instance fields, which are not yet set.
        margin = getItemMargin();
      }

      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // The first item gets margin on both sides and every other item only on its end side (left
        // in RTL, right otherwise). Four 210 px items with margin 48 take 48 + 210 + 48 + 3 × (210
        // + 48) = 1080 px.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.left = margin;
          outRect.right = margin;
        } else {
          if (YodaUtils.isRtlLayout()) {
            outRect.left = margin;
            outRect.right = 0;
          } else {
            outRect.left = 0;
            outRect.right = margin;
          }
        }
      }
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    findViewById(R.id.export_btn_fake).setOnClickListener(v -> {
      if (listener != null) {
        this.listener.onConfirm();
      }
      dismiss();
    });
    setOnDismissListener(dialog -> {
      if (listener != null) {
        listener.onCancel();
      }
    });
    setOnShowListener(dialog -> {
      // The guard keeps the first adapter across later shows instead of building a new one each
      // time.
      if (adapter == null) {
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
      }
    });
    // 设置窗口属性
    Window window = getWindow();
    if (window != null) {
      window.setWindowAnimations(R.style.Theme_SlideOut);
      WindowManager.LayoutParams winParams = window.getAttributes();
      winParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      winParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      winParams.horizontalMargin = 0;
      winParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }
    if (needsEventBus()) EventBus.getDefault().register(this);
  }

  public void notifyAdapter() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void dismiss() {
    try {
      // Unregistering before the dialog closes stops further events from reaching it; show
      // registers it again.
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void show() {
    try {
      // The isRegistered check keeps a dialog already registered by the constructor from
      // registering twice, which EventBus rejects with an exception.
      if (needsEventBus() && !EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean needsEventBus() {
    return false;
  }

  public abstract RecyclerView.Adapter createAdapter();

  public abstract int getItemMargin();

  public static abstract class ItemAdapter<T> extends RecyclerView.Adapter {
    public List<T> items;

    public ItemAdapter(List<T> items) {
      this.items = items;
    }

    /**
     * onBindViewHolder looks up iv_icon, tv_text and selector in whatever layout this returns.
     */
    public int getLayoutId() {
      return R.layout.function_item;
    }

    @Override
    public int getItemCount() {
      // A null list counts as empty.
      return items == null ? 0 : items.size();
    }

    public abstract void bindItem(View itemView, ImageView icon, TextView text, View selector, T itemData, int pos);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder creates every holder as a CachedViewHolder.
      CachedViewHolder cvh = (CachedViewHolder) holder;
      ImageView icon = (ImageView) cvh.getView(R.id.iv_icon);
      TextView text = (TextView) cvh.getView(R.id.tv_text);
      View selector = cvh.getView(R.id.selector);
      bindItem(cvh.itemView, icon, text, selector, items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new CachedViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }
  }
}
