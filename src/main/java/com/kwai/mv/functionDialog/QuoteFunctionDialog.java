/*
 * Shows four quote actions in a horizontal list: remove the quote, load a random one, open the
 * quote library, and switch to the text style dialog. Each action goes through quoteListener, cast
 * to QuoteDeleteHandler to reach its page, and does nothing while quoteListener is null. The
 * dialog opts into EventBus, so a QuoteDeleteEvent delivered while it is registered removes the
 * quote just as the first item does.
 */
package com.kwai.mv.functionDialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.mv.R;
import app.common.util.AppUtils;
import app.mv.BrileDexPanel;
import app.mv.QuoteDeleteHandler;
import app.watermark.report.EventReporter;
import app.base.mv.event.QuoteDeleteEvent;
import com.kwai.mv.activity.QuoteChooseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuoteFunctionDialog extends RecyclerFunctionDialog {
  public interface QuoteListener {
    void onDeleteQuote();
  }

  /**
   * This is static so getItemMargin can read it while the base constructor is still running,
   * before this class's instance fields are set.
   */
  public static final int itemWidth = AppUtils.dpToPx(70);
  public QuoteListener quoteListener;

  public QuoteFunctionDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public int getItemMargin() {
    int screenWidth = AppUtils.getScreenWidth();
    // Four items and five gaps fill the screen: 1080 px with 210 px items gives (1080 - 840) / 5 =
    // 48.
    return (screenWidth - itemWidth * 4) / 5;
  }
  @Override
  public RecyclerView.Adapter createAdapter() {
    // Called only on the dialog's first show; the list order is the display order.
    List<QuoteItem> list = new ArrayList<>();

    // 1. 关闭文字
    list.add(new QuoteItem(getContext().getString(R.string.none), R.drawable.ic_none_edit_normal, v -> {
      // quoteListener must be a QuoteDeleteHandler, or this cast throws.
      if (quoteListener != null) {
        ((QuoteDeleteHandler) quoteListener).onDeleteQuote();
      }
    }));

    // 2. 随机文字
    list.add(new QuoteItem(getContext().getString(R.string.random_quote), R.drawable.ic_random_edit_normal, v -> {
      if (quoteListener != null) {
        QuoteDeleteHandler handler = (QuoteDeleteHandler) quoteListener;
        handler.page.loadRandomQuote();
        handler.page.callback.resumePlay();
        EventReporter.logRandomQuote();
      }
    }));

    // 3. 文字库
    list.add(new QuoteItem(getContext().getString(R.string.library), R.drawable.ic_text_library_edit_normal, v -> {
      if (quoteListener != null) {
        QuoteDeleteHandler handler = (QuoteDeleteHandler) quoteListener;
        // Starts the chooser with the current quote under the QUOTE extra and request code 14. The
        // result is delivered to the page's activity, not to this dialog.
        handler.page.activity.startActivityForResult(new Intent(handler.page.activity, QuoteChooseActivity.class)
                .putExtra("QUOTE", handler.page.quote), 14);
        EventReporter.logQuoteLibrary();
      }
    }));

    // 4. 风格
    list.add(new QuoteItem(getContext().getString(R.string.style), R.drawable.ic_text_effect_edit_normal, v -> {
      if (quoteListener != null) {
        QuoteDeleteHandler handler = (QuoteDeleteHandler) quoteListener;
        // Closes the page's quote dialog before opening the text style dialog.
        BrileDexPanel.getQuoteDialog(handler.page).dismiss();
        BrileDexPanel.openTextStyleDialog(handler.page, 2);
      }
    }));

    RecyclerFunctionDialog.ItemAdapter adapter = new RecyclerFunctionDialog.ItemAdapter(list) {
      @Override
      public void bindItem(View itemView, ImageView icon, TextView text, View selector, Object itemData, int pos) {
        // The raw ItemAdapter passes items as Object, so each entry must be a QuoteItem.
        QuoteItem item = (QuoteItem) itemData;
        icon.setImageResource(item.iconRes);
        text.setText(item.label);
        itemView.setOnClickListener(item.clickListener);
      }
    };

    return adapter;
  }

  public static class QuoteItem {
    public String label;
    public int iconRes;
    public View.OnClickListener clickListener;

    public QuoteItem(String label, int iconRes, View.OnClickListener clickListener) {
      this.label = label;
      this.iconRes = iconRes;
      this.clickListener = clickListener;
    }
  }

  @Override
  public boolean needsEventBus() {
    return true;
  }

  /**
   * Does nothing before the first show, because the adapter is created only then.
   */
  public void refresh() {
    notifyAdapter();
  }

  /**
   * Runs on the main thread, and only while registered: the base class registers at construction
   * and on show and unregisters on dismiss.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(QuoteDeleteEvent event) {
    if (quoteListener != null) {
      ((QuoteDeleteHandler) quoteListener).onDeleteQuote();
    }
  }
}
