/*
 * Runs a sing-along screen on the BASS audio library: it plays an accompaniment, or a guide vocal
 * over a muted accompaniment, records the microphone to a WAV file, replays the take with
 * equalizer, reverb and level controls, and mixes both into an encoded file. onCreate must build
 * the pager views before loadSongDetails fills them and before loadStreams opens the guide and
 * accompaniment channels. The flags recording, playbackMode and playing, together with
 * musicHandle's BASS state, decide what each control and the 300 ms progressTicker does. Recording
 * ends on a user stop or when the accompaniment stops; startPlayback then reopens streams for
 * review, and saving mixes fresh streams on a background task.
 */
package com.zendavia.mobile.ui.want.sing.play;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.permissions.OnPermission;
import com.kyleduo.switchbutton.SwitchButton;
import com.zendavia.mobile.R;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.util.AudioEncoder;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.FileBufferUtils;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.BitmapUtils;
import com.zendavia.mobile.util.TextFileUtils;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.custom.CustomViewPagerAdapter;
import com.zendavia.mobile.ui.want.sing.SingWantActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;
import com.rey.material.widget.Slider;
import com.umeng.analytics.MobclickAgent;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.BASSmix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SingMusicPlayActivity extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, Slider.OnPositionChangeListener, SeekBar.OnSeekBarChangeListener, ActionBarView.ActionBarListener {

    @BindView(R.id.sb_bottom_left)
    SwitchButton sbBottomLeft;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.iv_pitch)
    ImageView ivPitch;
    @BindView(R.id.vp_music_setting)
    CustomViewPager vpMusicSetting;
    @BindView(R.id.sb_word_spectrum)
    SwitchButton sbWordSpectrum;
    @BindView(R.id.vp_word_spectrum)
    CustomViewPager vpWordSpectrum;
    @BindView(R.id.ll_bottom_left)
    LinearLayout llBottomLeft;
    @BindView(R.id.iv_bottom_center)
    ImageView ivBottomCenter;
    @BindView(R.id.ll_bottom_center)
    LinearLayout llBottomCenter;
    @BindView(R.id.iv_bottom_right)
    ImageView ivBottomRight;
    @BindView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_bottom_center)
    TextView tvBottomCenter;
    @BindView(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @BindView(R.id.tv_pitch)
    TextView tvPitch;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.slider_music)
    SeekBar sliderMusic;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.iv_bottom_left_save)
    ImageView ivBottomLeftSave;
    @BindView(R.id.iv_bottom_center_save)
    ImageView ivBottomCenterSave;
    @BindView(R.id.iv_bottom_right_save)
    ImageView ivBottomRightSave;
    @BindView(R.id.tv_bottom_left_save)
    TextView tvBottomLeftSave;
    @BindView(R.id.tv_bottom_center_save)
    TextView tvBottomCenterSave;
    @BindView(R.id.tv_bottom_right_save)
    TextView tvBottomRightSave;
    @BindView(R.id.ll_play_save_layout)
    LinearLayout llPlaySaveLayout;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_piano_room)
    TextView tvPianoRoom;
    @BindView(R.id.tv_concert_hall)
    TextView tvConcertHall;
    @BindView(R.id.tv_theater)
    TextView tvTheater;
    @BindView(R.id.tv_record_studio)
    TextView tvRecordStudio;
    @BindView(R.id.tv_soundtrack)
    TextView tvSoundtrack;
    @BindView(R.id.tv_classical)
    TextView tvClassical;
    @BindView(R.id.tv_popular)
    TextView tvPopular;
    @BindView(R.id.tv_rock)
    TextView tvRock;
    @BindView(R.id.slider_accompany)
    Slider sliderAccompany;
    @BindView(R.id.slider_vocals)
    Slider sliderVocals;
    @BindView(R.id.ll_playing_layout)
    LinearLayout llPlayingLayout;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;

    private final int unsetHandle = -1;
    //录音录制回调
    private BASS.RECORDPROC recordCallback;
    //录音标志位
    private boolean recording = false;
    //是否试听录制的伴奏
    private boolean playbackMode = false;
    //播放状态标志位
    private boolean playing = false;
    //是否使用导唱
    private boolean guideOn = true;
    // 歌曲id 名称
    private String songId, title;
    //导唱资源路径
    private String guidePath;
    // 录音资源名称
    private String recordPath;
    // 合成生成的目标文件地址
    private String encodedPath;
    //伴奏资源路径
    private String musicPath;
    //合成Dialog
    private ProgressDialog progressDialog;
    //伴奏声、人声音量
    private float vocalsLevel;
    private float accompanyLevel;
    /**
     * Pitch as shown in the pitch pager, in steps of 0.5 that onClick keeps between -3.5 and 3.5
     * by hiding a button at each limit; applyPitch doubles it before handing it to the tempo
     * stream, so the range becomes -7 to +7.
     */
    private float pitchShift = 0.0f;
/*
    播放通道: 导唱， 伴奏（播放和合成录音）
    录音通道: 伴奏，人声
    */
    //导唱资源播放通道
    private int guideHandle = 0;
    //伴奏资源播放通道
    private int musicHandle = 0;
    //人声录音
    private int vocalHandle = 0;
    //均衡频率数组
    private int[] eqCenters = new int[]{31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    // 均衡参数
    private BASS.BASS_DX8_PARAMEQ[] eqParams = new BASS.BASS_DX8_PARAMEQ[10];
    //10个均衡通道和1个混响通道
    private int[] eqFxHandles = new int[11];
    /**
     * Snapshot of the live reverb effect, filled by saveRecording and pushed onto the freshly
     * built vocal stream in mixAndSave, because the live effect handle belongs to the stream that
     * saveRecording stops.
     */
    private BASS.BASS_DX8_REVERB reverbParams = new BASS.BASS_DX8_REVERB();
    //伴奏、人声音频时长
    private double musicDuration = 0;
    private double vocalDuration = 0;
    /**
     * Shorter of the accompaniment and recorded vocal lengths in seconds; it caps the review
     * ticker, the review slider and the length each source contributes to the mix.
     */
    private double totalDuration = 0;
    //试听按钮切换标志
    private boolean paused = false;
    //刷新进度条
    private Handler handler = new Handler(Looper.getMainLooper());
    //默认音频设备
    private int audioDevice = 1;
    //录音开始时伴奏的字节位置
    private long seekOffset = 0;
    /**
     * Slider second at which the last recording began; while it is above zero, onStopTrackingTouch
     * ignores seeks during review, and the re-record dialog resets it to 0.
     */
    private int savedProgress;
    //均衡选项卡
    private TextView eqSelected = null;
    //混响选项卡
    private TextView reverbSelected = null;
    //均衡设置
    private int[] classicalGains = new int[]{0, 0, 0, 0, 0, 0, -4, -4, -4, -6};
    /**
     * Gains in decibels per band, indexed like eqCenters, so rockGains[0] = 5 lifts the 31 Hz band
     * by 5 and rockGains[3] = -5 cuts 250 Hz by 5.
     */
    private int[] rockGains = new int[]{5, 3, -3, -5, -2, 2, 5, 6, 6, 6};
    private int[] popularGains = new int[]{-1, 3, 4, 5, 3, 0, -1, -1, -1, -1};
    private int[] soundtrackGains = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Added or subtracted per tap in onClick; seven taps up from 0 reach 3.5, where the add button
     * is hidden.
     */
    private static final double PITCH_STEP = 0.5;//每次调音步进范围
    /**
     * Default device and format
     */
    private static final int DEFAULT_DEVICE = 1;
    /**
     * Sampling rate (Hz)
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Buffer size (bytes)
     */
    private static final int BUFFER_SIZE = 16384;
    /**
     * 2 channels
     */
    private static final int CHANNEL_COUNT = 2;
    /**
     * Sound volume
     */
    private static int volumeLevel = 100;

    //pop window
    private PopupWindow picturePopup;
    /**
     * Pager, page list, page-number label and adapter of the full-screen picture popup; built once
     * on the first showPictures call and reused afterwards.
     */
    private ViewPager picturePager;
    private List<View> pictureViews;
    private TextView pageNumText;
    private CustomViewPagerAdapter picturePagerAdapter;
    //伴奏设置card
    private CustomViewPagerAdapter settingPagerAdapter;
    /**
     * Minus and plus buttons of the pitch page; onClick hides one when the value reaches its limit
     * and shows the other.
     */
    private FrameLayout subFrame;
    private FrameLayout addFrame;
    /**
     * Holds the current pitch as text, and onClick parses this text as the starting value for each
     * step, so the label is the source of truth for the pitch buttons.
     */
    private TextView pitchNumText;

    /**
     * Volume page label and slider; the slider sets the static volumeLevel, and updateGuideUi
     * relabels the page when the guide switch changes.
     */
    private TextView volumeNameView;
    private Slider volumeSlider;
    //歌词和曲谱card
    private CustomViewPagerAdapter wordPagerAdapter;
    /**
     * Filled with the lyric file text by loadSongDetails; the sibling spectrumLayout receives one
     * ImageView per score picture.
     */
    private TextView wordText;//歌词view
    private LinearLayout spectrumLayout;//曲谱view

    /**
     * Answers the base activity's screen-on hook with true for this screen.
     */
    @Override
    protected boolean isScreenOnPref() {
        return true;
    }

    /**
     * 切换到录音状态并开始录音
     */
    private void resetRecordControls() {
        // Puts the bottom bar into its recording look; the caller flips recording afterwards,
        // which still happens before the 300 ms ticker posted by startRecording first runs.
        tvBottomRight.setText("");
        ivBottomRight.setImageDrawable(getDrawableCompat(R.drawable.play_record_end));
        ivBottomCenter.setSelected(false);
        tvBottomCenter.setText("");
        // Recording starts before the guide switch is turned off, so the toggle below reaches
        // onCheckedChanged while the accompaniment is already playing and it pauses the guide and
        // gives the accompaniment its volume.
        startRecording();
        if (sbBottomLeft.isChecked()) {
            sbBottomLeft.toggle();
        }
        // The guide and play buttons are disabled and dimmed to half opacity during recording;
        // restartRecording restores them to full opacity and clickable.
        llBottomLeft.setClickable(false);
        llBottomCenter.setClickable(false);
        tvBottomLeft.setAlpha(0.5f);
        tvBottomCenter.setAlpha(0.5f);
        ivBottomCenter.setAlpha(0.5f);
    }


    /**
     * Frees any earlier output device and recorder and opens both again on device index
     * audioDevice at 44100 Hz; if output init fails it returns before the recorder is touched, so
     * later BASS calls act on no device.
     */
    private void initBass() {
        //初始化播放设备和录音设备
        BASS.BASS_Free();
        boolean b = BASS.BASS_Init(audioDevice, SAMPLE_RATE, 0);//初始化音频设备
        if (!b) {
            return;
        }

        BASS.BASS_RecordFree();

        boolean recordDevice = BASS.BASS_RecordInit(audioDevice);//初始化录音设备
        if (!recordDevice) {
            return;
        }
        // Makes DSP and effect processing run on 32-bit float samples, which the equalizer, reverb
        // and volume effects set later then receive.
        BASS.BASS_SetConfig(BASS.BASS_CONFIG_FLOATDSP, 1);
    }

    /**
     * Reads the song id and title from the launch intent, derives every file path from them, loads
     * the lyric text and the score pictures into the word pager, and hides controls whose content
     * is absent. It relies on initSettingPagers having created wordText, spectrumLayout and the
     * switch listeners.
     */
    private void loadSongDetails() {
        Intent intent = getIntent();
        songId = intent.getStringExtra("SONG_ID");
        title = intent.getStringExtra("TITLE");

        //给各项路径赋值
        String name = title + "_" + songId;
        // All resource files share the stem title_songId; for title Moon and id 42 the
        // accompaniment is Moon_42.mp3 under accompanyPath and the guide is Moon_42.mp3 under
        // globalMusicPath.
        musicPath = AppPaths.accompanyPath + name + ".mp3";
        guidePath = AppPaths.globalMusicPath + name + ".mp3";
        // Each visit gets a new recording and output name because the current time in milliseconds
        // is appended; the two calls are separate, so the two stamps can differ.
        recordPath = AppPaths.recordPath + name + "_" + System.currentTimeMillis() + ".wav";
        encodedPath = AppPaths.WORK_DIR + name + "_" + System.currentTimeMillis() + "";

        //设置歌词
        boolean hasLyric = false, hasSpectrum = false;
        FileInputStream lyricsStream = null;
        // A missing lyric file leaves hasLyric false; the stream is closed in finally whether
        // reading succeeds or throws.
        try {
            String filePath = AppPaths.lyricsPath + name + ".txt";
            if (FileUtil.isFileExists(filePath)) {
                File file = new File(filePath);
                lyricsStream = new FileInputStream(file);
                wordText.setText(TextFileUtils.readText(lyricsStream));
                hasLyric = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lyricsStream != null) {
                try {
                    lyricsStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        File spectrumDir = new File(AppPaths.imagesPath);//曲谱图片资源目录
        // Only files whose names begin with songId followed by an underscore count, so id 4
        // matches 4_10 but not 42_10.
        if (spectrumDir.exists() && spectrumDir.list() != null && spectrumDir.list().length > 0) {
            //根据ID 获取图谱
            String prefix = songId + "_";
            String[] pics = spectrumDir.list();
            // A TreeMap keyed by the number after the last underscore orders pictures numerically:
            // 42_3 and 42_12 come out as 3 then 12, whereas name order would put 12 first. A
            // repeated number replaces the earlier picture.
            Map<Long, ImageView> data = new TreeMap<>();
            //按时间排列list
            for (int i = 0; pics != null && i < pics.length; i++) {
                if (pics[i] == null || !pics[i].startsWith(prefix)) {//判断是否以预定的文字串开始
                    continue;
                }

                ImageView imageView = new ImageView(context);
                String piccPath = AppPaths.imagesPath + pics[i];
                Bitmap bmp = BitmapUtils.decodeFile(piccPath);
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                try {
                    //获取文件名最后的数字，即时间
                    data.put(Long.parseLong(pics[i].substring(pics[i].lastIndexOf("_") + 1)), imageView);
                    imageView.setTag(piccPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String[] filePathMulti = new String[data.size()];
            if (data.size() > 0) {
                hasSpectrum = true;
                //根据时间将图片排序
                int j = -1;
                // Each picture fills the row height with a 10 dp gap to its right, and its index j
                // follows the TreeMap order so filePathMulti[j] matches the position the popup
                // opens at.
                int margin = dpToPx(10);
                for (final ImageView imageView : data.values()) {
                    j++;
                    spectrumLayout.addView(imageView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.height = -1;
                    params.rightMargin = margin;
                    params.gravity = Gravity.LEFT;
                    imageView.setLayoutParams(params);
                    final int currPosition = j;
                    filePathMulti[currPosition] = (String) imageView.getTag();
                    // Width is set after layout because the height is only known then; views still
                    // at height 0 keep their initial width.
                    imageView.post(new Runnable() {//计算图片缩放比例
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                            int h = imageView.getHeight();
                            if (h > 0) {
                                // Width is the image height times the screen's height-to-width
                                // ratio times 1.4; on a 1920 by 1080 screen with a 300 px row that
                                // is 1.777 × 300 × 1.4 = 746 px.
                                int w = (int) (getScreenHeight() * 1.0 / getScreenWidth() * h * 1.4);
                                params.width = w;
                                imageView.setLayoutParams(params);
                            }

                        }
                    });
                }

                // A second pass attaches click handlers once filePathMulti is fully filled, each
                // opening the popup at its own sorted index.
                j = -1;
                for (ImageView imageView : data.values()) {
                    j++;
                    final int currPosition = j;
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            showPictures(filePathMulti, currPosition);
                        }
                    });
                }
            }
        }

        // With neither lyrics nor pictures the switch between the two pages is hidden.
        if (!hasLyric && !hasSpectrum) {
            sbWordSpectrum.setVisibility(View.GONE);
        }
        // Without a guide file the guide switch is flipped, which through onCheckedChanged sets
        // guideOn to false, and the guide button is disabled and dimmed.
        if (!new File(guidePath).exists()) {
            sbBottomLeft.toggle();
            llBottomLeft.setClickable(false);
            tvBottomLeft.setAlpha(0.5f);
        }

    }

    //试听播放：伴奏和录音
    private void openPlaybackStreams() {
        // Reopens the output device without the recorder, then builds review streams: the
        // accompaniment and the finished WAV recording, each wrapped in a tempo stream, with ten
        // equalizer bands and a reverb on the vocal and a gain stage on both.
        BASS.BASS_Free();
        boolean b = BASS.BASS_Init(audioDevice, SAMPLE_RATE, 0);//初始化音频设备
        if (!b) {
            return;
        }
        // Sets a 500 ms playback buffer before any stream is created, since the setting applies to
        // streams made afterwards.
        BASS.BASS_SetConfig(BASS.BASS_CONFIG_BUFFER, 500);
        BASS.BASS_SetConfig(67073, 3);

        //从文件创建回放流
        if (FileBufferUtils.isBufferedFile(musicPath)) {
            ByteBuffer buffer = FileBufferUtils.readToBuffer(musicPath);//先把文件读入ByteBuffer里
            // readToBuffer leaves the position at the end of the data, so the limit is set there
            // and the position rewound, handing BASS exactly the bytes read; a 3 MB read gives
            // limit 3145728.
            buffer.limit(buffer.position());
            buffer.position(0);
            musicHandle = BASS.BASS_StreamCreateFile(buffer, 0, buffer.limit(), BASS.BASS_STREAM_DECODE);
        } else {
            //否则从文件路径以正常方式创建流
            musicHandle = BASS.BASS_StreamCreateFile(musicPath, 0, 0, BASS.BASS_STREAM_DECODE);
        }
        //BASS_FX_TempoCreate用于创建一个运行速度可调的通道，改变速度不影响音调。可用于MOD,MP3,Logg及其他编码的流，不支持MIDI流
        musicHandle = BASS_FX.BASS_FX_TempoCreate(musicHandle, BASS_FX.BASS_FX_FREESOURCE);
        //人声
        vocalHandle = BASS.BASS_StreamCreateFile(recordPath, 0, 0, BASS.BASS_STREAM_DECODE);
        // Wrapping with BASS_FX_FREESOURCE makes freeing the tempo stream also free the decoding
        // source, so only the wrapper handle is kept.
        vocalHandle = BASS_FX.BASS_FX_TempoCreate(vocalHandle, BASS_FX.BASS_FX_FREESOURCE);
        musicDuration = BASS.BASS_ChannelBytes2Seconds(musicHandle, BASS.BASS_ChannelGetLength(musicHandle, BASS.BASS_POS_BYTE));//获取回放时间（秒）
        // Slots 0 to 9 of eqFxHandles hold one parametric band each on the vocal stream; slot 10
        // receives the reverb below, and the preset buttons address them by these indexes.
        for (int eqNumber = 0; eqNumber < 10; eqNumber++) {//均衡设置
            eqFxHandles[eqNumber] = BASS.BASS_ChannelSetFX(vocalHandle, BASS.BASS_FX_DX8_PARAMEQ, 0);//将一个参数效果（均衡器）指定给人声录音
        }
        // Every band starts flat at 0 dB with an 18-semitone bandwidth; only fCenter changes per
        // band, taken from eqCenters, so band 5 sits at 1000 Hz.
        BASS.BASS_DX8_PARAMEQ bandParams = new BASS.BASS_DX8_PARAMEQ();
        bandParams.fGain = 0;
        bandParams.fBandwidth = 18;
        bandParams.fCenter = 31.0f;
        for (int eqCenter = 0; eqCenter < 10; eqCenter++) {
            bandParams.fCenter = eqCenters[eqCenter];
            BASS.BASS_FXSetParameters(eqFxHandles[eqCenter], bandParams);
        }
        // Starts with the same reverb values as the studio preset, matching the tab startPlayback
        // marks as selected.
        eqFxHandles[10] = BASS.BASS_ChannelSetFX(vocalHandle, BASS.BASS_FX_DX8_REVERB, 0);
        //设置混响
        BASS.BASS_DX8_REVERB reverbParams = new BASS.BASS_DX8_REVERB();
        reverbParams.fInGain = 0.0f;
        reverbParams.fReverbMix = -14.0f;
        reverbParams.fReverbTime = 1993.902f;//工作室
        reverbParams.fHighFreqRTRatio = 0.458f;
        BASS.BASS_FXSetParameters(eqFxHandles[10], reverbParams);

        // Both streams get a 1.5× gain with lChannel 0, which applies it to all channels together.
        int musicFx = BASS.BASS_ChannelSetFX(musicHandle, BASS_FX.BASS_FX_BFX_VOLUME, 0);
        int vocalFx = BASS.BASS_ChannelSetFX(vocalHandle, BASS_FX.BASS_FX_BFX_VOLUME, 0);
        BASS_FX.BASS_BFX_VOLUME bfx_volume = new BASS_FX.BASS_BFX_VOLUME();
        bfx_volume.fVolume = 1.5f;
        bfx_volume.lChannel = 0;
        BASS.BASS_FXSetParameters(musicFx, bfx_volume);
        BASS.BASS_FXSetParameters(vocalFx, bfx_volume);

        //判断伴奏声、人声音频时长
        musicDuration = BASS.BASS_ChannelBytes2Seconds(musicHandle, BASS.BASS_ChannelGetLength(musicHandle, BASS.BASS_POS_BYTE));
        vocalDuration = BASS.BASS_ChannelBytes2Seconds(vocalHandle, BASS.BASS_ChannelGetLength(vocalHandle, BASS.BASS_POS_BYTE));
        // The review length is the shorter stream, so a 200 s accompaniment with a 95 s recording
        // reviews for 95 s.
        totalDuration = musicDuration > vocalDuration ? vocalDuration : musicDuration;//总时长取较短者
        tvPlayTime.setText("00:00");//播放时长显示
        tvAllTime.setText(" / " + TimeUtils.formatClock((int) Math.ceil(totalDuration)));
        // The slider max drops the fraction while the label rounds up: 183.4 s gives a max of 183
        // and a label of 03:04.
        sliderMusic.setMax((int) totalDuration);//设置进度条最大长度为总时长
        playing = false;//进入暂停状态
    }

    //录音任务
    private void initRecordCallback() {
        // BASS calls this for each captured chunk; it appends the chunk to recordPath after the
        // header startRecording wrote, and returning false on any error makes BASS stop the
        // recording.
        recordCallback = new BASS.RECORDPROC() {
            @Override
            public boolean RECORDPROC(int handle, ByteBuffer buffer, int length, Object user) {
                try {
                    File tempFile = new File(recordPath);
                    FileOutputStream fos = new FileOutputStream(tempFile, true);
                    FileChannel fc = fos.getChannel(); // 得到channel
                    // Only the first length bytes of the buffer belong to this chunk, so the limit
                    // is cut to length before writing from position 0.
                    if (length < buffer.capacity()) {
                        buffer.limit(length);
                    }
                    buffer.position(0);
                    fc.write(buffer);
                    // 关闭通道
                    fc.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    //设置viewpager
    private void initSettingPagers() {
        //伴奏设置
        List<View> settingViews = new ArrayList<>();

        // Builds the two setting pages (volume, pitch) and the two content pages (lyrics, score)
        // and keeps references to their inner views for later methods.
        View volumeView = inflateView(R.layout.viewpager_volume);
        this.volumeNameView = (TextView) volumeView.findViewById(R.id.tv_volume_name);
        this.volumeSlider = (Slider) volumeView.findViewById(R.id.slider_volume);
        settingViews.add(volumeView);

        View pitchView = inflateView(R.layout.viewpager_pitch);
        this.subFrame = (FrameLayout) pitchView.findViewById(R.id.fl_sub);
        this.addFrame = (FrameLayout) pitchView.findViewById(R.id.fl_add);
        this.pitchNumText = (TextView) pitchView.findViewById(R.id.tv_num);
        settingViews.add(pitchView);

        settingPagerAdapter = new CustomViewPagerAdapter(settingViews);
        vpMusicSetting.setAdapter(settingPagerAdapter);
        // Marks the volume tab and page as selected on start.
        selectSettingTab(0);
        //歌词和图谱
        List<View> spectrumViews = new ArrayList<>();
        View wordView = inflateView(R.layout.viewpager_word);
        this.wordText = (TextView) wordView.findViewById(R.id.tv_word);
        spectrumViews.add(wordView);
        View spectrumView = inflateView(R.layout.viewpager_spectrum);
        this.spectrumLayout = (LinearLayout) spectrumView.findViewById(R.id.ll_spectrum_layout);
        spectrumViews.add(spectrumView);

        wordPagerAdapter = new CustomViewPagerAdapter(spectrumViews);
        vpWordSpectrum.setAdapter(wordPagerAdapter);
        vpWordSpectrum.setCurrentItem(0);
        // All listeners are registered here, before loadSongDetails may toggle the guide switch,
        // so that toggle updates guideOn.
        subFrame.setOnClickListener(this);
        addFrame.setOnClickListener(this);
        sbBottomLeft.setOnCheckedChangeListener(this);
        sbWordSpectrum.setOnCheckedChangeListener(this);
        sliderMusic.setOnSeekBarChangeListener(this);
        volumeSlider.setOnPositionChangeListener(this);
        sliderAccompany.setOnPositionChangeListener(this);
        sliderVocals.setOnPositionChangeListener(this);
        MobclickAgent.onEvent(context, "5_3GoIntoSongPlayPage");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_play_accompany_activity);
        ButterKnife.bind(this);

        // Order matters: the device must exist before streams are created, and the pager views
        // must exist before song details are written into them.
        initBass();//初始化
        initSettingPagers();//设置viewpager
        loadSongDetails();//读取歌曲信息
        // 从路径加载流
        loadStreams();
        //设置工具栏
        setupActionBar();
    }

    /**
     * Starts this screen with the extras that loadSongDetails reads back under the same keys.
     */
    public static void launch(Context context, String songId, String title) {
        Intent intent = new Intent(context, SingMusicPlayActivity.class);
        intent.putExtra("SONG_ID", songId);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    //---------------------录音和回放功能模块-------------------------

    //播放 暂停 按钮
    private void togglePlayback() {
        // Flips the play flag, then acts on the accompaniment's BASS state: stopped starts from
        // the slider position, playing pauses, paused resumes. The accompaniment always plays,
        // muted when the guide is on, so its position drives the ticker.
        playing = !playing;
        ivBottomCenter.setSelected(playing);
        tvBottomCenter.setText(playing ? "" : "");

        // Pitch is pushed to both tempo streams before starting so a pitch chosen while stopped
        // takes effect.
        if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_STOPPED) {
            applyPitch(musicHandle);
            applyPitch(guideHandle);
            if (playing) {
                // 开启导唱时播放导唱，否则播放伴奏
                if (guideOn) {
                    // With the guide on, the accompaniment runs at volume 0 and the guide carries
                    // the sound at volumeLevel.
                    setChannelVolume(musicHandle, 0.0f);
                    applyMusicVolume(guideHandle);
                    BASS.BASS_ChannelPlay(guideHandle, true);
                } else {
                    applyMusicVolume(musicHandle);
                }

                // Playing with restart true starts from the beginning; the seeks below then move
                // both streams to the slider's second.
                BASS.BASS_ChannelPlay(musicHandle, true);

            } else {
                applyMusicVolume(musicHandle);
                BASS.BASS_ChannelPlay(musicHandle, true);
            }
            // 跳转播放
            BASS.BASS_ChannelSetPosition(musicHandle, BASS.BASS_ChannelSeconds2Bytes(musicHandle, sliderMusic.getProgress()), BASS.BASS_POS_BYTE);
            // The guide is seeked to the same second as the accompaniment so the two stay aligned.
            BASS.BASS_ChannelSetPosition(guideHandle, BASS.BASS_ChannelSeconds2Bytes(guideHandle, sliderMusic.getProgress()), BASS.BASS_POS_BYTE);
            ivBottomCenter.setSelected(true);
            tvBottomCenter.setText("");
            // Starts the ticker that keeps the slider and time label moving and reposts itself.
            handler.postDelayed(progressTicker, 300);

        } else if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING) {
            // Pausing both keeps their positions so the paused branch can resume them in step.
            BASS.BASS_ChannelPause(guideHandle);
            BASS.BASS_ChannelPause(musicHandle);
            ivBottomCenter.setSelected(false);
            tvBottomCenter.setText("");
        } else if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PAUSED) {
            // Volume and pitch are reapplied on resume because the sliders or pitch buttons may
            // have changed while paused.
            applyMusicVolume(guideOn ? guideHandle : musicHandle);
            applyPitch(musicHandle);
            applyPitch(guideHandle);
            BASS.BASS_ChannelPlay(musicHandle, false);
            if (guideOn) {
                BASS.BASS_ChannelPlay(guideHandle, false);
            }
            ivBottomCenter.setSelected(true);
            tvBottomCenter.setText("");
            handler.postDelayed(progressTicker, 300);
        }

    }

    // 保存录音
    private void saveRecording() {
        // Copies the live equalizer and reverb settings and both level sliders into fields, stops
        // review playback, shows a progress dialog and starts the background mix.
        MobclickAgent.onEvent(context, "5_7ClickSaveAudio");
        // Each band's parameters go into a new object so eqParams keeps ten independent copies for
        // mixAndSave.
        for (int eqCenter = 0; eqCenter < 10; eqCenter++) {//均衡设置
            BASS.BASS_DX8_PARAMEQ bandParams = new BASS.BASS_DX8_PARAMEQ();
            BASS.BASS_FXGetParameters(eqFxHandles[eqCenter], bandParams);
            eqParams[eqCenter] = bandParams;
        }

        BASS.BASS_FXGetParameters(eqFxHandles[10], reverbParams);
        // The live streams are stopped so the mix reads from its own decode streams.
        BASS.BASS_ChannelStop(musicHandle);
        BASS.BASS_ChannelStop(vocalHandle);
        // Levels are stored as slider values and divided by 100 in mixAndSave, so 80 becomes a
        // volume of 0.8.
        accompanyLevel = sliderAccompany.getValue();
        vocalsLevel = sliderVocals.getValue();
        progressDialog = ProgressDialog.show(context, "", "正在合成保存，请稍等...");
        //合成歌曲
        mixAndSave();
    }

    // 合成录音和伴奏
    private void mixAndSave() {
        // Builds decode-only copies of accompaniment and vocal, reapplies the stored effects and
        // levels, combines them in a decode-only mixer, pulls mixed PCM in 16384-byte blocks and
        // encodes each into encodedPath. onPostExecute closes the dialog and leaves the screen.
        new AsyncTask<String, Void, Void>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(String... params) {
                progressDialog.show();
                //先把文件读入ByteBuffer里
                int musicHandle;
                ByteBuffer byteBuffer;
                // The accompaniment is opened again the same two ways as in loadStreams, flipping
                // the buffer so BASS sees only the bytes read.
                if (FileBufferUtils.isBufferedFile(musicPath)) {
                    byteBuffer = FileBufferUtils.readToBuffer(musicPath);
                    byteBuffer.limit(byteBuffer.position());
                    byteBuffer.position(0);
                    musicHandle = BASS.BASS_StreamCreateFile(byteBuffer, 0, byteBuffer.limit(), BASS.BASS_STREAM_DECODE);
                } else {
                    musicHandle = BASS.BASS_StreamCreateFile(musicPath, 0, 0, BASS.BASS_STREAM_DECODE);
                }
                // A tempo wrapper is added only when pitch is nonzero; with the decode flag it
                // stays pullable by the mixer.
                if (pitchShift > 0 || pitchShift < 0) {
                    musicHandle = BASS_FX.BASS_FX_TempoCreate(musicHandle, BASS.BASS_STREAM_DECODE);
                    applyPitch(musicHandle);
                }

                // The vocal comes straight from the recorded WAV file, with no tempo wrapper.
                int vocalHandle = BASS.BASS_StreamCreateFile(recordPath, 0, 0, BASS.BASS_STREAM_DECODE);

                int[] eqs = new int[10];

                // Ten new bands and a reverb are attached to the fresh vocal stream and given the
                // values saved by saveRecording, so the saved file matches what was last heard.
                for (int eqCenter = 0; eqCenter < 10; eqCenter++) {
                    eqs[eqCenter] = BASS.BASS_ChannelSetFX(vocalHandle, BASS.BASS_FX_DX8_PARAMEQ, 0);
                    BASS.BASS_FXSetParameters(eqs[eqCenter], eqParams[eqCenter]);
                }

                int rFxHandle = BASS.BASS_ChannelSetFX(vocalHandle, BASS.BASS_FX_DX8_REVERB, 0);
                BASS.BASS_FXSetParameters(rFxHandle, reverbParams);

                // Stored slider values become volume attributes, 50 giving 0.5.
                setChannelVolume(musicHandle, accompanyLevel / 100.0f * 1.0f);
                setChannelVolume(vocalHandle, vocalsLevel / 100.0f * 1.0f);
                // A stereo 44100 Hz decode-only mixer; BASS_MIXER_END makes it end when its
                // sources end, which ends the loop below.
                int mixerHandle = BASSmix.BASS_Mixer_StreamCreate(SAMPLE_RATE, CHANNEL_COUNT, BASS.BASS_STREAM_DECODE | BASSmix.BASS_MIXER_END);
                BASS.BASS_INFO info = new BASS.BASS_INFO();
                BASS.BASS_GetInfo(info);

                // The accompaniment starts where recording started, so it lines up with the first
                // sample of the vocal file.
                BASS.BASS_ChannelSetPosition(musicHandle, seekOffset, BASS.BASS_POS_BYTE);
                // The start argument delays the accompaniment in the mix by four times the device
                // latency, 0.2 s for a 50 ms latency, while the vocal enters at 0; both sources
                // are limited to totalDuration.
                BASSmix.BASS_Mixer_StreamAddChannelEx(mixerHandle, musicHandle, 8192,
                        BASS.BASS_ChannelSeconds2Bytes(musicHandle, info.latency * 4.0 / 1000.0), BASS.BASS_ChannelSeconds2Bytes(musicHandle, totalDuration));
                BASSmix.BASS_Mixer_StreamAddChannelEx(mixerHandle, vocalHandle, 8192,
                        0, BASS.BASS_ChannelSeconds2Bytes(vocalHandle, totalDuration));

                AudioEncoder encoder = null;
                try {
                    encoder = new AudioEncoder(encodedPath);
                    ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                    // Each call fills up to 16384 bytes and returns how many; 0 or less ends the
                    // loop, as does any exception while encoding.
                    int c = BASS.BASS_ChannelGetData(mixerHandle, buffer, BUFFER_SIZE);
                    while (c > 0) {
                        try {
                            // Only the first c bytes are passed, since the last block can be
                            // shorter than the buffer.
                            encoder.encode(Arrays.copyOf(buffer.array(), c));
                            BASS.BASS_ChannelBytes2Seconds(mixerHandle,
                                    BASS.BASS_ChannelGetPosition(mixerHandle, BASS.BASS_POS_BYTE));
                            buffer.position(0);
                            c = BASS.BASS_ChannelGetData(mixerHandle, buffer, BUFFER_SIZE);
                        } catch (BufferOverflowException e) {
                            e.printStackTrace();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // All three streams are freed whether or not encoding succeeded.
                    BASS.BASS_StreamFree(musicHandle);
                    BASS.BASS_StreamFree(vocalHandle);
                    BASS.BASS_StreamFree(mixerHandle);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // If the activity was destroyed during the mix, nothing is touched; isDestroyed
                // needs API 17, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showToast("");
                // Opens the sing screen on tab index 2, then confirmExit finishes this one
                // directly when recording is false.
                SingWantActivity.startAtTab(context, 2);//跳回准备唱歌
                confirmExit();
            }
        }.execute();

    }

    /**
     * Sets the tempo stream's pitch attribute to twice pitchShift: a displayed 1.5 becomes 3.
     */
    private void applyPitch(int handle) {
        float pit = pitchShift * 2;
        BASS.BASS_ChannelSetAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, pit);
    }

    /**
     * Maps the static volumeLevel onto a BASS volume, 100 giving 1.0 and 40 giving 0.4; being
     * static, the level carries over to later visits in the same process.
     */
    private void applyMusicVolume(int chan) {
        float vol = volumeLevel / 100.0f * 1.0f;
        setChannelVolume(chan, vol);//音量调整
    }

    private void setChannelVolume(int chan, float vol) {
        BASS.BASS_ChannelSetAttribute(chan, BASS.BASS_ATTRIB_VOL, vol);//调整音量
    }

    //---------------------伴奏设置功能模块-------------------------
    private void selectSettingTab(int position) {
        // Position 0 selects the volume page, 1 the pitch page; the chosen tab is highlighted pink
        // and the other reset, other values do nothing.
        switch (position) {
            case 0://音量
                vpMusicSetting.setCurrentItem(0);
                ivVolume.setSelected(true);
                ivPitch.setSelected(false);
                setTextColorRes(tvVolume, R.color.pink);
                setTextColorRes(tvPitch, R.color.play_setting_title);
                break;
            case 1:
                vpMusicSetting.setCurrentItem(1);
                ivPitch.setSelected(true);
                ivVolume.setSelected(false);
                setTextColorRes(tvPitch, R.color.pink);
                setTextColorRes(tvVolume, R.color.play_setting_title);
                break;
        }
    }


    /**
     * Switches the review play button between its stop and play images.
     */
    private void updatePlayButton(boolean playing) {
        tvBottomLeftSave.setText(playing ? "" : "");
        ivBottomLeftSave.setImageDrawable(getDrawableCompat(playing ? R.drawable.play_stop : R.drawable.play_play));
    }


    //---------------------均衡和混响功能模块-------------------------

    private void selectReverbTab(TextView tv) {
        // Highlights the tapped reverb tab and clears the previous one; a tab with the same text
        // as the current one returns early, so re-tapping changes nothing.
        if (reverbSelected != null) {
            if (TextUtils.equals(tv.getText(), reverbSelected.getText())) {
                return;
            }
            reverbSelected.setSelected(false);
            reverbSelected.setTextColor(Color.BLACK);
        }
        tv.setSelected(true);
        tv.setTextColor(Color.WHITE);
        reverbSelected = tv;
    }

    private void selectEqTab(TextView tv) {
        if (eqSelected != null) {
            if (TextUtils.equals(tv.getText(), eqSelected.getText())) {
                return;
            }
            eqSelected.setSelected(false);
            eqSelected.setTextColor(Color.BLACK);
        }
        tv.setSelected(true);
        tv.setTextColor(Color.WHITE);
        eqSelected = tv;
    }


    //---------------------弹出大图------------------------
    private void showPictures(String[] fileMultiPath, int selected) {
        // Shows the score pictures full screen, starting at selected. The popup and its pager are
        // created on the first call only, and count is captured then, so the page-change label
        // keeps the first call's total.
        final int count = fileMultiPath.length;
        if (picturePopup == null) {
            View view = inflateView(R.layout.pic_multi_show_activity);
            picturePager = (ViewPager) view.findViewById(R.id.vp);
            picturePager.setPadding(0, getStatusBarHeight(), 0, 0);
            pageNumText = (TextView) view.findViewById(R.id.tv_num);
            pictureViews = new ArrayList<>();
            picturePagerAdapter = new CustomViewPagerAdapter(pictureViews);
            picturePager.setAdapter(picturePagerAdapter);
            picturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    // Shows pages as one-based, page 0 of 5 reading 1/5.
                    if (count > 0) {
                        pageNumText.setText(arg0 + 1 + "/" + count);
                        picturePager.setCurrentItem(arg0);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // Match-parent size in both directions and focusable; a transparent background
            // drawable is set.
            picturePopup = new PopupWindow(view, -1, -1, true);
            picturePopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        }
        picturePopup.setClippingEnabled(false);
        picturePopup.showAtLocation(actionbar, Gravity.START | Gravity.TOP, 0, 0);

        // The page list is rebuilt each time; a missing file is skipped with a toast, which shifts
        // later pages down one place relative to the path array.
        if (count > 0) {
            pictureViews.clear();
            pageNumText.setText((selected + 1) + "/" + count);
            for (int i = 0; i < count; i++) {
                File file = new File(fileMultiPath[i]);
                if (!file.exists()) {
                    showToast("");
                    continue;
                }

                Bitmap newBitmap = BitmapUtils.decodeFile(fileMultiPath[i]);
                PhotoView photoView = new PhotoView(context);
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoView.setOnClickListener(new View.OnClickListener() {
                    // Tapping any picture closes the popup.
                    @Override
                    public void onClick(View view) {
                        if (picturePopup != null && picturePopup.isShowing()) {
                            picturePopup.dismiss();
                        }
                    }
                });

                photoView.setImageBitmap(newBitmap);
                pictureViews.add(photoView);
                if (newBitmap != null) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Height follows the bitmap's height-to-width ratio scaled by the screen
                    // height: 800 by 1200 on a 1920 px screen gives 1.5 × 1920 = 2880 px.
                    params.height = (int) (newBitmap.getHeight() * 1.0 / newBitmap.getWidth() * getScreenHeight());
                    photoView.setLayoutParams(params);
                }
            }
            picturePager.setCurrentItem(selected);
            picturePagerAdapter.notifyDataSetChanged();
        } else {
            showToast("");
        }
    }


    //------------------选择及切换媒体的功能-----------------

    //开始录音
    private void startRecording() {
        // Stops current playback, writes a fresh WAV header to recordPath, starts a paused capture
        // whose chunks the callback appends, then plays the accompaniment from the slider position
        // and unpauses capture. The byte position is kept in seekOffset for review and mixing.
        MobclickAgent.onEvent(context, "5_4ClickRecordAudio");


        BASS.BASS_ChannelStop(musicHandle);//停止音轨
        BASS.BASS_ChannelStop(guideHandle);
        // A previous vocal handle is freed first so starting again does not leave it open.
        if (vocalHandle != 0) {
            BASS.BASS_StreamFree(vocalHandle);
        }
        try {
            // Opening without append truncates any earlier take, so the file always begins with
            // this 44-byte header.
            FileOutputStream fos = new FileOutputStream(new File(recordPath));
            FileChannel fc = fos.getChannel(); // 得到channel
            //写入WAV文件头
            ByteBuffer headBuffer = ByteBuffer.allocate(44);
            headBuffer.order(ByteOrder.LITTLE_ENDIAN);//little-endian左序，低字节存放在内存的低地址处
            // The RIFF size and data size fields are written as zeros here; finishRecordingFile
            // overwrites them at offsets 4 and 40 once the length is known.
            headBuffer.put("RIFF\0\0\0\0WAVEfmt \20\0\0\0".getBytes());
            headBuffer.putShort((short) 1);//wFormatTag.
            //录制双声道 音质比较高，但录制生成的文件也会比较大
            headBuffer.putShort((short) 2);//nChannels
            headBuffer.putInt(SAMPLE_RATE);//nSamplesPerSec
            // Byte rate for 44100 Hz, 2 channels and 16-bit samples: 44100 × 2 × 2 = 176400 bytes
            // per second.
            headBuffer.putInt(SAMPLE_RATE * 4);
            headBuffer.putShort((short) 2);
            headBuffer.putShort((short) 16);//16-bit audio was enabled
            headBuffer.put("data\0\0\0\0".getBytes());

            // Limiting to the position reached sends only the 44 bytes put into the buffer.
            headBuffer.limit(headBuffer.position());
            headBuffer.position(0);
            fc.write(headBuffer);
            // 关闭通道
            fc.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // BASS_RECORD_PAUSE creates the capture paused; a 0 handle means capture could not start
        // and the method returns with the accompaniment stopped.
        vocalHandle = BASS.BASS_RecordStart(SAMPLE_RATE, CHANNEL_COUNT, BASS.BASS_RECORD_PAUSE, recordCallback, 0);
        if (vocalHandle == 0) {
            return;
        }

        // The singer hears the accompaniment at volumeLevel with the chosen pitch while recording.
        applyMusicVolume(musicHandle);
        applyPitch(musicHandle);
        // Capture is unpaused and the accompaniment started from the beginning, then both are
        // seeked to the slider's second below.
        BASS.BASS_ChannelPlay(vocalHandle, false);
        BASS.BASS_ChannelPlay(musicHandle, true);

        savedProgress = sliderMusic.getProgress();
        // seekOffset is the accompaniment byte position of the recording start; at 30 s it is the
        // byte offset BASS gives for 30 s, used later by review playback and the mix.
        seekOffset = BASS.BASS_ChannelSeconds2Bytes(musicHandle, sliderMusic.getProgress());
        BASS.BASS_ChannelSetPosition(musicHandle, seekOffset, BASS.BASS_POS_BYTE);
        BASS.BASS_ChannelSetPosition(vocalHandle, BASS.BASS_ChannelSeconds2Bytes(vocalHandle, sliderMusic.getProgress()), BASS.BASS_POS_BYTE);
        handler.postDelayed(progressTicker, 300);
    }

    //结束录音
    private void finishRecordingFile() {
        // Stops all channels and patches the WAV header so the file length is declared correctly.
        BASS.BASS_ChannelStop(musicHandle);//停止音轨
        BASS.BASS_ChannelStop(guideHandle);
        BASS.BASS_ChannelStop(vocalHandle);
        try {
            RandomAccessFile fos = new RandomAccessFile(recordPath, "rw");
            FileChannel fc = fos.getChannel(); // 得到channel
            // The buffer holds one 4-byte little-endian int at a time; limit and position are
            // reset around each write.
            ByteBuffer buffer = ByteBuffer.allocate(6);
            buffer.order(ByteOrder.LITTLE_ENDIAN);//little-endian左序，低字节存放在内存的低地址处
            // The RIFF size at offset 4 is the file size minus 8: a 176444-byte file, one second
            // of audio, gets 176436.
            int writeLen = 4, iTotalFileLen = (int) fc.size() - 8;
            buffer.putInt(iTotalFileLen);
            buffer.limit(buffer.position());
            buffer.position(0);
            fc.write(buffer, writeLen);

            buffer.clear();
            // The data size at offset 40 is the file size minus the 44-byte header, 176400 for the
            // same file.
            iTotalFileLen = (int) fc.size() - 44;
            buffer.putInt(iTotalFileLen);
            buffer.limit(buffer.position());
            buffer.position(0);
            writeLen = 40;
            fc.write(buffer, writeLen);

            // 关闭通道
            fc.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消录制重新开始
    private void restartRecording() {
        // Returns from review to the singing layout, re-enables and un-dims the buttons, turns the
        // guide on, and reopens the device, recorder and accompaniment streams.
        playbackMode = false;
        llPlaySaveLayout.setVisibility(View.GONE);
        llPlayingLayout.setVisibility(View.VISIBLE);
        llBottomLeft.setClickable(true);
        llBottomCenter.setClickable(true);
        tvBottomLeft.setAlpha(1f);
        tvBottomCenter.setAlpha(1f);
        ivBottomCenter.setAlpha(1f);
        tvBottomRight.setText("");
        ivBottomRight.setImageDrawable(getDrawableCompat(R.drawable.play_record_ing));
        sbBottomLeft.setChecked(true);
        tvPlayTime.setText("00:00");
        playing = false;
        // Device and recorder are reinitialized because openPlaybackStreams opened the device
        // without the recorder and releaseStreams freed it.
        initBass();
        loadStreams();
    }

    //停止录音进入试听模式
    private void startPlayback() {
        // Enters review: shows the save layout and reopens accompaniment and recording as separate
        // streams.
        playbackMode = true;
        llPlaySaveLayout.setVisibility(View.VISIBLE);
        llPlayingLayout.setVisibility(View.GONE);
        // The soundtrack and studio tabs are marked because openPlaybackStreams starts with flat
        // bands and the studio reverb values.
        selectEqTab(tvSoundtrack);
        selectReverbTab(tvRecordStudio);//选中对应通道
        // Old handles are stopped and freed before the review streams replace them.
        releaseStreams();
        openPlaybackStreams();
    }

    /**
     * 更新导唱开关相关文字
     *
     * @param guideEnabled 开关按钮的状态
     */
    private void updateGuideUi(boolean guideEnabled) {
        // Colors the switch and relabels the volume page and guide button from the switch state.
        sbBottomLeft.setBackColorRes(guideEnabled ? R.color.play_bottom_text : R.color.divider);
        volumeNameView.setText(guideEnabled ? "" : "");
        tvBottomLeft.setText(!guideEnabled ? "" : "");
    }

    /**
     * 退出时确认
     */
    public void confirmExit() {
        // During recording, asks before leaving; confirming deletes the partial recording, frees
        // streams, device and recorder, and finishes. Otherwise it finishes at once and onDestroy
        // does the freeing.
        if (recording) {
            DialogUtils.showMessageDialog(this, "正在录音，是否确定退出?", new DialogUtils.DialogClickListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    recording = false;
                    dialog.dismiss();
                    releaseStreams();//停止关闭音频
                    BASS.BASS_Free();
                    BASS.BASS_RecordFree();
                    finish();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees streams, the device and the recorder, then drops pending ticker posts so
        // progressTicker does not run after the handles are gone.
        releaseStreams();//停止关闭音频
        BASS.BASS_Free();
        BASS.BASS_RecordFree();
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stop and release streams
     */
    public void releaseStreams() {
        // Stops and frees the guide, accompaniment and vocal handles and zeroes them, then frees
        // the recorder; freeing a tempo stream also frees its source because of
        // BASS_FX_FREESOURCE.
        BASS.BASS_ChannelStop(musicHandle);
        BASS.BASS_ChannelStop(guideHandle);
        BASS.BASS_ChannelStop(vocalHandle);
        BASS.BASS_StreamFree(musicHandle);
        BASS.BASS_StreamFree(guideHandle);
        BASS.BASS_StreamFree(vocalHandle);
        vocalHandle = guideHandle = musicHandle = 0;
        BASS.BASS_RecordFree();
    }

    /**
     * Load and prepare streams
     */
    public void loadStreams() {

        // Prepares the capture callback and opens the guide and accompaniment as tempo streams,
        // each read through a buffer when FileBufferUtils marks the file, and from the path
        // otherwise. It sizes the slider and total-time label from the accompaniment and gives
        // both streams a 1.5× gain.
        initRecordCallback();

        // 加载导唱资源
        if (FileBufferUtils.isBufferedFile(guidePath)) {
            ByteBuffer byteBuffer = FileBufferUtils.readToBuffer(guidePath);
            // The buffer is flipped by hand so BASS reads from 0 up to the last byte read.
            byteBuffer.limit(byteBuffer.position());
            byteBuffer.position(0);
            guideHandle = BASS.BASS_StreamCreateFile(byteBuffer, 0, byteBuffer.limit(), BASS.BASS_STREAM_DECODE);
        } else {
            //从文件路径以正常方式创建流
            guideHandle = BASS.BASS_StreamCreateFile(guidePath, 0, 0, BASS.BASS_STREAM_DECODE);
        }
        // The guide is wrapped the same way as the accompaniment so pitch can be changed on both
        // together.
        guideHandle = BASS_FX.BASS_FX_TempoCreate(guideHandle, BASS_FX.BASS_FX_FREESOURCE);// 播放速度可变

        // 加载伴奏资源
        if (FileBufferUtils.isBufferedFile(musicPath)) {
            ByteBuffer byteBuffer = FileBufferUtils.readToBuffer(musicPath);
            byteBuffer.limit(byteBuffer.position());
            byteBuffer.position(0);
            musicHandle = BASS.BASS_StreamCreateFile(byteBuffer, 0, byteBuffer.limit(), BASS.BASS_STREAM_DECODE);
        } else {
            //从文件路径以正常方式创建流
            musicHandle = BASS.BASS_StreamCreateFile(musicPath, 0, 0, BASS.BASS_STREAM_DECODE);
        }
        musicHandle = BASS_FX.BASS_FX_TempoCreate(musicHandle, BASS_FX.BASS_FX_FREESOURCE);// 播放速度可变
        //从音轨音频通道获得位置字节以秒为单位, 将双精度向上取整
        int tempTime = (int) Math.ceil(BASS.BASS_ChannelBytes2Seconds(musicHandle, BASS.BASS_ChannelGetLength(musicHandle, BASS.BASS_POS_BYTE)));
        // The slider max equals the rounded-up accompaniment length, 200.2 s giving 201.
        String allTime = TimeUtils.formatClock(tempTime);
        if (!TextUtils.isEmpty(allTime)) {
            tvAllTime.setText(" / " + allTime);
        }
        //设置进度条长度
        sliderMusic.setMax(tempTime);

        // 为导唱和伴奏添加音量效果
        int guideFx = BASS.BASS_ChannelSetFX(guideHandle, BASS_FX.BASS_FX_BFX_VOLUME, 0);
        // Same 1.5× all-channel gain as in review, here on the guide and accompaniment.
        int musicFx = BASS.BASS_ChannelSetFX(musicHandle, BASS_FX.BASS_FX_BFX_VOLUME, 0);
        BASS_FX.BASS_BFX_VOLUME bfx_volume = new BASS_FX.BASS_BFX_VOLUME();
        bfx_volume.fVolume = 1.5f;
        bfx_volume.lChannel = 0;
        BASS.BASS_FXSetParameters(guideFx, bfx_volume);
        BASS.BASS_FXSetParameters(musicFx, bfx_volume);


    }

    /**
     * Runs on the main thread about every 300 ms while audio moves and reposts itself until a stop
     * condition hits. In review it measures from seekOffset and stops at totalDuration; when idle
     * and stopped it resets; otherwise it tracks the accompaniment and, during recording, ends the
     * take when the accompaniment stops.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            int seconds;
            // Review time is counted from the recording start: with seekOffset at 30 s and the
            // accompaniment at 42.1 s, ceil(12.1) shows 13.
            if (playbackMode) {
                try {
                    if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING ||
                            BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PAUSED) {
                        //更新进度条
                        seconds = (int) Math.ceil(BASS.BASS_ChannelBytes2Seconds(musicHandle,
                                BASS.BASS_ChannelGetPosition(musicHandle, BASS.BASS_POS_BYTE) - seekOffset));
                        // A zero second count leaves the slider and label as they are.
                        if (seconds != 0) {
                            sliderMusic.setProgress(seconds);
                            //更新时长
                            tvPlayTime.setText(TimeUtils.formatClock(seconds));
                        }
                        // Passing totalDuration stops both review streams, resets the button,
                        // slider and label, and ends the ticker without reposting.
                        if (seconds > totalDuration) {//如果超出总时长,停止播放，进度条归0
                            BASS.BASS_ChannelStop(musicHandle);
                            BASS.BASS_ChannelStop(vocalHandle);
                            updatePlayButton(false);
                            sliderMusic.setProgress(0);
                            tvPlayTime.setText("00:00");
                            playing = false;
                            return;
                        }
                        handler.postDelayed(progressTicker, 300);//处理播放时间变化及进度条变化
                    } else if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_STOPPED) {
                        // When review playback has stopped, the controls are reset and the ticker
                        // is not reposted.
                        sliderMusic.setProgress(0);
                        tvPlayTime.setText("00:00");
                        updatePlayButton(false);
                        playing = false;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            } else if (!recording && BASS.BASS_ChannelIsActive(musicHandle) != BASS.BASS_ACTIVE_PLAYING
                    && BASS.BASS_ChannelIsActive(musicHandle) != BASS.BASS_ACTIVE_PAUSED) {
                // Neither recording nor playing: a stopped accompaniment resets the controls and
                // the ticker ends here.
                if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_STOPPED) {
                    sliderMusic.setProgress(0);
                    tvPlayTime.setText("00:00");
                    ivBottomCenter.setSelected(false);
                    tvBottomCenter.setText("");
                    playing = false;
                }
            } else {
                //更新进度条
                seconds = (int) Math.ceil(BASS.BASS_ChannelBytes2Seconds(musicHandle,
                        BASS.BASS_ChannelGetPosition(musicHandle, BASS.BASS_POS_BYTE)));
                // Seconds are rounded up, so 0.2 s into playback already shows 1.
                if (seconds != 0) {
                    sliderMusic.setProgress(seconds);
                    //更新时长
                    tvPlayTime.setText(TimeUtils.formatClock(seconds));

                }
                // During recording, a stopped accompaniment means the song has reached its end;
                // the take is closed and review begins.
                if (recording && BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_STOPPED) {
                    //伴奏播放结束，结束录音并进入试听
                    recording = false;
                    finishRecordingFile();

                    startPlayback();

                } else {
                    // The ticker reposts while the shown second does not exceed the rounded-up
                    // accompaniment length.
                    if (seconds <= (int) Math.ceil(BASS.BASS_ChannelBytes2Seconds(musicHandle, BASS.BASS_ChannelGetLength(musicHandle, BASS.BASS_POS_BYTE)))) {
                        handler.postDelayed(progressTicker, 300);//处理播放时间变化及进度条变化
                    }
                }
            }

        }

    };

    /**
     * Stores the pitch and applies it right away only if the accompaniment is playing or paused;
     * otherwise the next play applies it.
     */
    public void setPitch(float pitch) {
        pitchShift = pitch;
        if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING ||
                BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PAUSED) {
            applyPitch(musicHandle);
            applyPitch(guideHandle);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The content switch selects the lyrics page when checked and the score page when not; the
        // guide switch updates guideOn and, while audio plays, moves the sound between guide and
        // accompaniment.
        int id = buttonView.getId();
        if (id == R.id.sb_word_spectrum) {
            vpWordSpectrum.setCurrentItem(isChecked ? 0 : 1);
        } else if (id == R.id.sb_bottom_left) {
            updateGuideUi(isChecked);
            guideOn = isChecked;
            if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING) {
                if (guideOn) {
                    // The guide is seeked to the accompaniment's current second before it becomes
                    // audible, so the two stay in step.
                    double musicPos = BASS.BASS_ChannelBytes2Seconds(musicHandle, BASS.BASS_ChannelGetPosition(musicHandle, BASS.BASS_POS_BYTE));
                    BASS.BASS_ChannelSetPosition(guideHandle, BASS.BASS_ChannelSeconds2Bytes(guideHandle, musicPos), BASS.BASS_POS_BYTE);
                    applyMusicVolume(guideHandle);
                    if (playing) {
                        BASS.BASS_ChannelPlay(guideHandle, false);
                    }
                    // Once the guide carries the sound, the accompaniment is muted but keeps
                    // running as the time source.
                    setChannelVolume(musicHandle, 0f);
                } else {
                    BASS.BASS_ChannelPause(guideHandle);
                    applyMusicVolume(musicHandle);
                }
            } else if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_STOPPED) {
                // With the accompaniment stopped and the guide turned off, the guide is paused,
                // the accompaniment re-seeked to its current time and its volume restored.
                if (!guideOn) {
                    double musicPos = BASS.BASS_ChannelBytes2Seconds(musicHandle, BASS.BASS_ChannelGetPosition(musicHandle, BASS.BASS_POS_BYTE));
                    BASS.BASS_ChannelPause(guideHandle);

                    BASS.BASS_ChannelSetPosition(musicHandle, BASS.BASS_ChannelSeconds2Bytes(guideHandle, musicPos), BASS.BASS_POS_BYTE);
                    applyMusicVolume(musicHandle);
                }
            }

        }

    }

    @Override
    public void onClick(View view) {
        // The current value is read back from the label, then moved by 0.5; reaching 3.5 hides the
        // plus button and -3.5 hides the minus button, so a value of 3.0 plus one step shows 3.5
        // with no plus.
        float pitch = Float.parseFloat(getTextTrimmed(pitchNumText));
        int id = view.getId();
        if (id == R.id.fl_add) {
            subFrame.setVisibility(View.VISIBLE);
            if ((pitch = (float) (pitch + PITCH_STEP)) >= 3.5f) {
                addFrame.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.fl_sub) {
            addFrame.setVisibility(View.VISIBLE);
            if ((pitch = (float) (pitch - PITCH_STEP)) <= -3.5f) {
                subFrame.setVisibility(View.INVISIBLE);
            }
        }
        pitchNumText.setText(String.valueOf(pitch));
        setPitch(pitch);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks on release of the music slider. In review, seeking is ignored when recording began
        // after second 0; otherwise both review streams move to the chosen second. Outside review
        // it is ignored during recording and moves the accompaniment and guide.
        if (seekBar.getId() == R.id.slider_music) {
            if (playbackMode) {
                if (savedProgress > 0) {
                    return;
                }
                // While playing, both review streams are paused, seeked and resumed so they
                // restart together.
                if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING) {
                    BASS.BASS_ChannelPause(musicHandle);
                    BASS.BASS_ChannelPause(vocalHandle);
                    long musicSeek = BASS.BASS_ChannelSeconds2Bytes(musicHandle, seekBar.getProgress());
                    long vocalSeek = BASS.BASS_ChannelSeconds2Bytes(vocalHandle, seekBar.getProgress());
                    BASS.BASS_ChannelSetPosition(musicHandle, musicSeek, BASS.BASS_POS_BYTE);
                    BASS.BASS_ChannelSetPosition(vocalHandle, vocalSeek, BASS.BASS_POS_BYTE);
                    BASS.BASS_ChannelPlay(vocalHandle, false);
                    BASS.BASS_ChannelPlay(musicHandle, false);

                } else if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PAUSED) {
                    long musicPos = BASS.BASS_ChannelSeconds2Bytes(musicHandle, seekBar.getProgress());
                    long vocalPos = BASS.BASS_ChannelSeconds2Bytes(vocalHandle, seekBar.getProgress());
                    BASS.BASS_ChannelSetPosition(musicHandle, musicPos, BASS.BASS_POS_BYTE);
                    BASS.BASS_ChannelSetPosition(vocalHandle, vocalPos, BASS.BASS_POS_BYTE);
                }
            } else {
                if (recording) {
                    return;
                }
                // Any of the three states is accepted, so the seek also applies before playback
                // has started.
                if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING
                        || BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PAUSED
                        || BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_STOPPED) {
                    //进度条控制播放进度
                    BASS.BASS_ChannelSetPosition(musicHandle, BASS.BASS_ChannelSeconds2Bytes(musicHandle, seekBar.getProgress()), BASS.BASS_POS_BYTE);
                    BASS.BASS_ChannelSetPosition(guideHandle, BASS.BASS_ChannelSeconds2Bytes(guideHandle, seekBar.getProgress()), BASS.BASS_POS_BYTE);
                    // At second 0 the label keeps its current text.
                    if (seekBar.getProgress() != 0) {
                        sliderMusic.setProgress(seekBar.getProgress());
                        tvPlayTime.setText(TimeUtils.formatClock(seekBar.getProgress()));
                    }
                }
            }


        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Click handlers bound by ButterKnife for the tabs, bottom buttons, save-layout buttons and
     * the reverb and equalizer tabs.
     */
    @OnClick({R.id.ll_volume, R.id.ll_pitch, R.id.ll_bottom_left, R.id.ll_bottom_right, R.id.ll_bottom_center, R.id.ll_bottom_center_save, R.id.ll_bottom_left_save, R.id.ll_bottom_right_save, R.id.tv_piano_room, R.id.tv_concert_hall, R.id.tv_theater, R.id.tv_record_studio, R.id.tv_soundtrack, R.id.tv_classical, R.id.tv_popular, R.id.tv_rock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_volume:
                selectSettingTab(0);
                break;
            case R.id.ll_pitch:
                selectSettingTab(1);
                break;
            case R.id.ll_bottom_left://开启关闭导唱
                sbBottomLeft.toggle();
                break;
            case R.id.ll_bottom_center://播放导唱和音轨播放

                togglePlayback();
                break;
            case R.id.ll_bottom_center_save://保存录音
                // Saving needs both storage permissions; a permanent denial offers the system
                // settings page, and saveRecording runs only when all are granted.
                com.hjq.permissions.XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                if (never) {
                                    DialogUtils.showMessageDialog(SingMusicPlayActivity.this, "请前往设置页开启存储权限", new DialogUtils.DialogClickListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            com.hjq.permissions.XXPermissions.startPermissionActivity(SingMusicPlayActivity.this, denied);
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                if (all) {
                                    saveRecording();
                                }
                            }

                        });
                break;
            case R.id.ll_bottom_right://录制

                Activity activity = this;
                // Recording needs storage and microphone permissions and follows the same denial
                // handling as saving.
                com.hjq.permissions.XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .request(new OnPermission() {

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                if (never) {
                                    DialogUtils.showMessageDialog(activity, "请前往设置页开启存储权限和录音权限", new DialogUtils.DialogClickListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            com.hjq.permissions.XXPermissions.startPermissionActivity(activity, denied);
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                if (all) {
                                    // A second press while recording closes the file, enters
                                    // review and clears the flag.
                                    if (recording) {
                                        finishRecordingFile();
                                        startPlayback();
                                        recording = !recording;
                                    } else {
                                        // When the slider is past 0, a dialog asks whether to
                                        // record from the start or from the current point; "from
                                        // start" sets the slider to 0 first, so startRecording
                                        // reads 0 for its seek and seekOffset.
                                        if (sliderMusic.getProgress() > 0) {
                                            View contentView = inflateView(R.layout.sing_record_start_choose_dialog);
                                            Dialog dialog = DialogUtils.showDialog(SingMusicPlayActivity.this, "", contentView);
                                            contentView.findViewById(R.id.tv_from_start).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    sliderMusic.setProgress(0);
                                                    resetRecordControls();
                                                    recording = !recording;
                                                }
                                            });
                                            contentView.findViewById(R.id.tv_from_current).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    resetRecordControls();
                                                    recording = !recording;
                                                }
                                            });
                                            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else {
                                            resetRecordControls();
                                            recording = !recording;
                                        }
                                    }
                                }
                            }

                        });
                break;
            case R.id.ll_bottom_left_save://播放伴奏和录音
                paused = !paused;
                toggleVocalPlayback();

                break;
            case R.id.ll_bottom_right_save://重新录制
                DialogUtils.showMessageDialog(this, "", new DialogUtils.DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // Confirming a re-record deletes the current take, leaves review and
                        // rebuilds the singing setup through restartRecording.
                        savedProgress = 0;
                        savedProgress = 0;
                        File file = new File(recordPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        playbackMode = false;
                        dialog.dismiss();
                        MobclickAgent.onEvent(context, "5_6ClickRecordAudioAgain");
                        restartRecording();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                break;
            case R.id.tv_piano_room:
                // Each reverb tab pushes its preset to slot 10 of eqFxHandles, the vocal reverb
                // created in openPlaybackStreams, and marks its tab.
                BASS.BASS_DX8_REVERB pianoRoomReverb = new BASS.BASS_DX8_REVERB();
                pianoRoomReverb.fInGain = 0.0f;
                pianoRoomReverb.fReverbMix = -14.0f;
                pianoRoomReverb.fReverbTime = 1641.768f;//房间
                pianoRoomReverb.fHighFreqRTRatio = 0.190f;
                BASS.BASS_FXSetParameters(eqFxHandles[10], pianoRoomReverb);
                selectReverbTab(tvPianoRoom);
                break;
            case R.id.tv_concert_hall:
                BASS.BASS_DX8_REVERB concertHallReverb = new BASS.BASS_DX8_REVERB();
                concertHallReverb.fInGain = 0.0f;
                concertHallReverb.fReverbMix = -10.0f;
                concertHallReverb.fReverbTime = 2231.707f;//音乐厅
                concertHallReverb.fHighFreqRTRatio = 0.505f;
                BASS.BASS_FXSetParameters(eqFxHandles[10], concertHallReverb);
                selectReverbTab(tvConcertHall);
                break;
            case R.id.tv_theater:
                BASS.BASS_DX8_REVERB theaterReverb = new BASS.BASS_DX8_REVERB();
                theaterReverb.fInGain = 0.0f;
                theaterReverb.fReverbMix = -12.0f;
                theaterReverb.fReverbTime = 2771.341f;//剧院
                theaterReverb.fHighFreqRTRatio = 0.298f;
                BASS.BASS_FXSetParameters(eqFxHandles[10], theaterReverb);
                selectReverbTab(tvTheater);
                break;
            case R.id.tv_record_studio:
                BASS.BASS_DX8_REVERB studioReverb = new BASS.BASS_DX8_REVERB();
                studioReverb.fInGain = 0.0f;
                studioReverb.fReverbMix = -14.0f;
                studioReverb.fReverbTime = 1993.902f;//工作室
                studioReverb.fHighFreqRTRatio = 0.458f;
                BASS.BASS_FXSetParameters(eqFxHandles[10], studioReverb);
                selectReverbTab(tvRecordStudio);
                break;
            case R.id.tv_soundtrack:
                //均衡设置
                BASS.BASS_DX8_PARAMEQ soundtrackEq = new BASS.BASS_DX8_PARAMEQ();
                // Each band's current parameters are read first so the center and bandwidth stay,
                // then only the gain is replaced from the preset array at the same index.
                for (int i = 0; i < 10; i++) {
                    BASS.BASS_FXGetParameters(eqFxHandles[i], soundtrackEq);
                    soundtrackEq.fGain = soundtrackGains[i];//配乐EQ增益
                    BASS.BASS_FXSetParameters(eqFxHandles[i], soundtrackEq);
                }
                selectEqTab(tvSoundtrack);
                break;
            case R.id.tv_classical:
                //均衡设置
                BASS.BASS_DX8_PARAMEQ classicalEq = new BASS.BASS_DX8_PARAMEQ();
                for (int i = 0; i < 10; i++) {
                    BASS.BASS_FXGetParameters(eqFxHandles[i], classicalEq);
                    classicalEq.fGain = classicalGains[i];//古典EQ增益
                    BASS.BASS_FXSetParameters(eqFxHandles[i], classicalEq);
                }
                selectEqTab(tvClassical);
                break;
            case R.id.tv_popular:
                //均衡设置
                BASS.BASS_DX8_PARAMEQ popularEq = new BASS.BASS_DX8_PARAMEQ();
                for (int i = 0; i < 10; i++) {
                    BASS.BASS_FXGetParameters(eqFxHandles[i], popularEq);
                    popularEq.fGain = popularGains[i];//流行EQ增益
                    BASS.BASS_FXSetParameters(eqFxHandles[i], popularEq);
                }
                selectEqTab(tvPopular);
                break;
            case R.id.tv_rock:
                //均衡设置
                BASS.BASS_DX8_PARAMEQ rockEq = new BASS.BASS_DX8_PARAMEQ();
                for (int i = 0; i < 10; i++) {
                    BASS.BASS_FXGetParameters(eqFxHandles[i], rockEq);
                    rockEq.fGain = rockGains[i];//摇滚EQ增益
                    BASS.BASS_FXSetParameters(eqFxHandles[i], rockEq);
                }
                selectEqTab(tvRock);
                break;
        }
    }

    /**
     * Plays, pauses or resumes the review pair according to the accompaniment's state, applying
     * the level sliders to each stream.
     */
    private void toggleVocalPlayback() {
        if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_STOPPED) {
            applyPitch(musicHandle);
            setChannelVolume(musicHandle, sliderAccompany.getValue() / 100.0f * 1.0f);
            setChannelVolume(vocalHandle, sliderVocals.getValue() / 100.0f * 1.0f);
            BASS.BASS_ChannelPlay(vocalHandle, true);
            BASS.BASS_ChannelPlay(musicHandle, true);
            // The vocal file starts at the recording start, so the accompaniment is moved to
            // seekOffset to match it; a take begun at 30 s replays the accompaniment from 30 s.
            BASS.BASS_ChannelSetPosition(musicHandle, seekOffset, BASS.BASS_POS_BYTE);
            updatePlayButton(true);
            handler.postDelayed(progressTicker, 300);
        } else if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING) {
            BASS.BASS_ChannelPause(vocalHandle);
            BASS.BASS_ChannelPause(musicHandle);
            updatePlayButton(false);
        } else if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PAUSED) {
            // Resuming reapplies the level sliders in case they changed while paused, and restarts
            // the ticker.
            BASS.BASS_ChannelPlay(vocalHandle, false);
            BASS.BASS_ChannelPlay(musicHandle, false);
            setChannelVolume(musicHandle, sliderAccompany.getValue() / 100.0f * 1.0f);
            setChannelVolume(vocalHandle, sliderVocals.getValue() / 100.0f * 1.0f);
            updatePlayButton(true);
            handler.postDelayed(progressTicker, 300);
        }
    }

    @Override
    public void onPositionChanged(Slider view, boolean inferred, float oldPos, float pos, int oldValue, int value) {
        // The volume slider sets volumeLevel and, while audio runs, applies it to whichever of
        // guide or accompaniment is audible; the two review sliders set their stream volumes
        // immediately, divided by 100.
        int id = view.getId();
        if (id == R.id.slider_volume) {
            volumeLevel = value;
            if (BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PLAYING
                    || BASS.BASS_ChannelIsActive(musicHandle) == BASS.BASS_ACTIVE_PAUSED) {
                applyMusicVolume(guideOn ? guideHandle : musicHandle);
            }
        } else if (id == R.id.slider_accompany) {
            setChannelVolume(musicHandle, sliderAccompany.getValue() / 100.0f * 1.0f);

        } else if (id == R.id.slider_vocals) {
            setChannelVolume(vocalHandle, sliderVocals.getValue() / 100.0f * 1.0f);
        }
    }

    @Override
    protected void setupActionBar() {
        // Shows the song title in pink in the center with a back arrow on the left; the left click
        // goes through confirmExit like the back key.
        actionbar.setCenterText(title, getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        applyActionBar(actionbar);
        actionbar.setOnActionBarClickListener(this);
    }

    @Override
    public void onLeftClick() {
        confirmExit();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    protected void onPause() {
        // Reports page start and end for analytics with the page name.
        super.onPause();
        onPageEndStat("音乐录音播放页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("音乐录音播放页面");
    }

}
