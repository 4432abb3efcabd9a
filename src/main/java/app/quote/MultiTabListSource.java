/*
 * Builds the tab list for a tab host from the server's catalogs. The first tab is always a local
 * history tab, followed by one tab per catalog. Results are delivered on the main scheduler.
 */
package app.quote;

import app.res3.StringRes;
import app.net.api.ApiClient;
import app.net.model.CatalogMapper;
import app.net.retrofit.RxSchedulers;
import app.util.ResourceUtils;

import com.braderia.gifshow.bean.Catalog;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import app.arch.lib.lifecycle.model.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class MultiTabListSource extends BaseViewModel {
    public Observable<List<MultiTabHost.Tab>> createTabs() {
        return ApiClient.get().getCatalogs()
                .map(CatalogMapper::toCatalogs)
                .map(catalogs -> {
                    List<MultiTabHost.Tab> list = new ArrayList<>();
                    // The history tab has type 0 and id -1. QuoteListPresenter also uses -1 as its
                    // catalogId value for loading the locally stored used-quote list.
                    list.add(new MultiTabHost.Tab(0, ResourceUtils.getString(
                            StringRes.history, new Object[0]), -1L));
                    for (Catalog catalog : catalogs) {
                        // Catalog tabs use type 1 and carry the catalog's server id.
                        list.add(new MultiTabHost.Tab(1, catalog.name, catalog.id));
                    }
                    return list;
                })
                .onErrorResumeNext((ObservableSource<List<MultiTabHost.Tab>>) observer -> {
                    List<MultiTabHost.Tab> list = new ArrayList<>();
                    list.add(new MultiTabHost.Tab(0,
                            ResourceUtils.getString(StringRes.history, new Object[0]), -1L));
                    observer.onNext(list);
                    observer.onComplete();
                })
                .observeOn(RxSchedulers.mainScheduler);
    }
}
