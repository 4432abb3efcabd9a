/*
 * ButterKnife view binding: the constructor finds the tab host and pager by id in the inflated
 * view and assigns them to the fragment, failing when a view is missing or has the wrong type;
 * unbind does nothing.
 */
package com.kwai.photoselector.material;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.Ids;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

public class MaterialBankTabHostFragment_ViewBinding implements Unbinder {
  public MaterialBankTabHostFragment_ViewBinding(MaterialBankTabHostFragment target, View source) {
    target.mTabHost = Utils.findRequiredViewAsType(source, Ids.tab, "field 'mTabHost'", MultiTabHost.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, Ids.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
