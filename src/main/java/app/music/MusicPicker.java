package app.music;

import android.app.Activity;
import android.content.Intent;

import com.kwai.mv.activity.MusicChooseActivity;

/** Opens the music chooser screen for a result. */
public class MusicPicker implements MusicPickerService {
    @Override
    public void openPicker(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MusicChooseActivity.class), requestCode);
    }
}
