package ext.core.app.share.platform;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.braderia.gifshow.dialog.MvProgressDialog;
import com.kwai.video.editorsdk2.ExportTask;

import java.io.File;

import app.common.util.AppUtils;
import app.share.video.FacebookVideoShare;
import app.share.video.SystemVideoShare;

/**
 * Shares the exported video of the export-result screen to a target by name: Facebook through its
 * share dialog, "system" through the chooser, and every other target to its app's package.
 * The screen clears {@link #activity} and closes {@link #exportTask}, {@link #progressDialog} and
 * {@link #dialog} when it goes away.
 */
public class PlatformShare {
    public FragmentActivity activity;
    public final String videoPath;
    public FacebookVideoShare facebookShare;
    public ExportTask exportTask;
    public MvProgressDialog progressDialog;
    public Dialog dialog;

    public PlatformShare(FragmentActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    /** False when there is no video to share. */
    public boolean init() {
        return !TextUtils.isEmpty(videoPath) && new File(videoPath).exists();
    }

    public void share(String target, String text, ShareListener listener) {
        if (activity == null) {
            return;
        }
        File file = new File(videoPath);
        if ("facebook".equals(target)) {
            facebookShare = new FacebookVideoShare(activity, file, text);
            facebookShare.show();
        } else {
            String packageName = packageOf(target);
            new SystemVideoShare(activity, file, packageName, text).requestPermissionAndShare();
        }
        if (listener != null) {
            listener.onShare(target);
        }
    }

    /** The app a target shares to; empty for "system" (and any unknown target): the chooser. */
    private static String packageOf(String target) {
        switch (target) {
            case "whatsapp":
                return "com.whatsapp";
            case "instagram":
                return "com.instagram.android";
            case "tiktok":
                return AppUtils.isPackageInstalled("com.ss.android.ugc.trill")
                    ? "com.ss.android.ugc.trill" : "com.zhiliaoapp.musically";
            case "uvideo":
                return "com.kwai.global.video.social.kwaigo";
            case "vmate":
                return "com.uc.vmate";
            case "vstatus":
                return "com.video.music";
            default:
                return "";
        }
    }
}
