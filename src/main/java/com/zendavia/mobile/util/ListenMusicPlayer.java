/*
 * Plays one audio URL at a time through a MediaPlayer and runs a background countdown beside it.
 * When the countdown reaches zero, or playback completes before it does, the countdown thread
 * stops the player and posts MSG_LISTEN_FINISHED to the handler. The message carries the tag
 * "listen_" plus whatever setListenId last stored, and the ID is reset to 0 after each message.
 * pause, resume and restartListen stop and restart the count, and each restart replaces the
 * counting thread. The counter and flags are volatile and read across threads, while the thread
 * swap and each count step run under the instance lock.
 */
package com.zendavia.mobile.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * 播放器
 */
public class ListenMusicPlayer {
    private MediaPlayer mediaPlayer;//播放器

    private Handler handler;//接收播放完成消息的Handler

    /**
     * Seconds left; the value survives a pause so resume continues from what remained.
     */
    private volatile int listenCountdown = 0;//听谱倒计时

    private volatile boolean paused = false;//是否暂停过播放
    private Thread playThread;//开启的计时线程
    /**
     * Set by the completion listener and cleared before each new prepare; the countdown uses it to
     * finish early.
     */
    private volatile boolean completed = false;

    //当前的听谱编号
    private Long listenId = 0L;

    public ListenMusicPlayer(Handler handler) {
        this.handler = handler;
        initPlayer();
    }

    //初始化播放器
    private void initPlayer(){
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //缓冲完成后就播放
                    completed = false;
                    // Playback starts only here, once the asynchronous prepare begun in play() has
                    // finished.
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    completed = true;
                }

            });
        } catch (Exception e) {
            Log.e("ListenMusicUtils","error",e);
        }

    }


    //播放中途暂停了
    private void markPaused() {
        paused = true;
    }

    //开始计数
    private void startCountdown(int sec) {
        paused = false;
        //开启开始计时
        startCountdownThread(sec);
    }

    //开启听谱计数线程
    private synchronized void startCountdownThread(int countSec) {
        listenCountdown = countSec;

        //关闭之前在定时的线程
        if (playThread != null && playThread.isAlive()) {
            // listenCountdown is already set to the new value. The interrupted thread is no longer
            // playThread and exits without touching the shared fields or sending the message.
            playThread.interrupt();
        }
        //开启新的计数例程
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean completedTmp = false;//倒计时结束前已播放完成
                try {
                    // Each step sleeps one second before it checks anything, so play()'s 600 gives
                    // about 600 seconds before listenCountdown reaches 0 and the finish message is
                    // sent.
                    while (listenCountdown > 0 && !paused) {
                        Thread.sleep(1000);
                        synchronized (ListenMusicPlayer.this) {
                            // A thread replaced by a newer countdown returns here without changing
                            // any shared field.
                            if (playThread != Thread.currentThread()) {
                                return;
                            }
                            if (paused) {
                                break;
                            }
                            //解决听谱中途播放已经完成,但是听谱还不是0秒的情况
                            if (listenCountdown != 0 && completed) {
                                completedTmp = true;
                                break;
                            }
                            listenCountdown--;
                        }
                    }
                } catch (InterruptedException e) {
                    //被新的计时线程中断时结束计时
                }
                synchronized (ListenMusicPlayer.this) {
                    if (playThread != Thread.currentThread()) {
                        return;
                    }
                    try {
                        // After a pause the loop ends with paused set, so no message is sent and
                        // the remaining seconds are kept.
                        if ((listenCountdown == 0 && !paused) || completedTmp) {
                            // If stop() throws IllegalStateException, the message is not sent and
                            // listenId keeps its value.
                            mediaPlayer.stop();
                            Message msg = Message.obtain();
                            msg.what = MessageCodes.MSG_LISTEN_FINISHED;
                            Bundle data = new Bundle();
                            data.putString("tag", "listen_" + listenId);
                            msg.setData(data);
                            handler.sendMessage(msg);
                            //听谱编号只使用一次,发送后重置
                            listenId = 0L;
                        }
                    }catch (IllegalStateException e) {
                        Log.e("ListenMusicUtils","mMediaPlayer没有初始化");
                    }
                    paused = false;
                }
            }
        }, "play");

        playThread.start();
    }

    //释放播放器
    public void release(){
        // A thread interrupted here is still playThread, so it runs the final block; with seconds
        // left and no pause, it sends no message.
        if (playThread != null) {
            playThread.interrupt();
        }
        mediaPlayer.release();
    }

    //获取播放的听谱编号
    public Long getListenId() {
        return listenId;
    }
    //判断播放器是否在播放
    public boolean isPlaying() {
        if(mediaPlayer!=null){
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    //暂停听谱
    public void pause() {
        mediaPlayer.pause();
        markPaused();
    }
    //播放听谱,最长计时600秒
    public void play(String url) {
        try {
            // reset() returns the player to its idle state, so a new data source can be set
            // whatever the player was doing before.
            mediaPlayer.reset();
            completed = false;
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Any exception above skips this line, so a failed setup starts no countdown.
            startCountdown(600);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    //设置听谱编号
    public void setListenId(long listenPlayId){
        this.listenId = listenPlayId;
    }

    public void resume() {
        mediaPlayer.start();
        // Counts down from the seconds left at the pause, in a new thread.
        startCountdown(listenCountdown);
    }

    public void restartListen() {
        // Gives a fixed 60-second countdown, whatever was left before.
        listenCountdown = 60;
        mediaPlayer.start();
        startCountdown(listenCountdown);
    }
}
