/*
 * Reads whole text files into a String, decoding the bytes as GBK. readTextFile checks the path
 * and opens the file, then hands the stream to readText. readText reads the stream line by line
 * and closes it. Read and open failures return an empty string instead of throwing.
 */
package com.zendavia.mobile.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * <pre>
 *     desc  : utils about file
 *     remarks: 文本文件处理工具类,读取成String类型
 * </pre>
 */
public class TextFileUtils {

    public TextFileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 以gbk编码读取文本流,读取后关闭流
     */
    public static String readText(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "gbk");
            reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine drops "\n" or "\r\n", and one "\n" is appended per line. So "a\r\nb"
                // becomes "a\nb\n", with a trailing newline even when the file has none.
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each of the three objects is closed in its own try, so one failing close does not
            // skip the others.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 读取TXT文件,不能是压缩文件
     */
    public static String readTextFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A path passes if FileUtil.isTextFile accepts it or if it ends with ".txt"; the suffix
        // check is case-sensitive.
        if(!FileUtil.isTextFile(path)){
            if(!path.endsWith(".txt")){
                return "";
            }
        }
        File file = new File(path);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // When the file can't be opened the stream stays null, and readText returns "".
        return readText(inputStream);
    }
}
