/*
 * Handles a tap on a template's text stickers in the media list by opening the text editor for
 * them through the text edit service. It reaches the screen through the presenter's activity and
 * callbacks. Every tap is logged as TemplateTextClick, and the log is written after the editor has
 * been opened.
 */
package app.mv;

import app.common.util.AppUtils;
import app.model.sticker.StickerConfig;
import app.mv.util.Analytics;
import app.quote.recorder.ElementAdapter;
import app.textedit.TextEditRouterImpl;
import app.texteditapi.TextEditService;
import plugin.core.RouterService;
import app.service.ServiceLocator;

import java.util.ArrayList;

public class TemplateTextClickListener implements ElementAdapter.ElementClickListener {

    public final PhotoListPresenter presenter;

    public TemplateTextClickListener(PhotoListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An empty or null list still logs the click but opens nothing. Otherwise playback is paused
     * before the editor is opened.
     */
    public void onTextSelected(ArrayList<StickerConfig> list) {
        if (AppUtils.isEmptyObject(list)) {
            Analytics.track("TemplateTextClick", null);
            return;
        }

        presenter.callbacks.pausePlay();
        RouterService routerService = ServiceLocator.get(TextEditService.class);
        ((TextEditRouterImpl) routerService).openTextEditor(presenter.activity, list);

        Analytics.track("TemplateTextClick", null);
    }
}
