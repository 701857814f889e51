package com.zendavia.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.stubs.oldserver.OldServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** The old screens' model against the old backend stand-in (www.pianoapp.example:80 via src/test/hosts). */
@RunWith(RobolectricTestRunner.class)
public class ZendaViaModelTest {
    private final ZendaViaModel model = ZendaViaModel.getInstance();
    private OldServer server;

    @Before
    public void start() throws Exception {
        server = OldServer.start(80);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper, where HttpClient delivers replies, until the value is there. */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.call();
            if (t != null) return t;
            Thread.sleep(20);
        }
        throw new AssertionError("no reply");
    }

    private static <T> HcAsyncTaskPostExe<T> into(final AtomicReference<T> ref) {
        return new HcAsyncTaskPostExe<T>() {
            @Override
            protected void ok(T data) {
                ref.set(data);
            }
        };
    }

    @Test
    public void songsOfACategoryAreListedWithTheirFiles() throws Exception {
        final AtomicReference<List<Song>> songs = new AtomicReference<List<Song>>();
        model.getSongs(1, 12, "", into(songs));
        List<Song> list = await(songs::get);
        assertEquals(2, list.size());
        assertEquals("Old Road", list.get(0).getTitle());
        assertEquals(2.0, list.get(0).getPrice(), 0);
        assertTrue(list.get(0).getBanzou().endsWith("/file/banzou/1004.mp3"));
        assertEquals("", list.get(1).getDaochang());
        assertEquals(list.size(), model.getSongsMap().size());
    }
}
