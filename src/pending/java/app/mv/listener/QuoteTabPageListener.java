package app.mv.listener;

import androidx.viewpager.widget.ViewPager;

import app.mv.util.Analytics;

import com.kwai.mv.activity.QuoteChooseActivity;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import e0.g.a;

import java.util.List;

public class QuoteTabPageListener implements ViewPager.j {
    public final List tabs;

    @Override
    public void a(int i) {
    }

    @Override
    public void a(int i, float f, int i2) {
    }

    /**
     * The activity argument is not kept; only the tab list is stored.
     */
    public QuoteTabPageListener(QuoteChooseActivity quoteChooseActivity, List list) {
        this.tabs = list;
    }

    @Override
    public void b(int i) {
        long j = ((MultiTabHost.Tab) this.tabs.get(i)).id;
        a aVar = new a();
        aVar.put("quotecategoryId", Long.valueOf(j));
        Analytics.report("QuoteTabClick", aVar);
    }
}
