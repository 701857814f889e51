package com.zendavia.mobile.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and folder helpers shared by the screens.
 */
public class FileUtil {

    /**
     * Creates the folder and its missing parents; true when it exists afterwards.
     */
    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * True for a readable file whose first kilobyte holds no NUL byte, as text files have and
     * binary or compressed files do not.
     */
    public static boolean isTextFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[1024];
            int len = in.read(head);
            for (int i = 0; i < len; i++) {
                if (head[i] == 0) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file or an empty folder; true when nothing is left at the path.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * True for an existing file (not a folder).
     */
    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isDirExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    /**
     * True when the file can be written: an existing file that is writable, or a missing one
     * whose folder exists and is writable.
     */
    public static boolean isFileWritable(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.isFile() && file.canWrite();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        return dir != null && dir.isDirectory() && dir.canWrite();
    }

    /**
     * Creates an empty file and any missing folders above it; true when the file exists
     * afterwards.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            return true;
        }
        File dir = file.getAbsoluteFile().getParentFile();
        try {
            return (dir == null || createDir(dir.getPath())) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Makes sure the folder that is to hold the file at path exists; true when it does.
     */
    public static boolean processPath(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path).getAbsoluteFile().getParentFile();
        return dir != null && createDir(dir.getPath());
    }

    /**
     * The key a record is shared under: the MD5 of its file name.
     */
    public static String getRecordKey(String title) {
        return EncryptUtils.encrypt(title);
    }

    /**
     * Adds a video file to the system media store so galleries list it; null when refused.
     */
    public static Uri insertVideo(Context context, String path, int width, int height, long durationMs) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
