package com.kwai.mv.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.kwai.mv.R;

import app.BaseActivity;

/**
 * Searches the music library: each search the user sends from the keyboard shows its matches; the
 * use button of a match hands the music back (RESULT_OK with "music_data") and closes the screen.
 */
public class SearchMusicActivity extends BaseActivity {
    public EditText searchEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MusicSearchFragment.newInstance(keyword))
                .commitAllowingStateLoss();
    }
}
