package com.zendavia.mobile.ui.want;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.ResultObserver;
import com.zendavia.mobile.bean.LoginBean;
import com.zendavia.mobile.ui.want.camera.upload.UploadTypes;
import com.zendavia.mobile.ui.want.camera.upload.VideoUploader;
import com.zendavia.mobile.util.AudioEncoder;
import com.zendavia.mobile.util.EncryptUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

/** The short-video upload and the sing screen's work encoding, with the new API's stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class WantJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        final AtomicReference<Response<LoginBean>> login = new AtomicReference<>();
        ApiManager.getInstance().login("13800000003", EncryptUtils.encrypt(EncryptUtils.encrypt("singer03")), "86", "1",
                "robolectric", "Android", new ResultObserver<Response<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<LoginBean> r) {
                        login.set(r);
                    }
                });
        String session = await(login).headers().toString().split("JSESSIONID=")[1];
        PreferenceUtils.put(app, "SESSION_ID", session.substring(0, session.indexOf(";")));
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    private AtomicReference<UploadTypes.UploadResult> upload(String video, String cover) {
        final AtomicReference<UploadTypes.UploadResult> result = new AtomicReference<>();
        VideoUploader uploader = new VideoUploader(app);
        uploader.setUploadListener(new UploadTypes.UploadListener() {
            @Override
            public void onUploadProgress(long current, long total) {
            }

            @Override
            public void onUploadResult(UploadTypes.UploadResult r) {
                result.set(r);
            }
        });
        UploadTypes.UploadParams params = new UploadTypes.UploadParams();
        params.signature = "upload-signature";
        params.filePath = video;
        params.coverPath = cover;
        uploader.upload(params);
        return result;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void uploadedVideoAndCoverAreServedAtTheReportedUrls() throws Exception {
        File video = File.createTempFile("work", ".mp4"), cover = File.createTempFile("cover", ".jpg");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4, 5});
        Files.write(cover.toPath(), new byte[]{9, 8, 7});
        UploadTypes.UploadResult r = await(upload(video.getPath(), cover.getPath()));
        assertEquals(0, r.code);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, fetch(r.fileUrl));
        assertArrayEquals(new byte[]{9, 8, 7}, fetch(r.coverUrl));
    }

    @Test
    public void missingVideoFileFailsWithoutUpload() throws Exception {
        assertEquals(-1, await(upload("/no/such/video.mp4", null)).code);
    }

    @Test
    public void encodedWorkIsAWavWhoseHeaderCountsEveryBlock() throws Exception {
        File out = new File(app.getCacheDir(), "work/song_21_1");
        AudioEncoder encoder = new AudioEncoder(out.getPath());
        encoder.encode(new byte[]{1, 2, 3, 4});
        encoder.encode(new byte[]{5, 6, 7, 8});
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(52, wav.capacity());
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        assertEquals(44, wav.getInt(4));
        assertEquals(44100, wav.getInt(24));
        assertEquals(8, wav.getInt(40));
        assertEquals(8, wav.get(51));
    }
}
