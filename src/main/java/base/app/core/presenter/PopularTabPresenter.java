/*
 * Turns the server's music categories into tabs for the popular screen. The request is subscribed
 * on the IO scheduler and the finished list is delivered on the main scheduler, so a subscriber
 * can touch views directly.
 */
package base.app.core.presenter;

import com.app.mv.music.data.MusicApi;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import java.util.ArrayList;
import java.util.List;

import app.net.retrofit.RxSchedulers;
import app.view.BasePresenter;
import io.reactivex.Observable;

/** Loads the music categories that PopularTabHostFragment shows as tabs. */
public class PopularTabPresenter extends BasePresenter<Object, Object> {

    /** One normal tab (type 1) per category, in the server's order. */
    public Observable<List<MultiTabHost.Tab>> getTabs() {
        return MusicApi.get().getCategories()
                .map(result -> {
                    List<MultiTabHost.Tab> tabs = new ArrayList<>();
                    // Each category becomes one tab of type 1, in the order the response lists
                    // them; an empty response gives an empty list.
                    for (MultiTabHost.Category category : result.getItems()) {
                        tabs.add(new MultiTabHost.Tab(1, category.name, category.id));
                    }
                    return tabs;
                })
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler);
    }
}
