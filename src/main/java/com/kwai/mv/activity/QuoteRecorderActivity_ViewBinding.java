/*
 * ButterKnife-style binder for the recorder screen: it fills the record button, quote view,
 * animation and complete button fields, and routes the complete and delete buttons to their click
 * methods.
 */
package com.kwai.mv.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.mv.view.QuoteRecorderShowView;

import app.Ids;

public class QuoteRecorderActivity_ViewBinding implements Unbinder {

    /**
     * Each required lookup fails if its id is missing or has the wrong view type, so the layout
     * must contain every id used here.
     */
    public QuoteRecorderActivity_ViewBinding(final QuoteRecorderActivity quoteRecorderActivity, View decorView) {
        quoteRecorderActivity.mIvRecord = Utils.findRequiredViewAsType(decorView, Ids.iv_record, "field 'mIvRecord'", ImageView.class);
        quoteRecorderActivity.mRvQuote = Utils.findRequiredViewAsType(decorView, Ids.rv_quote, "field 'mRvQuote'", QuoteRecorderShowView.class);
        quoteRecorderActivity.mRecordingAnimationView = Utils.findRequiredViewAsType(decorView, Ids.lav_start, "field 'mRecordingAnimationView'", LottieAnimationView.class);
        // The complete button is looked up once and used twice: cast into the mIvComplate field
        // and given the completeClick listener.
        View view = Utils.findRequiredView(decorView, Ids.iv_complete, "field 'mIvComplate' and method 'completeClick'");
        quoteRecorderActivity.mIvComplate = Utils.castView(view, Ids.iv_complete, "field 'mIvComplate'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so completeClick does not set the
        // result and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                quoteRecorderActivity.completeClick();
            }
        });
        // The delete button is not stored in a field and is only wired to deleteClick.
        View view2 = Utils.findRequiredView(decorView, Ids.iv_delete, "method 'deleteClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                quoteRecorderActivity.deleteClick();
            }
        });
    }

    public void unbind() {
        // the bound views are not released here
    }
}
