/*
 * Shares a video file through an Android send intent, either to the one app named by packageName
 * or through a chooser when that is empty. requestPermissionAndShare is the entry point: from
 * Android N it shares the file directly, and below N it first asks for storage write permission
 * and copies the file to a shared folder on the IO scheduler. shareFile builds the text, picks a
 * uri for the file and starts the activity, showing a toast when no app can take it.
 */
package app.share.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.AppConfig;
import app.AppContext;
import app.res3.StringRes;
import app.common.util.AppUtils;
import app.net.retrofit.RxSchedulers;
import app.share.ShareHandler;
import app.util.PermissionHelper;
import app.util.ResourceUtils;
import app.util2.FileNameUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class SystemVideoShare implements ShareHandler {
    public FragmentActivity activity;
    public File file;
    public String packageName;
    public String text;

    public SystemVideoShare(FragmentActivity activity, File file, String packageName, String text) {
        this.activity = activity;
        this.file = file;
        this.packageName = packageName;
        this.text = text;
    }


    @SuppressLint("CheckResult")
    public void requestPermissionAndShare() {
        // On N and later the original file is shared as is, with no copy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareFile(file);
        } else {
            // 低版本先把视频复制到外部存储，再分享
            PermissionHelper
                .request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(aBoolean -> aBoolean)
                .observeOn(RxSchedulers.ioScheduler)
                .map(
                    difference -> {
                        // Runs only after permission is granted, since a denial is filtered out
                        // and nothing is shared; the folder sits under the external cache dir, or
                        // under external storage when that dir is null.
                        final String publicFilePath = (activity.getExternalCacheDir() != null) ?
                            activity.getExternalCacheDir().getAbsolutePath() + "/mvmaster/Share/" :
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/mvmaster/Share/";

                        final File publicFile = new File(publicFilePath);
                        if (!publicFile.exists()) {
                            // forceMkdir also creates missing parent folders and throws if it
                            // cannot.
                            FileUtils.forceMkdir(publicFile);
                        }

                        final File dest = new File(publicFile, file.getName());

                        // The copy keeps the source name, so sharing the same file again
                        // overwrites the earlier copy.
                        FileUtils.copyFile(file, dest);

                        return dest;
                    }
                )
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe((dest) -> shareFile(dest));
        }
    }

    public void shareFile(final File file) {
        final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("video/*");

        // A set package sends the intent straight to that app; otherwise a chooser is shown at the
        // end.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        // Caller text is used when not empty; otherwise made_by_master is formatted with a newline
        // and one of two share links chosen by AppConfig.altShareLink.
        final String shareText = !TextUtils.isEmpty(text) ?
            text :
            ResourceUtils.getString(
                StringRes.made_by_master,
                "\n" + (
                    AppConfig.altShareLink ?
                        "https://go.onelink.me/app/ONELINK_ID_1" :
                        "https://go.onelink.me/app/ONELINK_ID_2"
                )
            );

        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        Uri uri = null;

        // For these three packages the media store is skipped: a FileProvider uri is used on N and
        // later, a file uri before that.
        if (
            TextUtils.equals(packageName, "com.facebook.katana") ||
            TextUtils.equals(packageName, "com.instagram.android") ||
            TextUtils.equals(packageName, "com.whatsapp")
        ) {
            uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, file) :
                Uri.fromFile(file);
        } else {
            // 将视频登记到媒体库，使用媒体库的 content uri 分享
            final String filePath = file.getAbsolutePath();
            // Other targets get a media store uri, found by searching for a row whose DATA column
            // equals the file's absolute path.
            final Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor c = null;
            try {
                ContentResolver contentResolver = AppContext.getAppContext().getContentResolver();
                c = contentResolver.query(
                    mediaUri,
                    null,
                    MediaStore.Video.Media.DATA + "=?",
                    new String[]{filePath},
                    null
                );
                if (null != c && c.moveToFirst()) {
                    // A matching row keeps its id; its duration is refreshed and the uri is the
                    // collection uri with the id appended, so id 42 ends in /42.
                    int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));

                    ContentValues values = new ContentValues();
                    values.put("duration", AppUtils.getMediaDuration(filePath));
                    // The update matches by path, not id, so every row with this path gets the new
                    // duration.
                    contentResolver.update(
                        mediaUri,
                        values,
                        MediaStore.Video.Media.DATA + "=?",
                        new String[]{filePath}
                    );

                    Uri imageContentUri = Uri.withAppendedPath(
                        mediaUri,
                        String.valueOf(id)
                    );

                    uri = imageContentUri;
                } else {
                    // With no matching row a new one is inserted with path, duration and title;
                    // insert may return null, leaving uri unset.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, filePath);
                    values.put("duration", AppUtils.getMediaDuration(filePath));

                    // 标题为去掉扩展名的文件名
                    String title = FileNameUtils.getName(filePath);
                    if (title != null) {
                        int extensionIndex = FileNameUtils.indexOfExtension(title);
                        // With -1 no extension was found and the whole name stays the title; a
                        // null name gives a null title.
                        if (extensionIndex != -1) {
                            title = title.substring(0, extensionIndex);
                        }
                    }
                    values.put(MediaStore.Video.Media.TITLE, title);

                    uri = contentResolver.insert(mediaUri, values);
                }
            } catch (Throwable t) {
                // Any failure while querying or inserting is only logged (the media store refuses a
                // _data path from Android 10 on); the video then goes by its FileProvider uri.
                t.printStackTrace();
            } finally {
                // The cursor is closed even after a failure, and an error while closing is
                // ignored.
                if (c != null) {
                    try {
                        c.close();
                    } catch (Throwable e) {
                    }
                }
            }
        }

        // Any path that left uri null, including a failed or null insert, falls back to the
        // FileProvider uri.
        if (uri == null) uri = FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The flag lets the receiving app read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            if (TextUtils.isEmpty(packageName)) {
                activity.startActivity(Intent.createChooser(intent, activity.getString(StringRes.share)));
            } else {
                // With a named package the target app is started for a result with request code
                // 17.
                activity.startActivityForResult(intent, 17);
            }
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed activity handles the intent, for example when the named
            // package is not installed.
            AppUtils.showToastRes(StringRes.not_install);
        }
    }
}
