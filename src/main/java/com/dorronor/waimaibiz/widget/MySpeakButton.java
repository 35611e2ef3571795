/*
 * Turns a press-and-hold gesture into recording callbacks on a listener. ACTION_DOWN starts the
 * recording and records where the finger went down. Each move then compares the upward distance
 * with a dp threshold, reporting only when the finger enters or leaves the cancel zone. Release
 * finishes the recording, or cancels it when the finger is still in the zone. A cancelled gesture
 * always cancels. With no listener set, the button behaves as a plain button.
 */
package com.dorronor.waimaibiz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Hold-to-talk button. Pressing starts a recording; sliding up past the cancel distance offers
 * to cancel and sliding back resumes; releasing finishes, or cancels when released in the cancel
 * zone.
 */
public class MySpeakButton extends AppCompatButton {
    /**
     * In dp, converted to pixels with the display density. At density 3 the finger must move more
     * than 150 px above the press point.
     */
    private static final int CANCEL_DISTANCE_DP = 50;

    private OnButtonOptChangedListener listener;
    private float downY;
    /**
     * Last zone state that was reported, so onMoveToCancel and onRecordResume fire only on
     * crossings and not on every move.
     */
    private boolean inCancelZone;

    public MySpeakButton(Context context) {
        super(context);
    }

    public MySpeakButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpeakButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnButtonOptChangedListener(OnButtonOptChangedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Reset for each new press, so a previous gesture's zone state does not carry
                // over.
                inCancelZone = false;
                setPressed(true);
                listener.onRecordStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // Y grows downward, so downY minus the current y is positive when the finger moves
                // up.
                boolean cancel = downY - event.getY() > CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (cancel != inCancelZone) {
                    inCancelZone = cancel;
                    if (cancel) {
                        listener.onMoveToCancel();
                    } else {
                        listener.onRecordResume();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (inCancelZone) {
                    listener.onRecordCancel();
                } else {
                    listener.onRecordFinish();
                }
                break;
            // The gesture was taken away, for example by a parent, so the recording is cancelled
            // wherever the finger was.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                listener.onRecordCancel();
                break;
        }
        // Consumes every event so the rest of the gesture keeps arriving. The base class does not
        // see it, so no click is performed.
        return true;
    }

    /**
     * Call order: onRecordStart, then any alternation of onMoveToCancel and onRecordResume
     * starting with onMoveToCancel, then onRecordFinish or onRecordCancel when the gesture ends.
     */
    public interface OnButtonOptChangedListener {
        void onRecordStart();

        void onMoveToCancel();

        void onRecordResume();

        void onRecordFinish();

        void onRecordCancel();
    }
}
