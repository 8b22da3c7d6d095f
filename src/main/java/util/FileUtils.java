/*
 * Helpers for checking, copying and deleting files; each reports its outcome as a boolean instead
 * of throwing.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public interface OnReplaceListener {
        /** Asked when the destination exists already: true overwrites it. */
        boolean onReplace();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Copies a file, making the destination's folders.
     */
    public static boolean copyFile(String srcPath, String destPath, OnReplaceListener listener) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        // File.equals compares paths, so the same file reached through a differently spelled path
        // is not caught here.
        if (!src.isFile() || src.equals(dest)) {
            return false;
        }
        if (dest.exists()) {
            // A null listener means overwrite. When the listener declines, the existing file is
            // kept and the call still counts as success.
            if (listener != null && !listener.onReplace()) {
                return true;
            }
            if (!dest.delete()) {
                return false;
            }
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        // Both streams are closed by try-with-resources, and an IOException during the copy
        // returns false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are removed first because File.delete fails on a non-empty folder;
                // their own results are not checked.
                delete(child);
            }
        }
        // This is true also when the path never existed, so deleting a missing file reports
        // success.
        return file.delete() || !file.exists();
    }
}
