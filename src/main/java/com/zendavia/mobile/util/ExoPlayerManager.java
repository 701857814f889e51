/*
 * Plays a URL or local file through one ExoPlayer instance and reports completion to the Handler
 * given at construction. play() prepares the media and starts a background countdown thread, so
 * playback is cut off after 600 one-second ticks if it has not ended by then. The countdown thread
 * and the player callbacks share the countdown, cancelled and listenId fields, and the thread
 * hands its player work back to the Handler's thread through post. Callers set listenId before
 * playing; stop and destroy cancel the countdown before stopping the player.
 */
package com.zendavia.mobile.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zendavia.mobile.application.BaseApplication;
import com.tencent.ijk.media.exo.demo.EventLogger;

/**
 * Wraps one SimpleExoPlayer. Playback ends either at STATE_ENDED or when the countdown runs out.
 * Both paths send MSG_LISTEN_FINISHED with tag "listen_<id>" to the handler and then reset
 * listenId to 0.
 */
public class ExoPlayerManager {
    /**
     * Created once by initPlayer and reused; initPlayer builds a player only while this is null.
     */
    private SimpleExoPlayer player;
    private EventLogger eventLogger;
    private DefaultTrackSelector trackSelector;

    /**
     * Feeds adaptive track selection; data sources get their own meter from
     * createDataSourceFactory.
     */
    private final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private Handler handler;

    /**
     * Seconds left in the current countdown, set by startCountdownThread and decremented by the
     * play thread once per second.
     */
    private int countdown = 0;
    private Thread playThread;
    /**
     * Set by cancelCountdown and read by the play thread after each sleep; the thread clears it
     * again when it exits.
     */
    private boolean cancelled = false;
    private boolean playbackActive = false;

    /**
     * Id carried in the finished-message tag; reset to 0 after each finished message until
     * setListenId is called again.
     */
    private Long listenId = 0L;

    public ExoPlayerManager(Handler handler){
        this.handler = handler;
        initPlayer();
    }

    // Internal methods

    private DataSource.Factory createDataSourceFactory() {
        // Creates a fresh bandwidth meter for each data source factory instead of sharing the
        // field meter.
        return buildDataSourceFactory(new DefaultBandwidthMeter());
    }

    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(BaseApplication.getContext(), bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Uses ExoPlayer's Util.getUserAgent with the application name mobile, not the static
        // getUserAgent of this class.
        return new DefaultHttpDataSourceFactory(
                Util.getUserAgent(BaseApplication.getContext(), "mobile"),
                bandwidthMeter);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Extractor-based source for a single progressive media file; every call builds a new data
        // source factory.
        return new ExtractorMediaSource(uri, createDataSourceFactory(), new DefaultExtractorsFactory(), null, eventLogger);
    }


    /**
     * Builds a string of the form mobile/<app version> (Linux;Android <release>)
     * ExoPlayerLib/2.9.6 from the given name, using ? when AppInfo reports no version name.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String applicationVersion = AppInfo.getVersionName();
        if (applicationVersion == null) {
            applicationVersion = "?";
        }
        String sdkVersion = Build.VERSION.RELEASE;
        String versionString = "2.9.6";
        return applicationName + "/" + applicationVersion + " (Linux;" + "Android " + sdkVersion + ") " + "ExoPlayerLib/" + versionString;
    }

    /**
     * Does nothing once a player exists, so play() can call it every time; the first call wires
     * the track selector, the event logger and a listener that turns STATE_ENDED into the finished
     * message.
     */
    private void initPlayer(){
        boolean needNewPlayer = (player == null);
        if (needNewPlayer) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            eventLogger = new EventLogger(trackSelector);
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(BaseApplication.getContext()), trackSelector);
            player.addListener(eventLogger);
            player.addMetadataOutput(eventLogger);
            player.setAudioDebugListener(eventLogger);
            // Play-when-ready starts as true, so preparing a source begins playback without a
            // separate start call.
            player.setPlayWhenReady(true);
            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if(playbackState==Player.STATE_ENDED){
                        // Cancels first so the play thread, after its current sleep, sees
                        // cancelled and exits without sending a finished message of its own.
                        cancelCountdown();
                        Message message = Message.obtain();
                        message.what = MessageCodes.MSG_LISTEN_FINISHED;
                        Bundle data = new Bundle();
                        // The tag is listen_ followed by the current id, e.g. listen_42 for
                        // listenId 42, or listen_0 when none was set.
                        data.putString("tag","listen_"+String.valueOf(listenId));
                        message.setData(data);
                        handler.sendMessage(message);
                        listenId = 0L;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });
        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown(){
        // Only sets the flag; the play thread notices it after its current one-second sleep, so
        // the thread may run up to a second longer.
        cancelled = true;
    }

    private void startListenCountdown(int countdown) {
        // Clears any earlier cancellation first; otherwise the new thread's loop would exit at
        // once.
        cancelled = false;
        startCountdownThread(countdown);
    }

    private void startCountdownThread(final int countdown) {
        // Writes the new count before interrupting the old thread, so when that thread breaks out
        // of its sleep it sees a nonzero count and posts no finish.
        this.countdown = countdown;
        if(playThread!=null&&playThread.isAlive()){
            playThread.interrupt();
        }

        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean stopEarly = false;
                while (ExoPlayerManager.this.countdown > 0&&!cancelled) {
                    try {
                        // Worked case: with 600, the loop sleeps and decrements 600 times, about
                        // ten minutes, and leaves countdown at 0.
                        Thread.sleep(1000);
                        if(cancelled) {
                            break;
                        }
                        //playbackActive 为 true 时提前结束倒计时
                        if (ExoPlayerManager.this.countdown != 0 && playbackActive) {
                            stopEarly = true;
                            break;
                        }
                        ExoPlayerManager.this.countdown--;
                    } catch (InterruptedException e) {
                        // An interrupt, as when a newer countdown replaces this thread, ends the
                        // loop without decrementing.
                        break;
                    }
                }
                try {
                    // finish holds only when the count ran out and no cancel arrived in the
                    // meantime.
                    boolean finish = ExoPlayerManager.this.countdown == 0&&!cancelled;
                    if (finish || stopEarly) {
                        // Posted so that player.stop and the message run on the Handler's thread,
                        // not on this background thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //播放结束
                                    player.stop();

                                    Message message = Message.obtain();
                                    message.what = MessageCodes.MSG_LISTEN_FINISHED;
                                    Bundle data = new Bundle();
                                    data.putString("tag","listen_"+String.valueOf(listenId));
                                    message.setData(data);
                                    handler.sendMessage(message);
                                    listenId = 0L;
                                } catch (IllegalStateException e) {
                                    Log.e("ExoListenUtils", "mMediaPlayer没有初始化");
                                }
                            }
                        });
                    }
                } catch (IllegalStateException e) {
                    Log.e("ExoListenUtils", "mMediaPlayer没有初始化");
                }
                // Clears the flag on exit so the next countdown starts uncancelled.
                cancelled = false;

            }
        },"play");
        playThread.start();
    }


    public void release(){
        // Releases the player without cancelling the countdown, unlike destroy.
        if (player != null) {
            player.release();
        }
    }

    public Long getListenId() {
        return listenId;
    }

    public boolean isPlayWhenReady(){
        // Returns false when no player has been created.
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    public void play(String videoUrl){
        // initPlayer has no effect after the first call, so this reuses the existing player.
        initPlayer();
        try {
            MediaSource audioSource = buildMediaSource(Uri.parse(videoUrl));
            player.setPlayWhenReady(true);
            player.prepare(audioSource);
            // The 600-second limit starts only after prepare succeeds; an exception from parsing
            // or preparing skips it and is just printed.
            startListenCountdown(600);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        // Cancels first so the countdown thread posts no finish after the player is stopped and
        // released.
        cancelCountdown();
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
                player.release();
                trackSelector = null;
                eventLogger = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListenId(long listenId) {
        // Set before play so the finished-message tag carries this id; the long is autoboxed into
        // the Long field.
        this.listenId = listenId;
    }

    public void playLocalFile(String file) {
        // Unlike play, no countdown starts and play-when-ready is left as it is, so playback
        // begins only if that flag is still true from initPlayer and was not cleared by stop or
        // destroy.
        MediaSource audioSource = buildMediaSource(Uri.parse(file));
        player.prepare(audioSource);
    }

    public void stop(){
        // Cancels the countdown so no finished message follows a manual stop; play-when-ready is
        // then turned off, and later playLocalFile calls inherit that.
        cancelCountdown();
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
