/*
 * Runs a voice-practice test: the user picks one of four modes and taps start, and the microphone
 * is recorded into a WAV file while a WaveCanvas draws the wave and reports volume. Volume above a
 * threshold starts a one-second Timer whose ticks go through uiHandler to update the seconds and a
 * strength stage. When volume falls back, the handler clicks the start button again, which stops
 * recording, decodes the file on a background thread and opens the invite screen with the mode,
 * seconds and stage. createAudioRecord must run before startRecording. selectedMode,
 * elapsedSeconds, levelIndex, isTiming and the timer fields are shared by the click handler, the
 * volume listener, the Timer thread and the handler.
 */
package com.zendavia.mobile.ui.practice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cokus.wavelibrary.draw.WaveCanvas;
import com.cokus.wavelibrary.utils.SamplePlayer;
import com.cokus.wavelibrary.utils.SoundFile;
import com.cokus.wavelibrary.view.WaveSurfaceView;
import com.zendavia.mobile.R;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.course.demand.CourseDemandActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 练声测试页面
 */
public class PracticeVoiceSingActivity extends ActionBarActivity implements
    ActionBarView.ActionBarListener {
  // 音频获取源
  public static final int AUDIO_SOURCE_MIC = MediaRecorder.AudioSource.MIC;
  // 录音的采样频率
  private static final int SAMPLE_RATE = 44100;
  // 录音的通道
  private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
  // 录音的格式
  private static final int PCM_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
  // 默认编码格式
  private static final int ENCODING_DEFAULT = AudioFormat.ENCODING_DEFAULT;
  /**
   * Mode indexes follow the order of levelButtons, wayTitles and wayBriefs: 0 si, 1 shu, 2 zao, 3
   * ha.
   */
  private static final int MODE_SHU = 1;
  /**
   * Mode 0 (si) has no constant and is selected with a literal 0; MODE_HA also lowers the volume
   * threshold and lengthens the listener pause.
   */
  private static final int MODE_ZAO = 2;
  private static final int MODE_HA = 3;
  @BindView(R.id.actionbar)
  ActionBarView actionbar;
  @BindView(R.id.tv_si)
  TextView tvSi;
  @BindView(R.id.tv_shu)
  TextView tvShu;
  @BindView(R.id.tv_zao)
  TextView tvZao;
  @BindView(R.id.tv_ha)
  TextView tvHa;
  @BindView(R.id.tv_little_title)
  TextView tvLittleTitle;
  @BindView(R.id.iv_tip)
  ImageView ivTip;
  @BindView(R.id.tv_second)
  TextView tvSecond;
  @BindView(R.id.tv_start)
  TextView tvStart;
  @BindView(R.id.tv_way)
  TextView tvWay;
  @BindView(R.id.tv_brief)
  TextView tvBrief;
  @BindView(R.id.tv_level_tip)
  TextView tvLevelTip;
  @BindView(R.id.wavesfv)
  WaveSurfaceView waveSfv;
  /**
   * 上面4个个练声的button
   */
  private List<TextView> levelButtons;
  /**
   * 选中的练声标志
   */
  private int selectedMode = -1;
  /**
   * 这些练声的标题
   */
  private List<String> wayTitles;
  /**
   * 4种练声方式的简介
   */
  private List<String> wayBriefs;
  /**
   * 四个阶段力度的文本提醒
   */
  private List<String> levelTips;

  /**
   * 最后生成的录音文件.
   */
  File wavFile;
  /**
   * 最后生成的录音文件的文件名部分.
   */
  private String fileBaseName = "practice";
  /**
   * 由录音文件解析得到的对象，解析失败时为null
   */
  SoundFile waveFile;
  /**
   * 由waveFile创建，waveFile为null时不创建
   */
  SamplePlayer waveDrawer;
  /**
   * 音量阈值
   */
  private int volumeThreshold = 50;
  /**
   * 力度阶段
   */
  private int levelIndex = 0;
  /**
   * 睡眠时间
   */
  private int sleepMillis = 100;
  /**
   * 正在处理音量回调时为true，期间的回调被忽略
   */
  private boolean busy = false;
  /**
   * 录音缓冲区大小
   */
  private int bufferSize;
  /**
   * Replaced by createAudioRecord on each start; if construction throws, the previous value (null
   * on the first test) is kept and handed to the recorder.
   */
  private AudioRecord audioRecord;
  /**
   * Non-null only from startRecording until the stop branch or onDestroy clears it; the start
   * button uses it to choose between starting and stopping.
   */
  private WaveCanvas recorder;
  /**
   * Counts whole seconds of sound above the threshold; it is incremented on the Timer thread and
   * read on the UI thread by uiHandler and openInvite.
   */
  private int elapsedSeconds = 0;
  /**
   * Button currently highlighted, so selectMode can restore its pink-on-white look before it
   * highlights the new one.
   */
  private TextView selectedButton;

  /**
   * 用来计时
   */
  private Timer secondTimer;
  /**
   * Task for the first timed run; once a stop cancels and nulls it, the volume listener builds an
   * identical replacement, because a cancelled TimerTask cannot be scheduled again.
   */
  TimerTask secondTask = new TimerTask() {

    @Override public void run() {
      // Ticks that come after a stop do nothing, because stopping clears isTiming or the timer.
      if (!isTiming || secondTimer == null) {
        return;
      }
      uiHandler.sendEmptyMessage(3);
      elapsedSeconds++;
    }
  };

  /**
   * Moves work from the volume listener and the Timer thread onto the UI thread: what 2 ends the
   * test by clicking the start button, and what 3 refreshes the seconds and the strength stage.
   */
  private Handler uiHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 2:
          // The recorder is still recording here, so the simulated click takes the stop branch of
          // onViewClicked.
          tvStart.performClick();
          break;
        case 3:

          tvSecond.setText(elapsedSeconds + "s");
          // Counting modes use 10-second stages: 0–9 s is stage 0, 10–19 s stage 1, 20–29 s stage
          // 2, and 30 s or more stage 3; for example, 25 s gives levelIndex 2 and the third tip.
          if (selectedMode == MODE_SHU || selectedMode == MODE_ZAO) {
            if (elapsedSeconds <= 9) {
              levelIndex = 0;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip1));
            } else if (elapsedSeconds >= 10 && elapsedSeconds <= 19) {
              levelIndex = 1;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip2));
            } else if (elapsedSeconds >= 20 && elapsedSeconds <= 29) {
              levelIndex = 2;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip3));
            } else {
              levelIndex = 3;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip4));
            }
          } else {
            // Mode 0 and MODE_HA use longer, uneven stages: 0–14 s, 15–34 s, 35–49 s, then 50 s or
            // more; for example, 40 s gives levelIndex 2.
            if (elapsedSeconds <= 14) {
              levelIndex = 0;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip1));
            } else if (elapsedSeconds >= 15 && elapsedSeconds <= 34) {
              levelIndex = 1;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip2));
            } else if (elapsedSeconds >= 35 && elapsedSeconds <= 49) {
              levelIndex = 2;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip3));
            } else {
              levelIndex = 3;
              tvLevelTip.setText(getStringSafe(R.string.practice_level_tip4));
            }
          }
          break;
      }
    }
  };
  /**
   * True while a loud stretch is being timed; both timer tasks check it, and the volume listener
   * uses it to start the timer only once and to stop only after timing has begun.
   */
  private boolean isTiming = false;

  /**
   * The right title opens recommended courses through onRightClick, and the left back image
   * finishes the activity through onLeftClick.
   */
  @Override protected void setupActionBar() {
    actionbar.setCenterTitle("练声测试");
    actionbar.setLeftImage(R.drawable.global_back_black);
    actionbar.setRightTitle("推荐课程 >", getColorSafe(R.color.pink));
    actionbar.setBottomLineVisible(true);
    actionbar.setOnActionBarClickListener(this);
    applyActionBar(actionbar);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.practice_voice_sing_activity);
    // Binding must come before initViews and setupActionBar, because both read the bound views.
    ButterKnife.bind(this);
    initViews();
    setupActionBar();
  }

  /**
   * Tears down like the stop branch but without decoding or opening the invite; removing all
   * handler messages keeps a pending what 2 from clicking a button after destruction.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (secondTimer != null) {
      secondTimer.cancel();
      secondTimer = null;
    }

    if (secondTask != null) {
      secondTask.cancel();
      secondTask = null;
    }
    if (uiHandler != null) {
      uiHandler.removeCallbacksAndMessages(null);
    }

    if (recorder != null) {
      if (recorder.isRecording) {
        recorder.Stop();
      }
      recorder.setOnVolumeChangeListener(null);
      recorder = null;
    }
  }

  /**
   * The four lists are filled in the same order, so one mode index picks a button, a title and a
   * brief together.
   */
  private void initViews() {
    levelButtons = new ArrayList<>();
    levelButtons.add(tvSi);
    levelButtons.add(tvShu);
    levelButtons.add(tvZao);
    levelButtons.add(tvHa);
    wayTitles = new ArrayList<>();
    wayTitles.add(getStringSafe(R.string.practice_si));
    wayTitles.add(getStringSafe(R.string.practice_shu));
    wayTitles.add(getStringSafe(R.string.practice_zao));
    wayTitles.add(getStringSafe(R.string.practice_ha));
    wayBriefs = new ArrayList<>();
    wayBriefs.add(getStringSafe(R.string.practice_si_level));
    wayBriefs.add(getStringSafe(R.string.practice_shu_level));
    wayBriefs.add(getStringSafe(R.string.practice_zao_level));
    wayBriefs.add(getStringSafe(R.string.practice_ha_level));
    levelTips = new ArrayList<>();
    levelTips.add(getStringSafe(R.string.practice_level_tip1));
    levelTips.add(getStringSafe(R.string.practice_level_tip2));
    levelTips.add(getStringSafe(R.string.practice_level_tip3));
    levelTips.add(getStringSafe(R.string.practice_level_tip4));
    // selectedMode starts at -1, so this first selection counts as a change and fires the
    // analytics event and the highlight.
    selectMode(0);

    if (waveSfv != null) {
      waveSfv.setLine_off(42);
      // 置于顶层并使用透明背景
      waveSfv.setZOrderOnTop(true);
      waveSfv.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
  }

  @OnClick({ R.id.iv_tip, R.id.tv_si, R.id.tv_shu, R.id.tv_zao, R.id.tv_ha, R.id.tv_start })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_tip:
        // Shows the HA tips for MODE_HA and the slow-exercise tips for every other mode; confirm
        // dismisses the dialog, and onCancel does nothing.
        DialogUtils.showDialogWithButtons(this, "练习要领", selectedMode == MODE_HA ? getStringSafe(R.string.practice_point) : getStringSafe(R.string.practice_slow_point), "确定", "", true, new DialogUtils.DialogClickListener() {
          @Override public void onConfirm(DialogInterface dialog) {
            dialog.dismiss();
          }

          @Override public void onCancel(DialogInterface dialog) {
          }
        });
        break;
      case R.id.tv_si:
        selectMode(0);
        break;
      case R.id.tv_shu:
        selectMode(MODE_SHU);
        break;
      case R.id.tv_zao:
        selectMode(MODE_ZAO);
        break;
      case R.id.tv_ha:
        selectMode(MODE_HA);
        break;
      case R.id.tv_start:
        // A test starts when there is no recorder or recorder.isRecording is false. The stop branch sets
        // recorder to null, so the next click starts again.
        if (recorder == null || !recorder.isRecording) {
          // Resets the counters and the display, then calls createAudioRecord before
          // startRecording, because the recorder is started with the AudioRecord and bufferSize
          // just set.
          levelIndex = 0;
          elapsedSeconds = 0;
          tvSecond.setText("0s");
          tvStart.setText("停止测试");
          waveSfv.setVisibility(View.VISIBLE);
          isTiming = false;
          createAudioRecord();
          startRecording();
          MobclickAgent.onEvent(context,"1_2ClickStartVocalize");
        } else {
          // Stops in this order: halt the recorder, detach its listener so no more volume
          // callbacks start timing, cancel the timer, then decode the file and open the invite
          // with the final seconds and stage.
          tvStart.setText("开始测试");
          recorder.Stop();
          recorder.setOnVolumeChangeListener(null);
          recorder = null;
          if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
          }
          if (secondTask != null) {
            secondTask.cancel();
            secondTask = null;
          }
          //结束录制
          finishRecording();
          openInvite();
        }
        break;
    }
  }

  /**
   * Page statistics end on pause and start on resume, so each visit is counted as one pair.
   */
  @Override protected void onPause() {
    super.onPause();
    onPageEndStat("练声测试");
  }

  @Override protected void onResume() {
    super.onResume();
    onPageStartStat("练声测试");
  }

  /**
   * 结束录制后解析录音文件
   */
  private void finishRecording() {
    decodeWaveInBackground();
  }

  /**
   * 在后台线程解析录音生成的wav文件
   */
  private void decodeWaveInBackground() {
    // Sleeps 300 ms on the calling thread, which is the UI thread when reached from the stop
    // click, before the file is opened.
    try {
      Thread.sleep(300);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // This path must match the directory and base name passed to recorder.Start in startRecording.
    // tempPath is joined without a separator, so it needs a trailing one.
    wavFile = new File(AppPaths.tmpPath + fileBaseName + ".wav");
    new Thread() {
      @Override public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Decoding runs off the UI thread; if create returns null, waveFile becomes null, and if
        // it throws, waveFile is unchanged; in both cases waveDrawer keeps its previous value.
        try {
          waveFile = SoundFile.create(wavFile.getAbsolutePath(), null);
          if (waveFile == null) {
            return;
          }
          waveDrawer = new SamplePlayer(waveFile);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
  }

  /**
   * Starts the screen with no extras; onCreate builds all of its state.
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, PracticeVoiceSingActivity.class);
    context.startActivity(intent);
  }

  private void selectMode(int mode) {
    // Reselecting the current mode does nothing, so the analytics event fires only on a change.
    // mode must be 0–3 because it indexes the lists.
    if (selectedMode == mode) {
      return;
    }
    // Reports the chosen way to analytics; mode 0, the only one that is not MODE_SHU, MODE_ZAO or
    // MODE_HA, is reported as the "u" exercise.
    HashMap<String,String> map=new HashMap<>();
    String practiceWay;
    if(mode==MODE_SHU){
      practiceWay="“数数”练习";
    }else if(mode==MODE_ZAO){
      practiceWay="“数枣”练习";
    }else if(mode==MODE_HA){
      practiceWay="哈气练习";
    }else {
      practiceWay="发“u”练习";
    }
    map.put("练声方式",practiceWay);
    MobclickAgent.onEvent(context,"1_1ChooseVocalizeWay",map);
    selectedMode = mode;
    // Restores the old button before styling the new one; on the first call selectedButton is
    // null, so this step is skipped.
    if (selectedButton != null) {
      setTextColorRes(selectedButton, R.color.pink);
      selectedButton.setBackgroundColor(getColorSafe(R.color.white));
    }
    setTextColorRes(levelButtons.get(mode), R.color.white);
    levelButtons.get(mode).setBackgroundColor(getColorSafe(R.color.pink));
    tvWay.setText(wayTitles.get(mode));
    tvBrief.setText(wayBriefs.get(mode));
    selectedButton = levelButtons.get(mode);
  }

  private void openInvite() {
    // Passes the selected button's trimmed label, the seconds timed and the last stage reached;
    // selectedMode is at least 0 here because initViews selects mode 0.
    String way = getTextTrimmed(levelButtons.get(selectedMode));
    PracticeVoiceInviteActivity.start(context, way, elapsedSeconds, levelIndex);
  }

  /**
   * 开始录音
   */
  private void startRecording() {
    recorder = new WaveCanvas();
    // Centres the wave baseline on the surface view's current height; a view that has not been
    // laid out yet gives 0.
    recorder.baseLine = waveSfv.getHeight() / 2;
    // The callback handles every message by returning true and does nothing else.
    recorder.Start(audioRecord, bufferSize, waveSfv, fileBaseName, AppPaths.tmpPath, new Handler.Callback() {
      @Override public boolean handleMessage(Message msg) {
        return true;
      }
    });
    // Cleared so that flags left over from the previous test cannot block the first callbacks.
    busy = false;
    isTiming = false;
    recorder.setOnVolumeChangeListener(new WaveCanvas.OnVolumeChangeListener() {
      @Override public void onVolume(double change) {
        // While one callback is being handled, later ones return at once; with the sleep below,
        // volume is checked at most once per pause.
        if (busy) {
          return;
        }
        busy = true;
        //当录音模式为HA模式时降低阈值
        if (selectedMode == MODE_HA) {
          volumeThreshold = 44;
        } else {
          volumeThreshold = 50;
        }
        // Example: in MODE_HA a change of 46 exceeds 44 and starts timing, while in the other
        // modes the change must be more than 50.
        if (change > volumeThreshold) {
          if (!isTiming) {
            uiHandler.sendEmptyMessage(1);
            isTiming = true;
            // Reuses the timer and task if present: the field task serves the first run, and after
            // a stop both are null and are rebuilt here.
            if (secondTimer == null) {
              secondTimer = new Timer();
            }
            if (secondTask == null) {
              secondTask = new TimerTask() {
                @Override public void run() {
                  if (!isTiming || secondTimer == null) {
                    return;
                  }
                  uiHandler.sendEmptyMessage(3);
                  elapsedSeconds++;
                }
              };
            }
            // Runs at once and then every 1000 ms, so the first tick happens as soon as timing
            // starts.
            secondTimer.schedule(secondTask, 0, 1000);
          }
        } else if (isTiming) {
          if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
          }
          if (secondTask != null) {
            secondTask.cancel();
            secondTask = null;
          }
          uiHandler.sendEmptyMessage(2);
          isTiming = false;
        }
        // The pause length throttles the volume check: 330 ms in MODE_HA and 200 ms otherwise; it
        // sleeps on whatever thread delivers onVolume.
        if (selectedMode == MODE_HA) {
          sleepMillis = 330;
        } else {
          sleepMillis = 200;
        }
        try {
          Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        busy = false;
      }
    });
  }

  /**
   * Sizes the buffer for 44.1 kHz mono 16-bit input; an exception is only printed, so audioRecord
   * keeps its previous value.
   */
  public void createAudioRecord() {
    try {
      // 获得缓冲区字节大小
      bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, PCM_ENCODING);
      // 创建AudioRecord对象
      audioRecord =
          new AudioRecord(AUDIO_SOURCE_MIC, SAMPLE_RATE, CHANNEL_CONFIG, ENCODING_DEFAULT,
              bufferSize);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onRightClick() {
    CourseDemandActivity.launch(context);
  }

  @Override public void onLeftClick() {
    finish();
  }
}
