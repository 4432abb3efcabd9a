/*
 * Builds a transparent, full-screen dialog anchored to the bottom. Its content area starts as a
 * ViewStub and is filled once with the views a subclass returns from createItems. Tapping the top
 * area dismisses the dialog, and the export button calls onConfirm and then dismisses. Each
 * dismissal reports onCancel to a non-null listener, so a confirm yields onConfirm followed by
 * onCancel. layoutItems runs inside this constructor, so createItems executes before any subclass
 * constructor body or field initializer.
 */
package com.kwai.mv.functionDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.web.util.YodaUtils;
import app.base.mv.R;
import app.common.util.AppUtils;
import app.dialog2.DialogCallback;

import java.util.List;

public abstract class BaseFunctionDialog extends Dialog {
  public static final int itemWidth = AppUtils.dpToPx(70);
  public static final int itemMargin = AppUtils.dpToPx(3.5f);

  public View contentView;
  public DialogCallback listener;

  public BaseFunctionDialog(@NonNull Context context) {
    super(context, R.style.transparentDialog);
    setContentView(R.layout.dialog_base_function);
    findViewById(R.id.top_area).setOnClickListener(v -> dismiss());
    findViewById(R.id.export_btn_fake).setOnClickListener(v -> {
      if (listener != null) {
        this.listener.onConfirm();
      }
      dismiss();
    });
    contentView = findViewById(R.id.stub_content);
    // This must follow the contentView lookup, since layoutItems acts only while contentView is
    // still the ViewStub.
    layoutItems();
    setOnDismissListener(dialog -> {
      if (listener != null) {
        listener.onCancel();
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
  }

  @Override
  public void dismiss() {
    // Any exception from the platform call, such as one raised when the window is no longer
    // attached, is only printed.
    try {
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void show() {
    try {
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void layoutItems() {
    List<View> views = createItems();
    // Inflating replaces contentView with the inflated view, so only the first call lays anything
    // out.
    if (contentView instanceof ViewStub) {
      ViewStub viewStub = (ViewStub) contentView;
      if (views.size() > 4) {
        viewStub.setLayoutResource(R.layout.item_function_more);
        contentView = viewStub.inflate();

        LinearLayout container = contentView.findViewById(R.id.container);
        container.removeAllViews();

        int screenWidth = AppUtils.getScreenWidth();
        // Gaps are sized as if 4.6 items and five gaps fill the screen: a 1080 px screen with 210
        // px items gives (1080 - 966) / 5 = 22.8, truncated to 22.
        int margin = (int) ((screenWidth - itemWidth * 4.6) / 5);
        for (int i = 0; i < views.size(); i++) {
          LinearLayout.LayoutParams oldParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
          // The first item gets margin plus itemMargin on its start side. Every item gets margin
          // on its end side (left in RTL, right otherwise), raised to margin plus itemMargin for
          // the last item.
          if (i == 0) {
            if (YodaUtils.isRtlLayout()) {
              oldParams.rightMargin = margin + itemMargin;
            } else {
              oldParams.leftMargin = margin + itemMargin;
            }
          }
          if (YodaUtils.isRtlLayout()) {
            if (i == views.size() - 1) {
              oldParams.leftMargin = margin + itemMargin;
            } else {
              oldParams.leftMargin = margin;
            }
          } else {
            if (i == views.size() - 1) {
              oldParams.rightMargin = margin + itemMargin;
            } else {
              oldParams.rightMargin = margin;
            }
          }
          container.addView(views.get(i), oldParams);
        }
        contentView.requestLayout();
      } else {
        viewStub.setLayoutResource(R.layout.parent_four_below);
        contentView = viewStub.inflate();

        LinearLayout container = contentView.findViewById(R.id.container);
        container.removeAllViews();

        int screenWidth = AppUtils.getScreenWidth();
        // Four items and five gaps fill the width: 1080 px with 210 px items gives (1080 - 840) /
        // 5 = 48. Only the gaps between items are set, with no start margin.
        int margin = (screenWidth - itemWidth * 4) / 5;
        for (int i = 0; i < views.size(); i++) {
          LinearLayout.LayoutParams oldParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
          if (i != views.size() - 1) {
            if (YodaUtils.isRtlLayout()) {
              oldParams.leftMargin = margin;
            } else {
              oldParams.rightMargin = margin;
            }
          }
          container.addView(views.get(i), oldParams);
        }
      }
    }
  }

  public abstract List<View> createItems();
}
