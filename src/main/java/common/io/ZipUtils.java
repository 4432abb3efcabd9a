/*
 * Zips a folder tree: zipDirectory opens one ZipOutputStream on outDir/zipName and hands it to
 * add, which walks the folder recursively. Each file becomes an entry named by its path relative
 * to dirPath, with "/" between folders. Folders get no entry of their own, so an empty folder
 * leaves nothing in the zip.
 */
package common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /** Zips the files of dirPath (sub-folders by their relative paths) into outDir/zipName. */
    public static void zipDirectory(String dirPath, String outDir, String zipName) throws IOException {
        File dir = new File(dirPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(outDir, zipName)))) {
            add(out, dir, "");
        }
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // A missing or unreadable folder adds nothing, so the zip file is still created, possibly
        // with no entries.
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                // The prefix grows per level, e.g. dirPath/a/b.txt is stored as "a/b.txt".
                add(out, file, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            out.closeEntry();
        }
    }
}
