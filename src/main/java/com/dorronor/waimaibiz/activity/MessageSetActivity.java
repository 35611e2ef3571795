/*
 * Lets the user set a volume level with a seek bar. onCreate inflates the layout, binds the views
 * and then calls initData. initData saves each progress change under the Hawk key "voice" and
 * scales it into a stream volume, then restores the saved level. The back button finishes the
 * screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;
import com.xw.repo.BubbleSeekBar;

public class MessageSetActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.bubble_seek_bar)
    BubbleSeekBar bubbleSeekBar;
    private AudioManager audioManager;
    private void initData() {
        titleName.setText(R.string.消息设置);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Declared final so the listener can capture it. Progress is scaled against this maximum,
        // which is read from the notification stream.
        final int originalMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                Hawk.put("voice", progress);
                // Progress is treated as a percent of the maximum. With a maximum of 7 and
                // progress 70, 70*7/100 gives 4 after integer division.
                int v = progress * originalMaxVolume / 100;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
            }
        });
        // Falls back to 70 when nothing has been stored yet.
        int voice = Hawk.get("voice", 70);
        bubbleSeekBar.setProgress(voice);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        // Binding must come before initData, which uses titleName and bubbleSeekBar.
        ButterKnife.bind(this);
        initData();
    }
}
