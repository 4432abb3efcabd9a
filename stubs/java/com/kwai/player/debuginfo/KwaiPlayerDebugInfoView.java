// Stands in for the maker's player debug overlay (com.kwai.player.debuginfo.KwaiPlayerDebugInfoView),
// which can't be had here. The code calls it under short member names: a(player) shows what it is
// given (its text form), c() clears it. A plain TextView.
package com.kwai.player.debuginfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KwaiPlayerDebugInfoView extends TextView {

  public KwaiPlayerDebugInfoView(Context context) {
    super(context);
  }

  public KwaiPlayerDebugInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void a(Object info) {
    setText(info == null ? "" : String.valueOf(info));
  }

  public void c() {
    setText("");
  }
}
