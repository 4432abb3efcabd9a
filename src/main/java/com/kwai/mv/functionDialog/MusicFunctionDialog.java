/*
 * Supplies the music panel with five items in order: none, music library, clip, lyric toggle and
 * style, so the base dialog always takes its more-than-four layout. The clip and lyric items are
 * kept in fields so later calls can relabel, re-enable or decorate them. updateClipItem shows a
 * spinning circular cover for http covers, and updateLyricItem swaps the lyric label. The lyric
 * item toggles lyrics on the page reached through the listener, loading lines off the main thread
 * when turning them on. Because createItems runs from the base constructor, music and lyricsShown
 * are still unset while the items are built.
 */
package com.kwai.mv.functionDialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.mv.R;
import app.dialog2.ActionClickListener;
import app.dialog2.ConfirmClickListener;
import app.dialog2.RemoveMusicClickListener;
import app.dialog2.ResetMusicClickListener;
import app.mv.LyricsResultConsumer;
import app.mv.MusicFunctionHandler;
import app.mv.BrileDexPanel;
import app.watermark.report.EventReporter;
import app.music.lyric.LyricLoader;
import app.net.retrofit.RxSchedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.braderia.gifshow.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicFunctionDialog extends BaseFunctionDialog {
  /**
   * Set to the negation of isOn by every updateLyricItem call, then passed back as isOn on the
   * next lyric tap.
   */
  public Boolean lyricsShown;

  public interface LyricListener {
    void onClipMusic();
  }

  public Music music;
  /**
   * The lyric click handler casts this to MusicFunctionHandler, so it must be one for that item to
   * work.
   */
  public LyricListener lyricListener;

  public View lyricItem;
  public View noneItem;
  public View clipItem;
  /**
   * Spins the clip item's cover background. It is null until a cover rotation starts and after one
   * is ended.
   */
  public ObjectAnimator rotationAnimator;

  public MusicFunctionDialog(@NonNull Context context, Music music, Boolean lyricsShown) {
    super(context);
    this.music = music;
    this.lyricsShown = lyricsShown;
  }

  public void setMusic(Music music) {
    this.music = music;
  }

  /**
   * Only the clip and lyric items are touched, together with their icons so the icon drawable
   * state follows.
   */
  public void setItemsEnabled(boolean enabled) {
    setClipEnabled(enabled);
    if (lyricItem != null) {
      lyricItem.setEnabled(enabled);
      lyricItem.findViewById(R.id.iv_icon).setEnabled(enabled);
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Only a running rotation is ended and dropped. A stopped one stays referenced and is replaced
    // the next time updateClipItem starts a rotation.
    if (rotationAnimator != null && rotationAnimator.isRunning()) {
      rotationAnimator.end();
      rotationAnimator = null;
    }
  }

  @Override
  public List<View> createItems() {
    List<View> list = new ArrayList<>();
    LayoutInflater inflater = LayoutInflater.from(getContext());

    // 1. 关闭音乐
    noneItem = inflater.inflate(R.layout.function_item, null, false);
    ((ImageView) noneItem.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_none_edit_normal);
    ((TextView) noneItem.findViewById(R.id.tv_text)).setText(R.string.none);
    noneItem.setOnClickListener(new ResetMusicClickListener(this));
    list.add(noneItem);

    // 2. 音乐库
    View musicItem = inflater.inflate(R.layout.function_item, null, false);
    ((ImageView) musicItem.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_music_library_edit_normal);
    ((TextView) musicItem.findViewById(R.id.tv_text)).setText(R.string.music_library);
    musicItem.setOnClickListener(new RemoveMusicClickListener(this));
    list.add(musicItem);

    // 3. 音频裁剪/裁切音乐
    clipItem = inflater.inflate(R.layout.clip_function_item, null, false);
    // Passing nulls puts the clip item in its default state: placeholder icons and the crop_music
    // label.
    updateClipItem(null, null);
    clipItem.setOnClickListener(new ActionClickListener(this));
    list.add(clipItem);

    // 4. 隐藏字幕
    lyricItem = inflater.inflate(R.layout.function_item, null, false);
    ((ImageView) lyricItem.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_lyric_edit_normal);
    ((TextView) lyricItem.findViewById(R.id.tv_text)).setText(R.string.hide_lyrics);
    lyricItem.setOnClickListener(v -> {
      if (lyricListener != null) {
        MusicFunctionHandler handler = (MusicFunctionHandler) lyricListener;
        BrileDexPanel page = handler.page;
        // recorderEnabled serves as the page's lyric flag: false means lyrics are off, so this tap
        // turns them on.
        boolean isOn = page.editState.recorderEnabled;
        if (!isOn) {
          page.editState.recorderEnabled = true;
          // Loads lines for musicStartTime through musicStartTime + duration × 1000 (a start of
          // 2000 and duration of 15 give 17000). The work runs on the io scheduler, and the result
          // goes on the main scheduler to a consumer bound to the handler.
          new LyricLoader(page.editState.music, page.editState.music.mLyricPath, page.editState.musicStartTime,
                  (long) ((page.editState.musicStartTime + page.editState.duration * 1000)),
                  page.getSubtitleWidth()).loadLines()
                  .subscribeOn(RxSchedulers.ioScheduler)
                  .observeOn(RxSchedulers.mainScheduler)
                  .subscribe(new LyricsResultConsumer(handler));
          EventReporter.logLyricsShown();
        } else {
          // Turning lyrics off clears subtitles at once and refreshes the preview, with no loading
          // step.
          page.editState.recorderEnabled = false;
          page.clearSubtitles();
          handler.page.callback.refreshPreview();
          EventReporter.logLyricsHidden();
        }
        // Both branches pass the current lyricsShown as isOn, and updateLyricItem negates it, so
        // the label alternates with each tap. The item stays enabled only when the music has a
        // non-empty lyric path.
        if (lyricsShown) {
          updateLyricItem(true, !music.mLyricPath.isEmpty());
        } else {
          updateLyricItem(false, !music.mLyricPath.isEmpty());
        }
      }
    });
    list.add(lyricItem);
    // 5. 样式
    View editItem = inflater.inflate(R.layout.function_item, null, false);
    ((ImageView) editItem.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_text_effect_edit_normal);
    ((TextView) editItem.findViewById(R.id.tv_text)).setText(R.string.style);
    editItem.setOnClickListener(new ConfirmClickListener(this));
    list.add(editItem);

    return list;
  }

  /**
   * isOn true shows the show_lyrics label and false shows hide_lyrics. enable applies to both the
   * item and its icon.
   */
  public void updateLyricItem(boolean isOn, boolean enable) {
    if (lyricItem == null) return;
    lyricsShown = !isOn;
    TextView lable = lyricItem.findViewById(R.id.tv_text);
    if (isOn) {
      lable.setText(R.string.show_lyrics);
    } else {
      lable.setText(R.string.hide_lyrics);
    }
    lyricItem.setEnabled(enable);
    lyricItem.findViewById(R.id.iv_icon).setEnabled(enable);
  }

  public void updateClipItem(String name, String cover) {
    if (clipItem == null || getContext() == null) {
      return;
    }
    ImageView icon = clipItem.findViewById(R.id.iv_icon);
    ImageView iconBg = clipItem.findViewById(R.id.iv_icon_bg);
    // A cover counts as remote only if it starts with http in any letter case. HTTPS URLs
    // therefore load, while null, empty and local paths fall back to the placeholder.
    if (TextUtils.isEmpty(cover) || !cover.toLowerCase().startsWith("http")) {
      // Clearing the Glide target stops an earlier cover load from later overwriting the
      // placeholder.
      Glide.with(getContext()).clear(iconBg);
      if (rotationAnimator != null) {
        rotationAnimator.end();
        rotationAnimator = null;
      }
      icon.setImageResource(R.drawable.ic_clip_no_music_normal);
      iconBg.setImageResource(R.drawable.ic_photo_auto_select_background);
    } else {
      icon.setImageResource(R.drawable.mv_edit_btn_clip_have_music);
      // 加载封面到背景并让其持续旋转
      RequestBuilder glide;
      glide = Glide.with(getContext()).asDrawable();
      glide.load(cover);
      ((RequestBuilder) glide.circleCrop()).into(iconBg);
      // A running rotation is left alone, so repeated updates with a cover do not restart the
      // spin. One linear turn takes 5000 ms and repeats forever.
      if (rotationAnimator == null || !rotationAnimator.isRunning()) {
        rotationAnimator = ObjectAnimator.ofFloat(iconBg, View.ROTATION, 0, 360);
        rotationAnimator.setDuration(5000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.start();
      }
    }
    TextView text = clipItem.findViewById(R.id.tv_text);
    // A null or empty name falls back to the default crop label.
    if (!TextUtils.isEmpty(name)) {
      text.setText(name);
    } else {
      text.setText(R.string.crop_music);
    }
  }

  public void setClipEnabled(boolean enabled) {
    if (clipItem != null) {
      clipItem.setEnabled(enabled);
      clipItem.findViewById(R.id.iv_icon).setEnabled(enabled);
    }
  }
}
