/*
 * Builds the material bank's tab list from the backend's categories as a cold Observable, fetched
 * on the IO scheduler and delivered on the main one. Nothing is requested until a caller
 * subscribes.
 */
package common.app.selector.material;

import androidx.lifecycle.ViewModel;

import app.net.api.ApiClient;
import app.net.retrofit.RxSchedulers;
import app.util.ResourceUtils;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;
import com.kwai.mv.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The material bank's tabs: the history (id -1) first, then the server's categories in its
 * order. A failed request leaves the history alone.
 */
public class MaterialTabViewModel extends ViewModel {

  public Observable<List<MultiTabHost.Tab>> loadTabs() {
    // Errors are mapped to an empty category list before the tabs are built, so a failed request
    // still yields the history tab alone.
    return ApiClient.create(MaterialApi.class).categories()
        .map(response -> response.getCategories() != null
            ? response.getCategories() : Collections.<MultiTabHost.Category>emptyList())
        .onErrorReturn(error -> Collections.emptyList())
        .map(categories -> {
          // Room for one tab per category plus the history tab.
          List<MultiTabHost.Tab> tabs = new ArrayList<>(categories.size() + 1);
          // The history tab is built with 0 as its first argument where category tabs get 1, and
          // with id -1 where category tabs carry the category id.
          tabs.add(new MultiTabHost.Tab(0, ResourceUtils.getString(R.string.history), -1));
          for (MultiTabHost.Category category : categories) {
            tabs.add(new MultiTabHost.Tab(1, category.name, category.id));
          }
          return tabs;
        })
        .subscribeOn(RxSchedulers.IO)
        .observeOn(RxSchedulers.MAIN);
  }
}
