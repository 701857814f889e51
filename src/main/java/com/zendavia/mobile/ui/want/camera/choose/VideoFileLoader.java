/*
 * Reads video entries from the external MediaStore and returns those whose file can be read, is
 * not empty, and has a display name ending in ".mp4". Each kept entry carries its path, display
 * name and a duration that is never negative. One shared instance is used, built from the
 * application context, and any failure to get a cursor yields an empty list.
 */
package com.zendavia.mobile.ui.want.camera.choose;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zendavia.mobile.bean.VideoFileInfo;

import java.io.File;
import java.util.ArrayList;

public class VideoFileLoader {


    private final ContentResolver contentResolver;

    /**
     * Created lazily by the first caller without locking. Only the application context's resolver
     * is kept, so the instance doesn't hold on to the activity that created it.
     */
    private static VideoFileLoader instance;

    private VideoFileLoader(Context context) {
        this.contentResolver = context.getApplicationContext().getContentResolver();
    }

    public static VideoFileLoader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoFileLoader(context);
        }
        return instance;
    }

    public ArrayList<VideoFileInfo> loadVideoFiles() {
        ArrayList<VideoFileInfo> tempArray = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
        };

        // A null cursor is treated as no videos.
        Cursor query = this.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if(query==null){
            return tempArray;
        }
        try {
        if (query.moveToFirst()) {
            do {

                VideoFileInfo videoFileInfo = new VideoFileInfo();

                videoFileInfo.setFilePath(query.getString(query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                if (videoFileInfo.getFilePath() == null) {
                    // Inside a do-while loop, continue jumps to the moveToNext condition, so
                    // skipped rows don't stop the loop.
                    continue;
                }
                File file = new File(videoFileInfo.getFilePath());
                boolean canRead = file.canRead();
                long length = file.length();
                if (canRead == false || length == 0) {
                    continue;
                }
                videoFileInfo.setFileName(query.getString(query.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                // A negative duration is stored as 0. For example, -1 becomes 0, and
                // isVideoCorrupted then probes the file for its real length.
                videoFileInfo.setDuration(query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))<0?0:query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                // The check is case-sensitive, so "clip.MP4" is left out.
                if (videoFileInfo.getFileName()!=null && videoFileInfo.getFileName().endsWith(".mp4"))
                    tempArray.add(videoFileInfo);
            } while (query.moveToNext());
        }
        } finally {
            // The cursor is closed even if reading a column throws.
            query.close();
        }
        return tempArray;
    }


}
