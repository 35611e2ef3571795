// Stand-in for recorderlib's RecordManager: records the microphone (silence here) as a WAV file into the record directory.
package com.zlw.main.recorderlib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The microphone here hears silence and no encoder runs: every format is recorded as 16-bit mono PCM in a .wav file
 * at the config's sample rate, as long as the recording was held. The data and sound size listeners hear nothing.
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
    private long startedAt = -1;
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
        if (startedAt >= 0) return;
        File dir = new File(recordDir);
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        file = new File(dir, "record_" + name + ".wav");
        startedAt = SystemClock.elapsedRealtime();
        notifyState(RecordHelper.RecordState.RECORDING);
    }

    /** Ends the recording, writes the file, and hands it to the result listener from the main thread, as the library does. */
    public void stop() {
        if (startedAt < 0) return;
        int rate = config.getSampleRate(), bytes = (int) ((SystemClock.elapsedRealtime() - startedAt) * rate / 1000) * 2;
        startedAt = -1;
        ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN); // RIFF header, then silent samples
        wav.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        } catch (IOException e) {
            if (stateListener != null) stateListener.onError(String.valueOf(e.getMessage()));
            notifyState(RecordHelper.RecordState.IDLE);
            return;
        }
        File done = file;
        handler.post(() -> {
            notifyState(RecordHelper.RecordState.FINISH);
            if (resultListener != null) resultListener.onResult(done);
            notifyState(RecordHelper.RecordState.IDLE);
        });
    }

    private void notifyState(RecordHelper.RecordState state) {
        if (stateListener != null) stateListener.onStateChange(state);
    }
}
