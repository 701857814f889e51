package com.zendavia.mobile.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The downloaded song files keep their type's extension ("title_id.mp3"), while the sing screen
 * names them without it. A "buffered file" is such a file: it is found by its name plus any
 * extension and read whole into memory, for BASS to play from the buffer.
 */
public class FileBufferUtils {

    public static boolean isBufferedFile(String path) {
        return find(path) != null;
    }

    /**
     * The file's bytes in a direct buffer whose position is at their end (callers flip it), or
     * an empty buffer when no such file can be read.
     */
    public static ByteBuffer readToBuffer(String path) {
        File f = find(path);
        if (f == null) return ByteBuffer.allocateDirect(0);
        ByteBuffer buffer = ByteBuffer.allocateDirect((int) f.length());
        byte[] chunk = new byte[8192];
        try (FileInputStream in = new FileInputStream(f)) {
            int n;
            while ((n = in.read(chunk)) > 0 && buffer.remaining() > 0) {
                buffer.put(chunk, 0, Math.min(n, buffer.remaining()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    private static File find(String path) {
        if (path == null) return null;
        File plain = new File(path);
        File[] files = plain.getParentFile() == null ? null : plain.getParentFile().listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(plain.getName() + ".")) return f;
        }
        return null;
    }
}
