package com.zendavia.mobile.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    public UriUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns null for a null URI, a null cursor or an empty result; otherwise it returns the DATA
     * value of the first row.
     */
    public static String getDataPath( Uri data,Context context) {
        if (data == null) {
            return null;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(data, proj, null, null, null);

        if(cursor == null){
            return null;
        }

        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        String path = cursor.getString(cursor.getColumnIndex(proj[0])); //获取照片路径
        cursor.close();
        return path;
    }

    public static Uri resolveIntentUri(Intent intent,Context context) {
        Uri uri = intent.getData();
        String type = intent.getType();
        // Only file-scheme URIs with an image type are rewritten; any other intent's data URI,
        // possibly null, is returned unchanged.
        if (type != null && uri != null && "file".equals(uri.getScheme()) && type.contains("image/")) {
            String filePath = uri.getEncodedPath();
            if (filePath != null) {
                // The encoded path is decoded before matching, e.g. %20 becomes a space, and it is
                // bound to the ? placeholder as a selection argument.
                filePath = Uri.decode(filePath);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                //指定的就是DATA字段，MediaStore.Images.ImageColumns.DATA,就是输出这个字段_id是MediaStore里面的一个字段
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{filePath}, null);
                // Stays 0 when no row matches the path, which leaves the original file URI as the
                // result.
                int index = 0;
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        //循环结束后，index 为最后一行的 _id
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    }
                    cur.close();
                }
                // set _id value
                // 在这面，其实就是找到这个路径，然后利用这个_id的值，拼接成了一个uri(长的应该像这样子的：content://media/external/images/media/27)然后再返回出去
                if (index == 0) {
                    //do nothing

                } else {
                    //找到这个id,构造出一个uri
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }
}
