package app.music;

import android.app.Activity;

/** The ServiceLocator key of the music picker. */
public interface MusicPickerService {
    /** Opens the music picker; the chosen music comes back to [activity] as "music_data". */
    void openPicker(Activity activity, int requestCode);
}
