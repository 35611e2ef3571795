/*
 * Custom view that takes a numeric code one digit at a time and draws one underlined slot per
 * digit. Touching it requests focus and shows the soft keyboard. Digit key presses reach
 * CodeKeyListener and append to codes, and DEL is handled in dispatchKeyEvent; both then
 * invalidate. Each onDraw first rebuilds the square boxes and their underlines in drawBoxes, then
 * draws the typed digits over them in drawCodes, which reads the lines just built. onMeasure
 * caches the padding that drawBoxes uses. getResult joins the digits and hides the keyboard.
 */
package com.dorronor.waimaibiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class VerifyCodeView extends View {

    private Paint borderPaint = new Paint();

    private Paint textPaint = new Paint();

    /**
     * One Rect per slot, sized to count; drawBoxes resets the position of each on every draw.
     */
    private Rect[] boxes;

    /**
     * Must be at least 1, because drawBoxes divides the usable width by it.
     */
    private int count = 15;

    private int paddingStart, paddingEnd, paddingTop, paddingBottom;

    /**
     * Cleared and refilled by each drawBoxes call; drawCodes reads entry i for each typed digit.
     */
    private ArrayList<Line> lines = new ArrayList<>();

    /**
     * Typed digits, one single-character string each, oldest first, never more than count entries.
     */
    private ArrayList<String> codes = new ArrayList<>();

    private InputMethodManager inputMethodManager;

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusable in touch mode so the requestFocus in onTouchEvent succeeds and key events
        // reach the listener.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(new CodeKeyListener());

        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStrokeWidth(dp(2));

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sp(18));
        textPaint.setColor(Color.parseColor("#333333"));

        // Stroke style, so drawn shapes are outlined rather than filled.
        borderPaint.setStyle(Paint.Style.STROKE);

        boxes = new Rect[count];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new Rect();
        }


        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    /**
     * Drops any typed digits and cached lines, then rebuilds boxes for the new count;
     * requestLayout triggers a new measure and draw.
     */
    public void setCount(int count) {
        lines.clear();
        codes.clear();
        this.count = count;
        boxes = new Rect[count];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new Rect();

        }
        requestLayout();
    }

    public void setInputFinishCallback(InputFinishCallback inputFinishCallback) {

    }

    public interface InputFinishCallback {
    }


    private float dp(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


    private float sp(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }


    private void drawBoxes(Canvas canvas) {
        // Integer division drops the remainder. For example, width 1080, no padding and count 15
        // give 72; with a 64dp height at density 3 (192px), size is min(72, 192) = 72.
        int boxWidth = (getWidth() - (paddingStart + paddingEnd)) / count;
        int boxHeight = getHeight() - (paddingTop + paddingBottom);
        int left = paddingStart;
        int top = paddingTop;
        int size = Math.min(boxWidth, boxHeight);
        lines.clear();
        // Boxes are squares of the smaller side, laid left to right from paddingStart with no gap
        // between them.
        for (Rect box : boxes) {
            box.set(left, top, left + size, top + size);

            // With left 0, size 72 and density 3, the 7.5dp inset is 22.5px, so the line runs from
            // x 22.5 to 49.5 at y 72.
            Line line = new Line();
            // The underline is inset 7.5dp on each side and sits at y = top + size, which is also
            // the box bottom.
            line.startX = left + dp(7.5f);
            line.startY = top + size;

            line.endX = left + size - dp(7.5f);
            line.endY = top + size;
            borderPaint.setColor(Color.parseColor("#00C1DE"));

            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, borderPaint);
            lines.add(line);
            left += size;
        }
    }


    private void drawCodes(Canvas canvas) {
        for (int i = 0; i < codes.size(); i++) {
            Rect boundsRect = new Rect();
            String s = codes.get(i);
            textPaint.getTextBounds(s, 0, s.length(), boundsRect);
            // Centers the glyph bounds on the box horizontally. For vertical placement, bounds
            // with top -20 and bottom 0 give centerY -10, which puts the baseline 10px above the
            // box bottom.
            int x = boxes[i].centerX() - (boundsRect.centerX());
            int y = boxes[i].bottom + (boundsRect.centerY());
            canvas.drawText(s, x, y, textPaint);

            // Valid only after drawBoxes in the same draw; i is below codes.size(), which never
            // exceeds count.
            Line line = lines.get(i);
            borderPaint.setColor(Color.parseColor("#00C1DE"));
            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, borderPaint);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes DEL on key down even when nothing is typed; DEL key up and all other keys go to
        // the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!codes.isEmpty()) {
                codes.remove(codes.size() - 1);
                invalidate();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public String getResult() {
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            builder.append(code);
        }
        // Every call also hides the soft keyboard for this window.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        return builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawCodes uses the boxes and lines that drawBoxes has just set.
        drawBoxes(canvas);
        drawCodes(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the measured size from the specs; the lines below may then override only the
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to 64dp only for WRAP_CONTENT or MATCH_PARENT. The padding fields are
        // copied on every measure.
        paddingStart = getPaddingStart();
        paddingEnd = getPaddingEnd();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Needs layout params, so the view must be inside a parent; a fixed height keeps whatever
        // super measured.
        int height = getLayoutParams().height;
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            height = (int) dp(64);

            setMeasuredDimension(getMeasuredWidth(), height);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            // SHOW_FORCED opens the keyboard even though the view is not a real EditText.
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true lets the input method treat this view as a text editor and connect to it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // Asks for a numeric keyboard with a Done action.
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER;
        // With fullEditor false, committed text is sent back as key events, which is how digits
        // reach CodeKeyListener.
        return new BaseInputConnection(this, false);
    }

    class CodeKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only digit key downs are taken; everything else returns false so normal handling
            // continues.
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)) {
                // When full, the last digit is replaced; for example, with count 4 and "1234"
                // typed, pressing 5 gives "1235".
                if (codes.size() == count) {
                    codes.remove(codes.size() - 1);
                }
                // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the digit
                // itself.
                codes.add(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
                invalidate();
                return true;
            } else {
                return false;
            }
        }
    }
}
