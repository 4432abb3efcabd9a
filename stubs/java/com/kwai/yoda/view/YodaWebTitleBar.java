package com.kwai.yoda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.yoda.model.ButtonParams;

import e.a.a0.widget.TitleBarLayout;

/**
 * Stands in for the Yoda SDK's title bar: a RelativeLayout whose buttons sit in the left or right
 * slots, vertically centred, with the page title in the middle. a() places one button; subclasses
 * add rules to it.
 */
public class YodaWebTitleBar extends TitleBarLayout {

    public YodaWebTitleBar(Context context) {
        super(context);
    }

    public YodaWebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YodaWebTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gives the view RelativeLayout params for its slot. */
    public void a(ButtonParams.PositionId id, View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (id == ButtonParams.PositionId.LEFT1 || id == ButtonParams.PositionId.LEFT2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        view.setLayoutParams(params);
    }

    @Override
    public void bindPosition(ButtonParams.PositionId positionId, View view) {
        a(positionId, view);
    }

    @Override
    public void bindView(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    public void setPageTitle(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        bindView(view);
    }
}
