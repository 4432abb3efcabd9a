/*
 * Drives the music and quote controls of a video edit screen: it binds click handlers to the music
 * and quote views, shows list menus or function dialogs, and turns a chosen quote into timed
 * subtitle effect configs handed to the callbacks. Quote text flows from applyQuote, or from the
 * random-quote network chain, through line splitting and wrapping into submitSubtitleConfigs.
 * resetSubtitles drops the quote and rebuilds configs from the lines it is given. Shared state
 * lives in editState, the current quote, the effect type and the lazily created dialogs; only the
 * music icon handler tolerates a null editState. Dialogs report back through DialogCallback, where
 * onConfirm and onCancel turn the loading state back on.
 */
package app.mv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.activity.QuoteChooseActivity;
import com.kwai.mv.export.log.EditContext;
import com.kwai.mv.functionDialog.MusicFunctionDialog;
import com.kwai.mv.functionDialog.QuoteFunctionDialog;
import com.kwai.mv.functionDialog.TextEffectFunctionDialog;
import com.braderia.gifshow.bean.Catalog;
import com.braderia.gifshow.bean.Music;
import com.braderia.gifshow.bean.Quote;

import app.watermark.report.EventReporter;
import app.mv.util.Analytics;
import app.dialog2.DialogCallback;
import app.music.lyric.LyricLoader;
import common.util.CommonUtils;
import app.net.retrofit.RxSchedulers;
import app.AppContext;
import app.DrawableIds;
import app.Ids;
import app.res3.StringRes;
import app.music.MusicPicker;
import app.music.MusicPickerService;
import app.net.api.ApiClient;
import app.net.error.ErrorConsumer;

import app.service.ServiceLocator;

import toolkit.common.dialog.ListDialogBuilder;
import toolkit.common.util.ListUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect;

/**
 * Implements DialogCallback so the function dialogs can report confirm and cancel back here; the
 * panel registers itself as listener on the text style, music and quote dialogs.
 */
public class BrileDexPanel implements DialogCallback {
    public BrileDexCallbacks callback;
    public BrileDexActivity activity;
    public TextEffectFunctionDialog textEffectDialog;
    public MusicFunctionDialog musicDialog;
    public QuoteFunctionDialog quoteDialog;
    /**
     * Effect style written into every subtitle config built here; starts at NONE and changes when
     * the text style dialog selects a different type.
     */
    public CGESubTitleEffect.EffectType effectType = CGESubTitleEffect.EffectType.NONE;
    /**
     * When true, an onCancel call sets the loading state; showTextStyleDialog clears it so that
     * the next cancel only re-arms the flag instead.
     */
    public boolean suppressRestore = true;
    /**
     * Records where the current quote came from: applyQuote stores its source argument (the random
     * loader passes 1) and resetSubtitles sets it back to 0.
     */
    public int quoteSource;
    /**
     * Holds the random quote subscription so loadRandomQuote can ignore taps while a previous
     * request is still active.
     */
    public Disposable quoteDisposable;
    public ImageView musicIcon;
    public TextView musicText;
    public ImageView quoteIcon;
    public ConstraintLayout musicLayout;
    public ConstraintLayout quoteLayout;
    /**
     * Shared edit state read by almost every method here; only the music icon handler checks it
     * for null, so it has to be assigned before the other controls are used.
     */
    public EditConfig editState;
    /**
     * Timed lines of the current quote as built by applyQuote; resetSubtitles sets it to null.
     */
    public List<LyricLoader.WrappedLine> subtitleItems;
    public MusicTemplateLoader subtitleHelper = new MusicTemplateLoader();
    /**
     * Last list menu shown from the music or quote icon.
     */
    public Dialog currentDialog;
    public EditContext editContext;
    public Quote quote;

    // Keeps the catalog picked in flatMap for the subscriber.
    public class CatalogHolder {
        /**
         * Written inside the flatMap step and read in the subscriber; a holder object is needed
         * because a lambda can only capture effectively final locals.
         */
        public Catalog catalog;
    }

    /**
     * Looks up the music and quote views from the activity and wires their click handlers; the
     * icons open list menus, while the two layouts open the function dialogs.
     */
    public BrileDexPanel(BrileDexActivity act, BrileDexCallbacks callbacks, EditContext editContext) {
        this.activity = act;
        this.callback = callbacks;
        this.musicIcon = act.findViewById(Ids.music_icon);
        this.musicText = act.findViewById(Ids.tv_music);
        this.quoteIcon = act.findViewById(Ids.iv_written_words);
        this.musicLayout = act.findViewById(Ids.cl_music);
        this.quoteLayout = act.findViewById(Ids.cl_quote);
        this.editContext = editContext;

        View.OnClickListener musicClickListener = v -> {
            EditConfig state = this.editState;
            // Without edit state there is nothing to offer, so the tap is ignored.
            if (state == null) return;

            if (state.music == null) {
                EventReporter.reportMusicClick();
                openMusicPicker();
            } else {
                List<ListDialogBuilder.Item> items = new LinkedList<>();
                // The menu is built only when the clip has a nonzero duration; with a duration of
                // 0 the tap does nothing at all.
                if (this.editState.music != null && this.editState.duration != 0) {
                    // Trim is offered only when the edit duration is below the track length, e.g.
                    // a duration of 10 against an mDuration of 30 adds it, while equal values do
                    // not.
                    if (this.editState.duration < this.editState.music.mDuration) {
                        items.add(new ListDialogBuilder.Item(AppContext.getContext(), StringRes.music_trim_repick));
                    }
                    items.add(new ListDialogBuilder.Item(AppContext.getContext(), StringRes.record_change_music));
                    if (!TextUtils.isEmpty(this.editState.music.mLyricPath)) {
                        // The lyric toggle appears only for music with a lyric file; its label
                        // reads show when recorderEnabled is false and hide when it is true.
                        if (!this.editState.recorderEnabled) {
                            items.add(new ListDialogBuilder.Item(AppContext.getContext(),
                                    StringRes.show_lyrics));
                        } else {
                            items.add(new ListDialogBuilder.Item(AppContext.getContext(),
                                    StringRes.hide_lyrics));
                        }
                    }
                    items.add(new ListDialogBuilder.Item(AppContext.getContext(), StringRes.restore_default_music));
                    MusicMenuClickListener menuClickListener = new MusicMenuClickListener(this);
                    ListDialogBuilder builder = new ListDialogBuilder(activity);
                    builder.setOnCancelListener(new MusicCancelListener(this));
                    builder.items.addAll(items);
                    builder.onClickListener = menuClickListener;
                    currentDialog = builder.show();
                    // Playback is paused while the menu is showing.
                    callback.pausePlay();
                }
            }
        };
        musicIcon.setOnClickListener(musicClickListener);
        musicText.setOnClickListener(musicClickListener);
        quoteIcon.setOnClickListener(v -> {
            List<ListDialogBuilder.Item> items = new LinkedList<>();
            items.add(new ListDialogBuilder.Item(AppContext.getContext(), StringRes.random_quote));
            items.add(new ListDialogBuilder.Item(AppContext.getContext(), StringRes.choose_quote));
            // Clear is listed only when a quote with a nonzero id is set; a null quote counts as
            // id 0.
            if ((this.quote == null ? 0 : this.quote.mId) != 0) {
                items.add(new ListDialogBuilder.Item(AppContext.getContext(), StringRes.clear));
            }
            DialogInterface.OnClickListener menuClickListener = (dialog, which) -> {
                // Choices are told apart by comparing which against the string resource ids the
                // items were built from.
                if (which == StringRes.random_quote) {
                    loadRandomQuote();
                    callback.resumePlay();
                    Analytics.logEvent("RandomQuote", null);
                } else if (which == StringRes.choose_quote) {
                    // Opens the quote chooser with request code 14 for its result, passing the
                    // current quote under the extra key QUOTE.
                    activity.startActivityForResult(
                            new Intent(activity, QuoteChooseActivity.class).putExtra("QUOTE", quote),
                            14);
                    Analytics.logEvent("ChooseQuote", null);
                } else if (which == StringRes.clear) {
                    // Clearing rebuilds subtitles from an empty list, which also drops the quote
                    // and its recorder items, then zeroes both the stored quote id and the catalog
                    // id in the edit context.
                    resetSubtitles(new ArrayList<>());
                    this.editState.quoteId = 0;
                    this.editContext.setQuoteCatalogId(0);
                    callback.refreshPreview();
                    callback.resumePlay();
                    Analytics.logEvent("DeleteQuote", null);
                }
            };
            ListDialogBuilder builder = new ListDialogBuilder(activity);
            builder.setOnCancelListener(new PageCancelListener(this));
            builder.items.addAll(items);
            builder.onClickListener = menuClickListener;
            currentDialog = builder.show();
            // Playback pauses while the menu is up; the random and clear choices resume it
            // explicitly.
            callback.pausePlay();
            EventReporter.reportQuoteClick();
        });

        musicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layouts open the function dialogs instead of the list menus used by the
                // icons.
                showMusicDialog(BrileDexPanel.this);
            }
        });

        quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuoteDialog(BrileDexPanel.this);
                EventReporter.reportQuoteClick();
            }
        });
    }

    /** Rebuilds the audio for the current music and refreshes the preview. */
    public void onMusicChanged() {
        callback.reloadMusic();
        callback.refreshPreview();
    }

    /**
     * Static forwarders that give other classes the quote dialog, the music picker and the text
     * style dialog through a panel reference.
     */
    public static QuoteFunctionDialog getQuoteDialog(BrileDexPanel panel) {
        return panel.quoteDialog;
    }

    public static void startMusicPicker(BrileDexPanel panel) {
        panel.openMusicPicker();
    }

    public static void openTextStyleDialog(BrileDexPanel panel, int type) {
        panel.showTextStyleDialog(type);
    }

    /**
     * Fetches a random quote in two network steps: pick one catalog at random, then request quotes
     * from it with the arguments catalog.id, 0 and 20, and apply one of those picked at random.
     */
    public final void loadRandomQuote() {
        // Taps are ignored while the previous request's subscription is still active.
        if (this.quoteDisposable != null && !this.quoteDisposable.isDisposed()) {
            return;
        }
        CatalogHolder holder = new CatalogHolder();
        this.quoteDisposable = ApiClient.getInstance().getCatalogs().flatMap(result -> {
            Catalog catalog = ListUtils.pickOne(result.getItems());
            if (catalog != null) {
                holder.catalog = catalog;
                return ApiClient.getInstance().getQuotes(catalog.id, 0, 20);
            }
            // An empty catalog list ends the chain without emitting, so the subscriber never runs
            // and nothing changes.
            return Observable.empty();
        }).observeOn(RxSchedulers.mainScheduler).subscribe(result -> {
            if (result.getItems() != null) {
                Quote quote = ListUtils.pickOne(result.getItems());
                if (quote != null) {
                    // The quote id and catalog id are stored before applyQuote runs, with source 1
                    // marking a random pick.
                    this.editState.quoteId = quote.mId;
                    this.editContext.setQuoteCatalogId(holder.catalog.id);
                    applyQuote(quote, 1);
                }
            }
        }, new ErrorConsumer());
    }

    public void clearSubtitles() {
        // Passes null, whereas resetSubtitles passes an empty list when clearing.
        callback.applySubtitleConfigs(null);
    }

    public final int getSubtitleWidth() {
        // editState.currentIndex serves as the canvas width, here and in the subtitle configs;
        // zero or negative values fall back to 540.
        int canvasWidth = editState.currentIndex;
        if (canvasWidth <= 0) {
            canvasWidth = 540;
        }
        // Lines wrap at eleven fifteenths of the width, multiplying first to keep integer
        // precision: 540 gives 5940 / 15 = 396, and 720 gives 528.
        return 11 * canvasWidth / 15;
    }

    public final void openMusicPicker() {
        ((MusicPicker) ServiceLocator.getService(MusicPickerService.class)).openPicker(activity,
                13);
    }

    /**
     * Disables every music and quote control, including the child views iv_choose_music and
     * iv_choose_quote; enableControls undoes each step in the same order.
     */
    public void disableControls() {
        quoteIcon.setEnabled(false);
        // Disabled text uses a translucent white; enableControls restores opaque white.
        musicText.setTextColor(Color.parseColor("#4cffffff"));
        musicText.setEnabled(false);
        musicIcon.setEnabled(false);
        musicIcon.setImageResource(DrawableIds.mv_icon_music_no);
        musicLayout.setEnabled(false);
        View next_layout = musicLayout.findViewById(Ids.iv_choose_music);
        next_layout.setEnabled(false);
        quoteLayout.setEnabled(false);
        View quote_layout = quoteLayout.findViewById(Ids.iv_choose_quote);
        quote_layout.setEnabled(false);
    }

    public void enableControls() {
        quoteIcon.setEnabled(true);
        musicText.setTextColor(Color.WHITE);
        musicText.setEnabled(true);
        musicIcon.setEnabled(true);
        musicIcon.setImageResource(DrawableIds.mv_icon_music_normal);

        musicLayout.setEnabled(true);
        View next_layout = musicLayout.findViewById(Ids.iv_choose_music);
        next_layout.setEnabled(true);
        quoteLayout.setEnabled(true);
        View quote_layout = quoteLayout.findViewById(Ids.iv_choose_quote);
        quote_layout.setEnabled(true);
    }

    public final void showTextStyleDialog(final int type) {
        Analytics.eventLogger.log("State", "ClickTextStyle", null);
        // The dialog is created once and reused; its effect listener acts only when the chosen
        // type differs from the current one.
        if (this.textEffectDialog == null) {
            this.textEffectDialog = new TextEffectFunctionDialog(this.activity);
            this.textEffectDialog.listener = this;
            this.textEffectDialog.setEffectSelectedListener(effect -> {
                if (effect != null && this.effectType != effect.effectType) {
                    // The effect's styleId is stored in editState.startTimestamp, and the preview
                    // is updated by an EffectRefresher queued on it.
                    this.editState.startTimestamp = effect.styleId;
                    this.effectType = effect.effectType;
                    this.callback.queueOnPreview(new EffectRefresher(this));
                }
            });
        }
        if (!this.textEffectDialog.isShowing()) {
            // Cleared so that the next onCancel call only re-arms the flag rather than setting the
            // loading state.
            this.suppressRestore = false;
            this.textEffectDialog.setEffectType(this.effectType);
            this.textEffectDialog.show();
            // On dismissal the calling dialog is reopened: type 1 returns to the music dialog, and
            // any other value returns to the quote dialog.
            this.textEffectDialog.setOnDismissListener(dialog -> {
                if (type == 1) {
                    showMusicDialog(this);
                } else {
                    showQuoteDialog(this);
                }
            });
        }
    }

    /**
     * Without music this falls back to the picker; otherwise the dialog is refreshed with the
     * current music before each show.
     */
    public static void showMusicDialog(BrileDexPanel panel) {
        EditConfig state = panel.editState;
        Music music = state.music;
        if (music == null) {
            EventReporter.reportMusicClick();
            panel.openMusicPicker();
        } else {
            if (panel.musicDialog == null) {
                // The constructor receives the music and the recorder flag only on first creation;
                // later shows rely on the update calls below to reflect changes.
                panel.musicDialog = new MusicFunctionDialog(panel.activity, music, state.recorderEnabled);
            }
            if (!panel.musicDialog.isShowing()) {
                panel.musicDialog.updateClipItem(panel.editState.music.mName, panel.editState.music.mCoverUrl);
                // Clip is enabled only when the edit duration is shorter than the track length.
                panel.musicDialog.setClipEnabled(panel.editState.duration < (float) panel.editState.music.mDuration);
                // The first argument is the inverse of recorderEnabled; the second tells whether
                // the music has a lyric file.
                panel.musicDialog.updateLyricItem(!panel.editState.recorderEnabled,
                        !TextUtils.isEmpty(panel.editState.music.mLyricPath));
                panel.musicDialog.listener = panel;
                panel.musicDialog.lyricListener = new MusicFunctionHandler(panel);
                panel.musicDialog.show();
                // Loading is turned off once the dialog shows; onConfirm and onCancel turn it back
                // on.
                panel.callback.setLoading(false);
            }
        }
    }

    public static void showQuoteDialog(BrileDexPanel panel) {
        // Created lazily and reused; each show refreshes its contents and rebinds both listeners.
        if (panel.quoteDialog == null) {
            panel.quoteDialog = new QuoteFunctionDialog(panel.activity);
        }
        if (!panel.quoteDialog.isShowing()) {
            panel.quoteDialog.refresh();
            panel.quoteDialog.listener = panel;
            panel.quoteDialog.quoteListener = new QuoteDeleteHandler(panel);
            panel.quoteDialog.show();
            panel.callback.setLoading(false);
        }
    }

    @Override
    public void onConfirm() {
        this.callback.setLoading(true);
    }

    @Override
    public void onCancel() {
        // suppressRestore is one-shot: a false value absorbs exactly one cancel and is then reset
        // to true.
        if (this.suppressRestore) {
            this.callback.setLoading(true);
        } else {
            this.suppressRestore = true;
        }
    }

    /**
     * Clears the current quote and shows the given lines, then refreshes the preview.
     */
    public void refreshSubtitles(List<LyricLoader.WrappedLine> lines) throws Exception {
        this.resetSubtitles(lines);
        this.callback.refreshPreview();
    }

    @SuppressLint("CheckResult")
    public void applyQuote(Quote quote, int source) {
        // Quotes without text are ignored, leaving the current subtitles and quote untouched.
        if (quote == null || TextUtils.isEmpty(quote.mText)) {
            return;
        }
        this.quoteSource = source;
        if (this.quoteDialog != null) {
            this.quoteDialog.refresh();
        }

        // Recorder items are replaced by the quote's own, and recorderEnabled is switched off
        // while a quote is shown.
        updateRecorderItems(quote);
        this.editState.recorderEnabled = false;

        // split drops trailing empty strings, so text made only of newlines yields no lines and
        // produces no subtitles, while blank lines in the middle stay as empty lines.
        List<String> quoteLines = Arrays.asList(quote.mText.split("\n"));
        float totalDuration = this.editState.duration;
        int maxWidth = getSubtitleWidth();
        List<LyricLoader.WrappedLine> items = new ArrayList<>();
        if (!CommonUtils.isEmpty(quoteLines)) {
            // Spread the quote lines evenly over the clip duration, in milliseconds.
            float lineDuration = totalDuration / quoteLines.size();
            int i = 0;
            while (i < quoteLines.size()) {
                LyricLoader.WrappedLine line = new LyricLoader.WrappedLine();
                line.text = quoteLines.get(i);
                // Start and end use the same formula with i one apart, so the lines touch without
                // gaps: a duration of 9 with 3 lines gives 0-3000, 3000-6000 and 6000-9000.
                line.startTime = (long) (i * lineDuration * 1000.0F);
                i++;
                line.endTime = (long) (i * lineDuration * 1000.0F);
                // Each line is wrapped to getSubtitleWidth before its config is built.
                line.wrapText(maxWidth);
                items.add(line);
            }
        }
        this.subtitleItems = items;
        // Start times stay measured from zero here, unlike resetSubtitles, which offsets them by
        // musicStartTime.
        submitSubtitleConfigs(this.subtitleItems);
        this.callback.reloadMusic();
        this.callback.refreshPreview();

        // quote is assigned last; resetSubtitles is the path that sets it back to null.
        this.quote = quote;
    }

    /**
     * Drops the current quote and its recorder items, reloads the music, then builds one effect
     * config per given line and applies them; an empty list applies an empty config list.
     */
    public void resetSubtitles(List<LyricLoader.WrappedLine> lines) {
        updateRecorderItems(null);
        this.quote = null;
        this.subtitleItems = null;

        this.callback.reloadMusic();
        List<CGESubTitleEffect.EffectConfig> effectConfigs = new ArrayList<>();
        final String assetDir = new File(AppContext.getContext().getDir("subtitle_effect", 0),
                "subtitle_effect").getAbsolutePath();
        for (int i = 0; i < lines.size(); i++) {
            LyricLoader.WrappedLine line = lines.get(i);

            // Line length in the same units as its start and end times; applyDuration uses it to
            // size the fades.
            float duration = line.endTime - line.startTime;
            CGESubTitleEffect.EffectConfig config = new CGESubTitleEffect.EffectConfig();
            config.text = line.builtText.toString();
            config.assetDir = assetDir;
            config.textSize = line.textSize;
            config.fakeBoldText = true;
            config.type = this.effectType;
            config.canvasWidth = this.editState.currentIndex;
            config.canvasHeight = this.editState.frameCount;
            // Start times are shifted by musicStartTime: a line starting at 5000 with a
            // musicStartTime of 2000 starts at 3000.
            config.startTime = (float) (line.startTime - this.editState.musicStartTime);
            applyDuration(config, duration);
            applyEffectColors(config, this.effectType);

            effectConfigs.add(config);
        }
        callback.applySubtitleConfigs(effectConfigs);

        // The source resets to 0, and an existing quote dialog is refreshed to match the cleared
        // quote.
        this.quoteSource = 0;
        if (this.quoteDialog != null) {
            this.quoteDialog.refresh();
        }
    }

    /**
     * Builds the same configs as resetSubtitles but keeps each line's startTime unchanged and
     * alters no quote state.
     */
    public void submitSubtitleConfigs(List<LyricLoader.WrappedLine> lines) {
        List<CGESubTitleEffect.EffectConfig> effectConfigs = new ArrayList<>();
        // The asset directory is a subtitle_effect folder inside the app's private subtitle_effect
        // directory, resolved again on every call.
        final String assetDir = new File(AppContext.getContext().getDir("subtitle_effect", 0),
                "subtitle_effect").getAbsolutePath();
        for (int i = 0; i < lines.size(); i++) {
            LyricLoader.WrappedLine line = lines.get(i);

            float duration = line.endTime - line.startTime;
            CGESubTitleEffect.EffectConfig config = new CGESubTitleEffect.EffectConfig();
            config.text = line.builtText.toString();
            config.assetDir = assetDir;
            config.textSize = line.textSize;
            config.fakeBoldText = true;
            config.type = this.effectType;
            config.canvasWidth = this.editState.currentIndex;
            config.canvasHeight = this.editState.frameCount;
            config.startTime = (float) line.startTime;
            applyDuration(config, duration);
            applyEffectColors(config, this.effectType);

            effectConfigs.add(config);
        }
        this.callback.applySubtitleConfigs(effectConfigs);
    }

    public final void applyEffectColors(CGESubTitleEffect.EffectConfig config, CGESubTitleEffect.EffectType type) {
        // A missing type or config leaves the config's colors unchanged.
        if (type == null || config == null) return;

        // RANDOM gets fixed dark text on an opaque colored background; every other type gets white
        // text on a fully transparent background.
        if (type == CGESubTitleEffect.EffectType.RANDOM) {
            config.textColor = "#3a3a3e";
            config.textBackgroundColor = "#ebb406";
        } else {
            config.textColor = "#ffffff";
            config.textBackgroundColor = "#00000000";
        }
    }

    public final void applyDuration(CGESubTitleEffect.EffectConfig config, float duration) {
        // Zero or negative durations leave the duration and fades at the config's defaults.
        if (config == null || duration <= 0) return;

        config.duration = duration;
        // Short lines fade in and out over a sixth of their length each, e.g. 1200 gives 200 in
        // and 200 out; 2000 and longer use a fixed 1100 each.
        if (duration < 2000) {
            config.fadeOutTime = duration / 6;
            config.fadeInTime = config.fadeOutTime;
        } else {
            config.fadeInTime = 1100;
            config.fadeOutTime = 1100;
        }
    }

    public final void updateRecorderItems(Quote quote) {
        // The list is always cleared first, so a null quote, or one without recorder items, leaves
        // it empty.
        this.editState.recorderItems.clear();
        if (quote != null) {
            if (quote.recorderItems != null && !quote.recorderItems.isEmpty()) {
                this.editState.recorderItems.addAll(quote.recorderItems);
            }
        }
    }
}
