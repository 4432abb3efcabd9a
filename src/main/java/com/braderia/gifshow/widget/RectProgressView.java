package com.braderia.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around the editor's preview; the preview and its play icon sit inside it. */
public class RectProgressView extends FrameLayout {

  public RectProgressView(Context context) {
    super(context);
  }

  public RectProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
