// Stand-in for recorderlib's RecordManager: records the microphone with Android's MediaRecorder into the record directory.
package com.zlw.main.recorderlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * MediaRecorder has no MP3 encoder and gives no raw audio, so every format is recorded as AAC in an
 * .m4a file and the data listener is never called.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private String recordDir;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordDataListener dataListener;
    private MediaRecorder recorder;
    private File file;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String dir) {
        recordDir = dir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        dataListener = listener;
    }

    public void start() {
        if (recorder != null) return;
        File dir = new File(recordDir);
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        file = new File(dir, "record_" + name + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(config.getSampleRate());
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            if (stateListener != null) stateListener.onError(String.valueOf(e.getMessage()));
            return;
        }
        notifyState(RecordHelper.RecordState.RECORDING);
        handler.post(this::reportSoundSize);
    }

    /** Ends the recording and hands the file to the result listener. */
    public void stop() {
        if (recorder == null) return;
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded (a very short press).
            recorded = false;
            if (stateListener != null) stateListener.onError(String.valueOf(e.getMessage()));
        }
        release();
        notifyState(RecordHelper.RecordState.FINISH);
        if (recorded && resultListener != null) resultListener.onResult(file);
        notifyState(RecordHelper.RecordState.IDLE);
    }

    private void reportSoundSize() {
        if (recorder == null) return;
        int amplitude = recorder.getMaxAmplitude();
        if (soundSizeListener != null) {
            soundSizeListener.onSoundSize(amplitude > 0 ? (int) (20 * Math.log10(amplitude)) : 0);
        }
        handler.postDelayed(this::reportSoundSize, 100);
    }

    private void release() {
        recorder.release();
        recorder = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void notifyState(RecordHelper.RecordState state) {
        if (stateListener != null) stateListener.onStateChange(state);
    }
}
