package app.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.AppContext;

/** The app's folders: its own external storage (internal storage when there is none). */
public final class AppDirs {

    private AppDirs() {
    }

    public static File getRootDir() {
        Context context = AppContext.get();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getBaseDir() {
        return getRootDir();
    }

    public static File getCacheDir() {
        Context context = AppContext.get();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File cacheDir() {
        return getCacheDir();
    }

    /** The cache folder as the export code names it ({@code AppDirs.cacheDir.getTempFile(".mp4")}). */
    public static final CacheDir cacheDir = new CacheDir();

    public static final class CacheDir {
        private CacheDir() {
        }

        /** A new empty file in the cache folder whose name ends with the suffix. */
        public File getTempFile(String suffix) throws IOException {
            File dir = getCacheDir();
            dir.mkdirs();
            return File.createTempFile("tmp", suffix, dir);
        }
    }

    public static File getVideoDir() {
        return dir("video");
    }

    public static File getImageDir() {
        return dir("image");
    }

    /** The copies of exported videos and covers waiting for their upload. */
    public static File getUploadDir() {
        return dir("upload");
    }

    /** A new file name in the image folder, named after the current time. */
    public static File newImageFile() {
        return new File(getImageDir(), System.currentTimeMillis() + ".jpg");
    }

    /** Downloaded music tracks and their lyrics, each named by the music id. */
    public static File getMusicDir() {
        return dir("music");
    }

    /** The unpacked resources of the template with this id. */
    public static File getTemplateDir(long id) {
        return new File(dir("template"), String.valueOf(id));
    }

    /** {@link #getTemplateDir(long)}, as the template downloads name it. */
    public static File getMvTemplateDir(long id) {
        return getTemplateDir(id);
    }

    /** The fonts the templates' text uses, downloaded once for all templates. */
    public static File getTemplateFontDir() {
        return dir("font");
    }

    /** The models the camera's face effects load. */
    public static File getModelDir() {
        return dir("model");
    }

    private static File dir(String name) {
        File dir = new File(getRootDir(), name);
        dir.mkdirs();
        return dir;
    }
}
