/*
 * Lists local music files in a RecyclerView, lets a tap preview one track through the MediaPlayer
 * passed in, and returns the chosen track to the host activity from a "use" button. Only one row
 * is active at a time: playingPosition and playState describe it, while rotateAnimator and
 * rotatingView track the single loading spinner. A tap sets the loading state and starts
 * asynchronous preparation; onPrepared switches the row to playing. The adapter registers with
 * EventBus when it is built, stops playback on TabChangedEvent, and needs release to unregister
 * and free the player.
 */
package com.kwai.mv.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.R;
import com.kwai.mv.event.TabChangedEvent;
import com.kwai.mv.event.PlaybackStateEvent;
import com.kwai.mv.localmusic.stats.logger.MusicLogger;
import com.kwai.mv.history.MusicHistory;
import com.kwai.mv.helper.DisplayUtils;

import butterknife.ButterKnife;

import com.braderia.gifshow.bean.Music;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalMusicChooseAdapter extends RecyclerView.Adapter<LocalMusicChooseAdapter.PopularViewHolder> {
    /**
     * A value of -1 means no row is active; any other value is the adapter position of the row
     * that is loading or playing.
     */
    public int playingPosition = -1;
    // 0: stopped, 1: playing, 2: loading
    public int playState;
    /**
     * The icon the spinner is currently attached to, so a holder rebound for another row can stop
     * a spinner it still carries.
     */
    public View rotatingView;
    public List<Music> musicList;
    public ObjectAnimator rotateAnimator;
    public MediaPlayer mediaPlayer;

    public Activity activity;
    /**
     * Registration happens here, so every instance must be released or EventBus keeps a reference
     * to it.
     */
    public LocalMusicChooseAdapter(Activity context, MediaPlayer player) {
        this.mediaPlayer = player;
        this.activity = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row itself.
     */
    public PopularViewHolder createViewHolder(@NonNull ViewGroup parentView) {
        return new PopularViewHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.popular_music, parentView, false));    }

    @Override
    public PopularViewHolder onCreateViewHolder(@NonNull ViewGroup parentView, int viewType) {
        return createViewHolder(parentView);
    }

    /**
     * After this the player is released and must not be used again, and the adapter no longer
     * receives tab events.
     */
    public void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }

        if (this.rotateAnimator != null) {
            this.rotateAnimator.end();
        }

        this.rotatingView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * State is reset before notifying so the rebind shows the play icon; stop is only called while
     * playing, and the catch absorbs any player exception.
     */
    public void stopPlayback() {
        int oldPlayingPosition = this.playingPosition;
        this.playingPosition = -1;
        this.playState = 0;
        this.notifyItemChanged(oldPlayingPosition);

        try {
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread because stopPlayback notifies the RecyclerView.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(TabChangedEvent event) {
        this.stopPlayback();
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter after setting a new
     * list.
     */
    public void setMusicList(List<Music> musicList) {
        this.musicList = musicList;
    }

    @Override
    public void onViewRecycled(@NonNull LocalMusicChooseAdapter.PopularViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears any view animation on the play icon before the holder is reused.
        holder.mIvPlay.clearAnimation();
    }

    @Override
    public void onBindViewHolder(@NonNull final LocalMusicChooseAdapter.PopularViewHolder holder, final int position) {
        final Music music = this.musicList.get(position);
        holder.mIvCover.setImageResource(R.drawable.mv_music_cover);
        holder.mTvTitle.setText(music.mName);
        // The second text line shows the track's formatted duration rather than an author.
        holder.mTvAuthor.setText(DisplayUtils.formatDuration((long)music.mDurationMillis));
        // Only the active row reflects playState: 0 shows play, 1 shows suspend, and 2 shows
        // loading and starts the spinner unless one is already running.
        if (this.playingPosition == position) {
            if (this.playState == 0) {
                holder.mIvPlay.setImageResource(R.drawable.mv_music_btn_play);
            } else if (this.playState == 1) {
                holder.mIvPlay.setImageResource(R.drawable.mv_music_btn_suspend);
            } else if (this.playState == 2) {
                holder.mIvPlay.setImageResource(R.drawable.mv_loading);
                if (this.rotateAnimator == null || !this.rotateAnimator.isRunning()) {
                    this.startRotateAnimation(holder.mIvPlay);
                }
            }

            holder.mTvUse.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPlay.setImageResource(R.drawable.mv_music_btn_play);
            // A recycled holder whose icon still carries the spinner but now shows another row
            // ends the spinner so it does not spin on an inactive row.
            if (this.rotatingView != null && this.rotatingView.hashCode() == holder.mIvPlay.hashCode()) {
                this.rotateAnimator.end();
            }

            holder.mTvUse.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the active row stops it and updates this holder directly, without
                // notifying the adapter.
                if (LocalMusicChooseAdapter.this.playingPosition == position) {
                    if (LocalMusicChooseAdapter.this.mediaPlayer != null) {
                        LocalMusicChooseAdapter.this.mediaPlayer.stop();
                    }

                    LocalMusicChooseAdapter.this.playState = 0;
                    LocalMusicChooseAdapter.this.playingPosition = -1;
                    if (LocalMusicChooseAdapter.this.rotateAnimator != null) {
                        LocalMusicChooseAdapter.this.rotateAnimator.end();
                    }
                    holder.mIvPlay.setImageResource(R.drawable.mv_music_btn_play);
                    holder.mTvUse.setVisibility(View.GONE);
                    // Logs the stop together with the player's total duration and current
                    // position.
                    MusicLogger.logEvent(music, -2L, "music_local", "stop_btn", LocalMusicChooseAdapter.this.mediaPlayer.getDuration(), LocalMusicChooseAdapter.this.mediaPlayer.getCurrentPosition());
                } else {
                    // The old position is saved so that row is rebound with the play icon; for
                    // example, with row 3 playing, tapping row 5 sets playingPosition to 5 and
                    // notifies row 3.
                    int oldPlayingPosition = LocalMusicChooseAdapter.this.playingPosition;
                    LocalMusicChooseAdapter.this.playingPosition = position;
                    holder.mIvPlay.setImageResource(R.drawable.mv_loading);
                    LocalMusicChooseAdapter.this.playState = 2;
                    LocalMusicChooseAdapter.this.startRotateAnimation(holder.mIvPlay);
                    LocalMusicChooseAdapter.this.playMusic(music, holder.mIvPlay);
                    LocalMusicChooseAdapter.this.notifyItemChanged(oldPlayingPosition);
                    holder.mTvUse.setVisibility(View.VISIBLE);
                    MusicLogger.logPlay(music, -2L, "music_local");
                }

            }
        });
        // Returns the track to the host activity as an RESULT_OK intent, finishes it, then records
        // the track in history and logs the selection and playback position.
        holder.mTvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("music_data", music);
                intent.putExtra("music_tap", -2);
                LocalMusicChooseAdapter.this.activity.setResult(Activity.RESULT_OK, intent);
                LocalMusicChooseAdapter.this.activity.finish();
                MusicHistory.record(music);
                MusicLogger.logSelect(music, -2L, "music_local");
                MusicLogger.logEvent(music, -2L, "music_local", "use_btn", LocalMusicChooseAdapter.this.mediaPlayer.getDuration(), LocalMusicChooseAdapter.this.mediaPlayer.getCurrentPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows until setMusicList is called.
        return this.musicList == null ? 0 : this.musicList.size();
    }

    /**
     * Ends any running spinner first, so one animator serves all rows; it then turns 360 degrees
     * every 1000 ms, linearly and without end.
     */
    public void startRotateAnimation(View view) {
        if (this.rotateAnimator != null && this.rotateAnimator.isRunning()) {
            this.rotateAnimator.end();
        }

        this.rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 360.0F});
        this.rotateAnimator.setDuration(1000L);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.rotateAnimator.start();
        this.rotatingView = view;
    }

    public void playMusic(Music music, final ImageView icon) {
        // A null track or an empty path is skipped without touching the player.
        if (music != null && !TextUtils.isEmpty(music.mPath)) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }

            try {
                // reset returns the player to idle, which setDataSource requires; looping keeps
                // the preview repeating.
                this.mediaPlayer.reset();
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.setDataSource(music.mPath);
                this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Once prepared, the spinner stops, state becomes 1, the icon switches to
                        // suspend, a playback event is posted and playback starts.
                        if (LocalMusicChooseAdapter.this.rotateAnimator != null && LocalMusicChooseAdapter.this.rotateAnimator.isRunning()) {
                            LocalMusicChooseAdapter.this.rotateAnimator.end();
                        }

                        LocalMusicChooseAdapter.this.playState = 1;
                        icon.setImageResource(R.drawable.mv_music_btn_suspend);
                        EventBus.getDefault().post(new PlaybackStateEvent(1));
                        if (mp != null) {
                            mp.start();
                        }

                    }
                });
                // Returns at once; the prepared listener above completes the switch from loading
                // to playing.
                this.mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                if (this.rotateAnimator != null) {
                    this.rotateAnimator.end();
                }
                this.stopPlayback();
            }

        }
    }

    public class PopularViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvCover;
        public ImageView mIvPlay;
        public TextView mTvTitle;
        public TextView mTvAuthor;
        public TextView mTvUse;

        public PopularViewHolder(@NonNull View view) {
            super(view);
            // Fills the fields through the generated
            // LocalMusicChooseAdapter$PopularViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

    }
}
