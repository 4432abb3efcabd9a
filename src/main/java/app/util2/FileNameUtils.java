package app.util2;

/** File-name parts of a path or url. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The last path segment: "/a/b/clip.mp4" gives "clip.mp4"; null stays null. */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Index of the extension's dot in the path, or -1 when the last segment has none. */
    public static int indexOfExtension(String path) {
        if (path == null) {
            return -1;
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? dot : -1;
    }

    /** The extension without its dot ("mp4"), or "" when there is none. */
    public static String getExtension(String path) {
        int index = indexOfExtension(path);
        return index == -1 ? "" : path.substring(index + 1);
    }

    /** The extension with its dot (".jpg"), or "" when there is none. */
    public static String getSuffix(String path) {
        int index = indexOfExtension(path);
        return index == -1 ? "" : path.substring(index);
    }

    public static boolean endsWith(String path, String suffix) {
        return path != null && path.endsWith(suffix);
    }

    /** The file name a url names: its last path segment without query or fragment. */
    public static String fromUrl(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut != -1) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut != -1) {
            path = path.substring(0, cut);
        }
        return getName(path);
    }
}
