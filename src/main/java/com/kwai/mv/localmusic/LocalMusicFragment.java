/*
 * Lists the device's music in a RecyclerView for the music chooser. onCreateView builds the list
 * and its adapter, sharing the activity's MediaPlayer when the host is a MusicChooseActivity and
 * creating a new one otherwise. loadLocalMusic queries MediaStore on the IO scheduler and gives
 * the rows to the adapter on the main thread, and onDestroyView stops a running load and releases
 * the adapter. loadLocalMusic does nothing until onCreateView has set the adapter.
 */
package com.kwai.mv.localmusic;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.gifshow.bean.Music;
import com.kwai.mv.activity.MusicChooseActivity;
import com.kwai.mv.adapter.LocalMusicChooseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.net.error.ErrorConsumer;
import app.net.retrofit.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The local tab of the music chooser: the music files on the device (id -1), previewed on the
 * chooser's player. The list is read when the tab is shown (loadLocalMusic).
 */
public class LocalMusicFragment extends Fragment {
    public RecyclerView recyclerView;
    public LocalMusicChooseAdapter adapter;
    public Disposable loadTask;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        FragmentActivity activity = requireActivity();
        // Previews then play on the same MediaPlayer instance that the chooser activity holds.
        MediaPlayer player = activity instanceof MusicChooseActivity
                ? ((MusicChooseActivity) activity).mediaPlayer : new MediaPlayer();
        adapter = new LocalMusicChooseAdapter(activity, player);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @SuppressLint("CheckResult")
    public void loadLocalMusic() {
        if (adapter == null || getContext() == null) {
            return;
        }
        // A load that is still running is disposed first, so an older query cannot overwrite a
        // newer list.
        if (loadTask != null) {
            loadTask.dispose();
        }
        final ContentResolver resolver = getContext().getContentResolver();
        // The ContentResolver is taken on the main thread, while the query itself runs on the IO
        // scheduler.
        loadTask = Observable.fromCallable(() -> queryMusic(resolver))
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(list -> {
                    // This skips the update if the adapter has been released by onDestroyView.
                    if (adapter != null) {
                        adapter.setMusicList(list);
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer());
    }

    /** The device's music files, newest first. */
    public static List<Music> queryMusic(ContentResolver resolver) {
        List<Music> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // Only rows that MediaStore flags as music (IS_MUSIC non-zero) are returned, newest added
        // first; a null cursor gives an empty list.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by their index in the projection: 0 title, 1 artist, 2 file
                // path, 3 duration. Rows without a path are skipped.
                String path = cursor.getString(2);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                Music music = new Music();
                // Id -1 marks a local file, and MusicHistory tells such entries apart by their
                // path.
                music.mId = -1;
                music.mName = cursor.getString(0);
                music.mArtist = cursor.getString(1);
                music.mPath = path;
                music.mDurationMillis = cursor.getInt(3);
                // Seconds are truncated: 95900 ms gives 95.
                music.mDuration = music.mDurationMillis / 1000;
                music.mCategoryId = -2;
                list.add(music);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            loadTask.dispose();
        }
        if (adapter != null) {
            // The load is disposed before the adapter is released, so a late result cannot reach
            // it. Clearing the field makes loadLocalMusic return early until onCreateView runs
            // again.
            adapter.release();
            adapter = null;
        }
    }
}
