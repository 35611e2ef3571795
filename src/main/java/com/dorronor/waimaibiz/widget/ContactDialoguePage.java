/*
 * Builds a chat screen as one custom LinearLayout: a paged message list, a bottom bar that
 * switches between quick replies, text input, photo options and hold-to-talk voice, an order card,
 * and a long-press selection mode for reporting messages. The host talks to it through
 * ContactDialogueListener: the page forwards user actions (send text, finished recording, album,
 * camera, paging) and the host pushes data back through setMessages, addHistoryMessages,
 * setOrderInfo, setPersonsData and the other public setters. The bottom bar's state lives in
 * inputStatus and previousInputStatus, and every change goes through setCurrentInputStatus, then
 * updateStatusView, then one show method. Voice input drives the shared RecordManager instance
 * configured in initRecorder: speak-button gestures start and stop it, and its result callback
 * reads cancelRecord and the two timestamps. selectedMessageIds is shared by MessageAdapter, which
 * fills it, and the report bar, which submits and clears it.
 */
package com.dorronor.waimaibiz.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorronor.waimaibiz.activity.ChatReportActivity;
import com.dorronor.waimaibiz.activity.ContactDialogueActivity;
import com.dorronor.waimaibiz.model.ContactPersonsInfoBean;
import com.dorronor.waimaibiz.model.MessageItemBean;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.FileUtils;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import com.zlw.main.recorderlib.RecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The layout contact_dialogue_pageview is inflated without attaching and then added as the only
 * child, and every widget field is looked up from that inflated root. Several paths cast the
 * context to Activity (permission request, delayed panel switches), so the page must be created
 * with an Activity context.
 */
public class ContactDialoguePage extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private View lineView;
    private RecyclerView quickRecyclerView;
    private LRecyclerView recyclerView;
    private ImageView recordButton, quickTipButton;
    //取消发送语音
    private boolean cancelRecord = false;
    //输入状态
    private InputStatus inputStatus;
    /**
     * Panel to return to when the quick-tip button is pressed again or voice mode is left. It
     * stays null until the first switch away from quick tips or into voice, and the quick-tip case
     * treats null as INPUT_STATUS.
     */
    private InputStatus previousInputStatus;
    //快捷指令适配器
    private QuickTextAdapter quickTextAdapter;
    //聊天适配器
    private MessageAdapter messageAdapter;
    /**
     * The LRecyclerView is given this wrapper rather than messageAdapter, so data changes are
     * announced on the wrapper in setMessages and addHistoryMessages.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    private Context context;
    private EditText inputEditText;
    private TextView aitShopText, aitStaffText;
    /**
     * These exact tokens are what parseAtMentions searches for, so changing one here without
     * changing it there stops the appended mention from being coloured.
     */
    private String customerMention = "@客户", riderMention = "@骑手";
    private LinearLayout aitLayout;
    private LinearLayout photoOptLayout;
    private ImageView backButton, resumeInputButton, addPhotoButton;
    //语音控件
    private MySpeakButton speakButton;
    private ImageView recStatusIcon;
    private TextView recStatusText;
    private LinearLayout recStatusLayout;
    //语音声波背景动画
    private VoiceAnimHelper voiceAnim;
    //语音文件路径
    private String voicePath, recordFilePath;
    /**
     * Both are System.currentTimeMillis values. The result callback subtracts start from end to
     * get the duration in milliseconds.
     */
    private long recordStartTime, recordEndTime;
    //相册
    private LinearLayout albumLayout;
    //拍照
    private LinearLayout takePhotoLayout;
    //客服电话
    private ImageView callKefuButton;
    private CardView shopCard, staffCard;
    private ImageView staffFace, shopFace;
    //键盘
    private InputMethodManager inputMethodManager;
    /**
     * History page counter. It starts at 1, each pull-down adds one before asking the host, and
     * loadFirstPage sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Set by setShopAndStaffStatus and read by the delayed task in showInputStatus to decide
     * whether the mention row stays visible.
     */
    private boolean aitEnabled;
    //会话已结束提示条和底部输入栏
    private LinearLayout finishedLayout, inputLayout;
    //订单卡片
    private ConstraintLayout orderLayout;
    private TextView dayNumText, orderIdText, orderStatusText, orderInfoText, orderAmountText, orderTimeText;
    /**
     * Set through setOrderId. onReportSubmit refuses to open the report screen while this is
     * empty, which is the case until the host sets it.
     */
    String orderId = "";
    //会话是否已结束
    private boolean conversationFinished = false;
    //长按消息进入选择模式，投诉时携带被选中的消息 ID
    private ArrayList<String> selectedMessageIds = new ArrayList<>();

    private LinearLayout reportLayout;
    private TextView reportCancelText, reportSubmitText;

    /**
     * May be null. Each call site checks it first, so any action made before
     * setOnContactDialogActionListener is silently dropped.
     */
    private ContactDialogueListener listener;

    public ContactDialoguePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Re-reads the trimmed input, finds every mention range and rewrites the field with coloured
     * spans. When the text is empty, or lacks an "@" with either keyword, parseAtMentions returns
     * null and the field is left untouched. Because the trimmed text is written back, leading and
     * trailing spaces are lost whenever spans are applied.
     */
    private void refreshMentions() {
        String title = inputEditText.getText().toString().trim();
        List<AtRange> atRangeList = parseAtMentions(title);
        if (atRangeList == null) {
            return;
        }
        applyMentionSpans(inputEditText, title, atRangeList);
    }


    /**
     * Order matters here. finishedLayout and inputLayout must be looked up before initReportViews,
     * because its setReportMode(false) reaches setConversationFinished, which uses both. The
     * quick-tip panel switch only touches views found above it.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        voiceAnim = new VoiceAnimHelper(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        rootView = LayoutInflater.from(context).inflate(R.layout.contact_dialogue_pageview, this, false);
        lineView = rootView.findViewById(androidx.core.ktx.R.id.line1);
        callKefuButton = rootView.findViewById(R.id.ivCallKefu);
        callKefuButton.setOnClickListener(this);
        shopCard = rootView.findViewById(R.id.cv_shop);
        staffCard = rootView.findViewById(R.id.cv_staff);
        staffFace = rootView.findViewById(R.id.iv_staff_face);
        shopFace = rootView.findViewById(R.id.iv_shop_face);
        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        inputEditText = rootView.findViewById(R.id.et_input);
        // setSingleLine makes Enter fire the editor action, and turning horizontal scrolling back
        // off lets long text wrap instead of scrolling sideways.
        inputEditText.setSingleLine(true);
        inputEditText.setHorizontallyScrolling(false);
        // For the send action, blank input only shows a toast, while other input is trimmed and
        // passed to the host. The field is not cleared here: clearInput does that. Every action id
        // returns true, so other keyboard actions are consumed as well.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String inputText = inputEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(inputText)) {
                        ToastUtils.showToastText(ContactDialoguePage.this.context, context.getString(R.string.请输入发送内容));
                        return true;
                    }
                    sendText(inputText);
                }
                return true;
            }

        });
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setCurrentInputStatus(InputStatus.INPUT_STATUS);
                }
            }
        });
        // A tap on a field that already has focus fires no focus change, so the click listener is
        // what switches back to text input in that case.
        inputEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentInputStatus(InputStatus.INPUT_STATUS);
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        messageAdapter = new MessageAdapter(context, recyclerView);
        wrapperAdapter = new LRecyclerViewAdapter(messageAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Pull-down asks for older history. The counter is raised before the call, so the first
        // pull after a load requests page 2, the next page 3, and so on. The host answers with
        // addHistoryMessages.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = pageNum +1;
                if (listener != null) {
                    listener.refreshMessages(pageNum);
                }
            }
        });

        // Load-more at the bottom resets the counter and asks for page 1 again, rather than
        // advancing it.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFirstPage();
            }
        });
        aitShopText = rootView.findViewById(R.id.tv_aitshop);
        aitStaffText = rootView.findViewById(R.id.tv_aitqishou);
        aitShopText.setOnClickListener(this);
        aitStaffText.setOnClickListener(this);
        recordButton = rootView.findViewById(R.id.iv_recording);
        resumeInputButton = rootView.findViewById(R.id.iv_resume_input);
        resumeInputButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        addPhotoButton = rootView.findViewById(R.id.iv_addPhoto);
        addPhotoButton.setOnClickListener(this);
        recStatusLayout = rootView.findViewById(R.id.ll_rec_status);
        recStatusIcon = rootView.findViewById(R.id.iv_rec_status);
        recStatusText = rootView.findViewById(R.id.tv_rec_status);
        speakButton = rootView.findViewById(R.id.btn_speak);
        speakButton.setOnButtonOptChangedListener(new MySpeakButton.OnButtonOptChangedListener() {
            // Status 0 shows the recording overlay and starts its animation. Without the
            // microphone permission, the overlay is hidden again and the permission is requested
            // with request code 1, so nothing is recorded on that press. With it, the recorder
            // starts.
            @Override
            public void onRecordStart() {
                //录音开始
                updateRecordView(0);
                cancelRecord = false;
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    updateRecordView(2);
                    //没有权限，请求权限
                    ActivityCompat.requestPermissions(((Activity) context),
                            new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    //已经获得权限，开始录音
                    FileUtils.deleteFile(new File(voicePath).getAbsolutePath());
                    RecordManager.getInstance().start();
                    // The start time is taken after RecordManager start() returns. The matching end time is
                    // taken after stop() in onRecordFinish.
                    recordStartTime = System.currentTimeMillis();
                }
            }

            // Only the hint changes to the cancel prompt. The recorder keeps running until
            // onRecordCancel or onRecordFinish.
            @Override
            public void onMoveToCancel() {
                //上滑取消
                updateRecordView(1);
            }

            @Override
            public void onRecordFinish() {
                //录音结束
                updateRecordView(2);
                // The flag is cleared before stop() is called, because the result callback in
                // initRecorder reads it to decide whether to forward the file; setting it after
                // the call could let that callback see the previous gesture's value.
                cancelRecord = false;
                RecordManager.getInstance().stop();
                recordEndTime = System.currentTimeMillis();
            }

            // The finger slid back out of the cancel zone, so the overlay returns to the recording
            // hint.
            @Override
            public void onRecordResume() {
                //恢复录音提示
                updateRecordView(0);
            }

            @Override
            public void onRecordCancel() {
                // Status 4 takes the same fallback branch in updateRecordView as 2 and hides the
                // overlay. cancelRecord is raised before stop so the result callback drops the
                // file. recordEndTime is not refreshed on this path.
                updateRecordView(4);
                //录音取消
                cancelRecord = true;
                RecordManager.getInstance().stop();
            }
        });
        quickTipButton = rootView.findViewById(R.id.iv_quickTip);
        quickTipButton.setOnClickListener(this);
        aitLayout = rootView.findViewById(R.id.ll_ait);
        photoOptLayout = rootView.findViewById(R.id.ll_photo_opt);
        albumLayout = rootView.findViewById(R.id.ll_album);
        takePhotoLayout = rootView.findViewById(R.id.ll_takephoto);
        albumLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);

        quickRecyclerView = rootView.findViewById(R.id.rv_quick);
        quickRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter also receives the list view so it can size it from its first bound row.
        quickTextAdapter = new QuickTextAdapter(context, quickRecyclerView);
        quickRecyclerView.setAdapter(quickTextAdapter);
        addView(rootView);
        // The page opens on the quick-reply panel, and previousInputStatus is still null at this
        // point.
        setCurrentInputStatus(InputStatus.QUICK_TIP_STATUS);
        //会话已结束提示条
        finishedLayout = rootView.findViewById(R.id.layout_finished);
        //订单卡片视图
        orderLayout = rootView.findViewById(R.id.layoutOrder);
        dayNumText = rootView.findViewById(R.id.tvDayNum);
        orderIdText = rootView.findViewById(R.id.tvOrderId);
        orderStatusText = rootView.findViewById(R.id.tvOrderStatus);
        orderInfoText = rootView.findViewById(R.id.tvOrderInfo);
        orderAmountText = rootView.findViewById(R.id.tvOrderAmount);
        orderTimeText = rootView.findViewById(R.id.tvOrderTime);
        initReportViews();
        initRecorder();
    }

    /**
     * Recordings go into a "voice" folder under the external cache directory. If building that
     * path throws, the app's internal files directory is used instead. The recorder is then set to
     * MP3 at 16000 Hz and pointed at that folder.
     */
    private void initRecorder() {
        File voiceDir = getContext().getExternalCacheDir();
        try {
            File file = new File(voiceDir, "voice");
            if (!file.exists()) {
                file.mkdirs();
            }
            voicePath = file.getAbsolutePath();
            Log.e("jyw", "initRec: " + voicePath);
        } catch (Exception e) {
            e.printStackTrace();
            voicePath = getContext().getFilesDir().getAbsolutePath();
        }

        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(9));
        RecordManager.getInstance().changeRecordDir(voicePath);
        // State changes and errors from the recorder are ignored, so only the result callback
        // below affects the page.
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState recordState) {
            }

            @Override
            public void onError(String e) {

            }
        });

        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                // Duration is measured in milliseconds from the two press timestamps. For example,
                // start 10000 and end 13450 give time 3450. The listener receives the
                // millisecond value. A cancelled recording still updates recordFilePath but is
                // never forwarded, and a null listener drops every result.
                long time = recordEndTime - recordStartTime;
                // Stored before the cancel check, so even a cancelled recording leaves its path
                // here.
                recordFilePath = file.getAbsolutePath();
                if (listener != null) {
                    if (cancelRecord) {
                        //录音已取消，不发送
                    } else {
                        listener.onRecordFinished(recordFilePath, time);
                    }
                }
            }
        });
        // Sound level and raw audio callbacks are left empty, and the overlay animation does not
        // follow the input volume.
        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
            }
        });
        RecordManager.getInstance().setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] datas) {
            }
        });
    }

    /**
     * setReportMode(false) runs before the listeners are attached and decides between the input
     * bar and the finished bar from conversationFinished, which is still false here.
     */
    private void initReportViews() {
        reportLayout = rootView.findViewById(R.id.ll_report);
        inputLayout = rootView.findViewById(R.id.ll_input);
        reportCancelText = rootView.findViewById(R.id.tv_report_cancel);
        reportSubmitText = rootView.findViewById(R.id.tv_report_submit);
        setReportMode(false);
        reportCancelText.setOnClickListener(this::onReportCancel);
        reportSubmitText.setOnClickListener(this::onReportSubmit);
    }


    private void onReportCancel(View view) {
        exitReportMode();
    }

    /**
     * Both checks must pass before the report screen opens: a non-empty order id and at least one
     * selected message. The order id and the selected message ids travel as the ORDER_ID and
     * MESSAGE_IDS extras, and afterwards the page leaves selection mode, which empties the list.
     */
    private void onReportSubmit(View view) {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showToastText(context, "订单号错误");
            return;
        }
        if (selectedMessageIds.isEmpty()) {
            ToastUtils.showToastText(context, "请选择需要投诉的消息");
            return;
        }
        Intent intent = new Intent(context, ChatReportActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putStringArrayListExtra("MESSAGE_IDS", selectedMessageIds);
        context.startActivity(intent);
        exitReportMode();
    }

    /**
     * 显示照片选项
     */
    private void showPhotoStatus() {
        // When the keyboard is reported up, it is hidden first, and a background thread waits 200
        // ms before posting showPhotoPanel to the UI thread. This lets the keyboard close before
        // the panel is laid out. Otherwise the panel is shown at once.
        boolean status = getSoftInputStatus();
        if (status) {
            //输入法已经弹出
            hideKeyboard(context, inputEditText);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPhotoPanel();
                        }
                    });
                }
            };
            thread.start();
        } else {
            //输入法没有弹出
            showPhotoPanel();
        }
    }

    /**
     * 显示快捷指令
     */
    private void showQuickTipStatus() {
        // Scrolls first, then follows the same pattern as the photo panel: hide the keyboard, wait
        // 200 ms off the UI thread, and show the quick-reply panel back on the UI thread.
        scrollToBottom();
        boolean status = getSoftInputStatus();
        if (status) {
            //输入法已经弹出
            hideKeyboard(context, inputEditText);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showQuickTipPanel();
                        }
                    });
                }
            };
            thread.start();
        } else {
            //输入法没有弹出
            showQuickTipPanel();
        }
    }

    /**
     * The mention row is made visible right away. After 300 ms a background thread posts a task
     * that sets it from aitEnabled and scrolls to the bottom, so with mentions disabled the row
     * shows briefly before hiding. The keyboard is not opened here: it comes from the field
     * gaining focus.
     */
    private void showInputStatus() {
        inputEditText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        aitLayout.setVisibility(View.VISIBLE);
        quickRecyclerView.setVisibility(View.GONE);
        photoOptLayout.setVisibility(View.GONE);
        resumeInputButton.setVisibility(View.GONE);
        speakButton.setVisibility(View.GONE);

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aitLayout.setVisibility(aitEnabled ? View.VISIBLE : View.GONE);
                        scrollToBottom();
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Also used by load-more and clearInput, and always asks for page 1, whatever the counter
     * held.
     */
    private void loadFirstPage() {
        pageNum = 1;
        if (listener != null) {
            listener.loadMessages(1);
        }
    }

    /**
     * 显示语音输入
     */
    private void showPreSpeakStatus() {
        // Unlike the photo and quick-tip paths, this hides the keyboard without waiting before
        // swapping the text field for the hold-to-talk button.
        hideKeyboard(context, inputEditText);
        resumeInputButton.setVisibility(View.VISIBLE);
        speakButton.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        photoOptLayout.setVisibility(View.GONE);
        quickRecyclerView.setVisibility(View.GONE);
        aitLayout.setVisibility(View.GONE);
        scrollToBottom();
    }

    /**
     * Every path sets a non-null status before calling this (init starts with QUICK_TIP_STATUS),
     * which the switch relies on.
     */
    private void updateStatusView() {
        switch (inputStatus) {
            case QUICK_TIP_STATUS:
                showQuickTipStatus();
                break;
            case INPUT_STATUS:
                showInputStatus();
                break;
            case PHOTO_STATUS:
                showPhotoStatus();
                break;
            case PRE_SPEAK:
                showPreSpeakStatus();
                break;
        }
    }

    private void sendText(String content) {
        if (listener != null) {
            listener.onSendText(content);
        }
    }

    /**
     * Does not touch inputStatus, because the photo path has already set it before this runs,
     * immediately or after the delay.
     */
    private void showPhotoPanel() {
        photoOptLayout.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        quickRecyclerView.setVisibility(View.GONE);
        resumeInputButton.setVisibility(View.GONE);
        speakButton.setVisibility(View.GONE);
        aitLayout.setVisibility(View.GONE);
        scrollToBottom();
    }

    private void showQuickTipPanel() {
        // Sets the status again because this also runs from the delayed path, and the quick-tip
        // button and photo button are made visible here in case they were hidden.
        inputStatus = InputStatus.QUICK_TIP_STATUS;
        quickTipButton.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        addPhotoButton.setVisibility(View.VISIBLE);

        quickRecyclerView.setVisibility(View.VISIBLE);
        speakButton.setVisibility(View.GONE);
        resumeInputButton.setVisibility(View.GONE);
        photoOptLayout.setVisibility(View.GONE);
        aitLayout.setVisibility(View.GONE);
        scrollToBottom();
    }

    private void applyMentionSpans(EditText editText, String content, List<AtRange> atRangeList) {
        if (atRangeList == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < atRangeList.size(); i++) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.contact_sendtext_color));
            spannableString.setSpan(colorSpan, atRangeList.get(i).start, atRangeList.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editText.setText(spannableString);
        editText.setSelection(spannableString.length());
    }

    /**
     * The single entry point for panel changes. It does not compare with the current status, so a
     * repeat request, such as tapping the field again, reruns the whole panel routine, including
     * its delayed thread.
     */
    private void setCurrentInputStatus(InputStatus status) {
        this.inputStatus = status;
        updateStatusView();
    }

    /**
     * 进入/退出长按消息选择（投诉）模式。
     */
    private void setReportMode(boolean reportMode) {
        // Entering the mode only swaps the input bar for the report bar and leaves finishedLayout
        // as it was. Leaving it lets setConversationFinished choose between the input bar and the
        // finished bar.
        reportLayout.setVisibility(reportMode ? View.VISIBLE : View.GONE);
        inputLayout.setVisibility(reportMode ? View.GONE : View.VISIBLE);
        //根据会话状态决定底部显示输入栏还是会话已结束提示条
        if (!reportMode) {
            setConversationFinished(conversationFinished);
        }
    }


    /**
     * 退出长按消息选择（投诉）模式。
     */
    private void exitReportMode() {
        // The selection is cleared first, so the adapter's refresh in exitSelectMode draws every
        // box unselected.
        selectedMessageIds.clear();
        setReportMode(false);
        messageAdapter.exitSelectMode();
    }

    public List<AtRange> parseAtMentions(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<AtRange> atRanges = null;
        if (content.contains("@") && (content.contains("客户") || content.contains("骑手"))) {
            atRanges = new ArrayList<>();
            for (int i = 0; i < content.length(); i++) {
                String charAt = String.valueOf(content.charAt(i));
                if (!TextUtils.isEmpty(charAt) && i <= content.length() - 2 && charAt.equals("@")) {
                    AtRange range = null;
                    if (content.startsWith("@客户", i)) {
                        range = new AtRange();
                        range.start = i;
                        range.end = i + 3;
                    } else if (content.startsWith("@骑手", i)) {
                        range = new AtRange();
                        range.start = i;
                        range.end = i + 3;
                    }
                    if (range != null) {
                        atRanges.add(range);
                    }
                }
            }
        }
        return atRanges;
    }

    /**
     * start is inclusive and end exclusive, which matches how applyMentionSpans passes them to
     * setSpan.
     */
    public class AtRange {
        public int start = 0;
        public int end = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCallKefu: {
                if (listener != null) {
                    listener.onCallKefuClick();
                }
            }
            break;
            case R.id.iv_back: {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
            break;
            case R.id.iv_addPhoto: {
                // Pressing the photo button while its panel is already open does nothing. It does
                // not save previousInputStatus, so toggling quick tips from here comes back to
                // PHOTO_STATUS.
                if (inputStatus != InputStatus.PHOTO_STATUS) {
                    setCurrentInputStatus(InputStatus.PHOTO_STATUS);
                }
            }
            break;
            case R.id.iv_quickTip: {
                //控制快捷指令
                if (inputStatus == InputStatus.QUICK_TIP_STATUS) {
                    if (previousInputStatus == null || previousInputStatus == InputStatus.QUICK_TIP_STATUS) {
                        previousInputStatus = InputStatus.INPUT_STATUS;
                        setCurrentInputStatus(previousInputStatus);
                    } else {
                        setCurrentInputStatus(previousInputStatus);
                    }
                } else {
                    previousInputStatus = inputStatus;
                    setCurrentInputStatus(InputStatus.QUICK_TIP_STATUS);
                }
            }
            break;
            case R.id.iv_resume_input: {
                //恢复文字输入
                if (inputStatus == InputStatus.PRE_SPEAK) {
                    setCurrentInputStatus(previousInputStatus);
                }
            }
            break;
            case R.id.iv_recording: {
                // Saves the current panel so the resume button can return to it. Pressing it again
                // while already in voice mode changes nothing.
                if (inputStatus != InputStatus.PRE_SPEAK) {
                    previousInputStatus = inputStatus;
                    setCurrentInputStatus(InputStatus.PRE_SPEAK);
                }
            }
            break;
            case R.id.ll_album: {
                if (listener != null) {
                    listener.onAlbumClick();
                }
            }
            break;
            case R.id.ll_takephoto: {
                if (listener != null) {
                    listener.onTakePhotoClick();
                }
            }
            break;
            case R.id.tv_aitqishou: {
                // The token is appended at the end of the text whatever the caret position, and
                // then the whole field is recoloured. Note the button ids: tv_aitqishou adds
                // riderMention and tv_aitshop adds customerMention.
                inputEditText.getText().append(riderMention);
                refreshMentions();
            }
            break;
            case R.id.tv_aitshop: {
                inputEditText.getText().append(customerMention);
                refreshMentions();
            }
            break;
        }

    }

    /**
     * 设置会话是否已结束。结束后隐藏底部输入栏，显示会话已结束提示条。
     *
     * @param finished true 表示会话已结束，false 表示会话仍然进行中
     */
    public void setConversationFinished(boolean finished) {
        // The flag is kept so leaving report mode can restore the right bar. This call does not
        // check report mode, so calling it during selection also changes inputLayout underneath
        // the report bar.
        conversationFinished = finished;
        finishedLayout.setVisibility(finished ? VISIBLE : GONE);
        inputLayout.setVisibility(finished ? GONE : VISIBLE);
    }

    /**
     * A null list is ignored. The adapter keeps this same ArrayList object and later prepends
     * history into it. refreshComplete passes the page size to stop the list's refresh or load
     * indicator, and the view then jumps to the newest message.
     */
    public void setMessages(ArrayList<MessageItemBean> messages) {
        if (messages != null) {
            messageAdapter.setMessages(messages);
            wrapperAdapter.notifyDataSetChanged();
            recyclerView.refreshComplete(messages.size());
            scrollToBottom();
        }
    }

    public void setOnContactDialogActionListener(ContactDialogueListener listener) {
        this.listener = listener;
    }

    /**
     * Product names from every basket are joined with "+", and baskets with a null product list
     * are skipped. For example, baskets [A, B] and [C] give "A+B+C". The order number shows
     * order_sn, or order_id when order_sn is empty, and the order time is formatted as "yyyy-MM-dd
     * HH:mm". orderInfo and its products list must be non-null.
     */
    public void setOrderInfo(Data orderInfo) {
        List<BasketInfo> products = orderInfo.products;
        String goodsProduct = "";
        for (int i = 0; i < products.size(); i++) {
            List<ProductInfo> product = products.get(i).getProduct();
            for (int j = 0; product != null && j < product.size(); j++) {
                ProductInfo productInfo = product.get(j);
                goodsProduct = goodsProduct + (TextUtils.isEmpty(goodsProduct) ? "" : "+") + productInfo.product_name;
            }
        }
        orderLayout.setVisibility(View.VISIBLE);
        dayNumText.setText(String.format("#%s", orderInfo.day_num));
        orderIdText.setText("订单号: " + (TextUtils.isEmpty(orderInfo.order_sn) ? orderInfo.order_id : orderInfo.order_sn));
        orderStatusText.setText(orderInfo.order_status_label);
        orderInfoText.setText("商品信息: " + goodsProduct);
        orderAmountText.setText(PriceFormatter.getInstance().format(orderInfo.amount));
        orderTimeText.setText("下单时间: " + CommonUtils.formatTimestampString(orderInfo.dateline, "yyyy-MM-dd HH:mm"));
    }

    /**
     * The staff avatar is loaded only when the staff id is not "0" and a face URL is present. The
     * member face goes into the shop avatar view. When a condition fails, the view keeps whatever
     * image it already had. Both the staff and member objects must be non-null.
     */
    public void setPersonsData(@NotNull ContactPersonsInfoBean.DataBean.ItemsBean item) {
        if (item == null) {
            return;
        }
        ContactPersonsInfoBean.DataBean.ItemsBean.StaffBean staff = item.getStaff();
        ContactPersonsInfoBean.DataBean.ItemsBean.MemberBean member = item.getMember();
        if (!"0".equals(staff.getStaff_id()) && !TextUtils.isEmpty(staff.getFace())) {
            CommonUtils.loadImageTransformed(context, staff.getFace(), staffFace);
        }
        if (!TextUtils.isEmpty(member.getFace())) {
            CommonUtils.loadImageTransformed(context, member.getFace(), shopFace);
        }
    }

    /**
     * The adapter keeps the given list. null is allowed and leaves only the trailing add row.
     */
    public void setQuickTextData(ArrayList<QuickText> datas) {
        if (quickTextAdapter != null) {
            quickTextAdapter.setItems(datas);
        }
    }

    /**
     * 设置员工和商家信息是否显示
     */
    public void setShopAndStaffStatus(String status) {
        // Only the exact value "1" shows the mention buttons, staff card and mention row and
        // enables mentions, while any other value hides them. The shop card is shown either way,
        // and status must be non-null.
        boolean showStatus = status.equals("1");
        aitShopText.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        aitStaffText.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        shopCard.setVisibility(View.VISIBLE);
        staffCard.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        aitLayout.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        aitEnabled = showStatus;
    }

    /**
     * Older messages are placed in front of the current ones without scrolling. An empty page
     * shows a toast but does not lower pageNum, so the next pull asks for the following page
     * number anyway.
     */
    public void addHistoryMessages(ArrayList<MessageItemBean> datas) {
        if (datas != null) {
            messageAdapter.prependMessages(datas);
            wrapperAdapter.notifyDataSetChanged();
            recyclerView.refreshComplete(datas.size());
            if (datas.size() == 0) {
                ToastUtils.showToastText(context, context.getString(R.string.没有更多历史消息了));
            }
        }
    }

    public class QuickText {
        public String text;
    }

    /**
     * Shows the quick replies plus one trailing "add" row, built in code as plain TextViews. The
     * view types are 16 for the add row and 17 for reply rows.
     */
    public class QuickTextAdapter extends RecyclerView.Adapter<QuickTextAdapter.ViewHolder> {
        private List<QuickText> items;
        private Context context;
        private RecyclerView recyclerView;
        private int typeAdd = 1 << 4;
        private int typeItem = typeAdd + 1;
        /**
         * The list height is fixed once, on the first bind, and never recalculated.
         */
        private boolean heightAdjusted = false;

        public QuickTextAdapter(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
            LayoutInflater.from(context);
        }

        /**
         * Sets the list height to five times the row's layout height, however many replies there
         * are. A row is 48 dp, so at density 2.0 that is 96 px and the list becomes 480 px. The
         * list's layout params must be LinearLayout.LayoutParams, or the cast fails.
         */
        private void adjustRecyclerHeight(TextView view) {
            if (!heightAdjusted && recyclerView != null) {
                heightAdjusted = true;
                int itemHeight;
                if (view != null) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    itemHeight = ((LinearLayout.LayoutParams) params).height;
                    if (getItemCount() < 5) {
                        getItemCount();
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                    int newHeight = itemHeight * 5;
                    layoutParams.height = newHeight;
                    recyclerView.setLayoutParams(layoutParams);
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView view = ((TextView) holder.itemView);
            // Rows are styled at bind time, not at creation: 16 sp text, white background, full
            // width, 48 dp high and centred.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 48)));
            view.setGravity(Gravity.CENTER);
            adjustRecyclerHeight(view);

            // The add row asks the host to add a reply. A reply row sends its text directly
            // through sendText, bypassing the input field, and an empty reply does nothing.
            if (getItemViewType(position) == typeAdd) {
                view.setText(context.getString(R.string.添加常用语));
                view.setTextColor(context.getResources().getColor(R.color.quicktext_addbtn_color));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddQuickText();
                        }
                    }
                });
            } else {
                // Reply rows exist only when items is non-null, because the count is then
                // items.size() + 1, so this lookup cannot hit a null list.
                QuickText quickText = items.get(position);
                view.setText(quickText.text);
                view.setTextColor(context.getResources().getColor(R.color.color_333333));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(quickText.text)) {
                            sendText(quickText.text);
                        }
                    }
                });
            }
        }

        public void setItems(ArrayList<QuickText> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            //加上添加常用语布局
            return items != null ? items.size() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the add row. For example, with 3 replies the count is 4
            // and position 3 is the add row.
            if (position == getItemCount() - 1) {
                return typeAdd;
            } else {
                return typeItem;
            }
        }
    }

    /**
     * Binds each message into one shared item layout holding sender, receiver and system views,
     * and toggles which of them is visible. showSelect switches the check boxes on for report
     * mode, and the selection itself lives in the page's selectedMessageIds.
     */
    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
        private List<MessageItemBean> messages;
        private Context context;
        private LayoutInflater inflater;

        private boolean showSelect = false;

        public MessageAdapter(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * msg_type "3" is voice, "2" is an image and anything else is text. Rows are recycled, so
         * each branch sets the visibility of all three content views. A voice tap hands the
         * message content to the host's playVoice, with a callback that animates this row's sound
         * icon.
         */
        private void bindSendItem(MessageViewHolder holder, MessageItemBean bean) {
            bindSelectBox(holder.selectSend, bean);
            holder.receiverMsgLayout.setVisibility(View.GONE);
            holder.systemStatus.setVisibility(View.GONE);
            holder.sendMsgLayout.setVisibility(View.VISIBLE);
            holder.sendTime.setText(bean.dateline_label);
            if ("3".equals(bean.content.msg_type)) {
                //语音
                holder.sendText.setVisibility(View.GONE);
                holder.sendPhoto.setVisibility(View.GONE);
                holder.sendSoundLayout.setVisibility(View.VISIBLE);
                holder.sendDuration.setText(bean.content.voice_length);
                holder.sendSoundLayout.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.playVoice(bean.content.content, new ContactDialogueActivity.OnVoicePlayListener() {
                            @Override
                            public void onPlayStart() {
                                voiceAnim.startAnimation(holder.sendSoundPic);
                            }

                            @Override
                            public void onPlayStop() {
                                voiceAnim.stopAnimation(holder.sendSoundPic);
                            }
                        });
                    }
                });
            } else if ("2".equals(bean.content.msg_type)) {
                //图片
                holder.sendText.setVisibility(View.GONE);
                holder.sendSoundLayout.setVisibility(View.GONE);
                holder.sendPhoto.setVisibility(View.VISIBLE);
                CommonUtils.loadImageTransformed(context, bean.content.content, holder.sendPhoto);
                holder.sendPhoto.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onImageClick(bean.content.content);
                    }
                });
            } else {
                //文本
                holder.sendText.setVisibility(View.VISIBLE);
                holder.sendSoundLayout.setVisibility(View.GONE);
                holder.sendPhoto.setVisibility(View.GONE);
                holder.sendText.setText(bean.content.content);
            }
            CommonUtils.loadImageTransformed(context, bean.headimg, holder.sendPic);
        }

        /**
         * Mirrors bindSendItem for the other side, and also forces the receiver time visible.
         */
        private void bindReceiverItem(MessageViewHolder holder, MessageItemBean bean) {
            bindSelectBox(holder.selectReceiver, bean);
            holder.sendMsgLayout.setVisibility(View.GONE);
            holder.receiverMsgLayout.setVisibility(View.VISIBLE);
            holder.systemStatus.setVisibility(View.GONE);
            holder.receiverTime.setVisibility(View.VISIBLE);
            holder.receiverTime.setText(bean.dateline_label);
            if ("3".equals(bean.content.msg_type)) {
                //语音
                holder.receiverText.setVisibility(View.GONE);
                holder.receiverPhoto.setVisibility(View.GONE);
                holder.receiverSoundLayout.setVisibility(View.VISIBLE);
                holder.receiverDuration.setText(bean.content.voice_length);
                holder.receiverSoundLayout.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.playVoice(bean.content.content, new ContactDialogueActivity.OnVoicePlayListener() {
                            @Override
                            public void onPlayStart() {
                                voiceAnim.startAnimation(holder.receiverSoundPic);
                            }

                            @Override
                            public void onPlayStop() {
                                voiceAnim.stopAnimation(holder.receiverSoundPic);
                            }
                        });
                    }
                });
            } else if ("2".equals(bean.content.msg_type)) {
                //图片
                holder.receiverText.setVisibility(View.GONE);
                holder.receiverSoundLayout.setVisibility(View.GONE);
                holder.receiverPhoto.setVisibility(View.VISIBLE);
                CommonUtils.loadImageTransformed(context, bean.content.content, holder.receiverPhoto);
                holder.receiverPhoto.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onImageClick(bean.content.content);
                    }
                });
            } else {
                //文本
                holder.receiverText.setVisibility(View.VISIBLE);
                holder.receiverSoundLayout.setVisibility(View.GONE);
                holder.receiverPhoto.setVisibility(View.GONE);
                holder.receiverText.setText(bean.content.content);
            }
            CommonUtils.loadImageTransformed(context, bean.headimg, holder.receiverPic);
        }

        /**
         * The box shows only in selection mode. Its selected state comes from the shared id list,
         * so it survives scrolling and rebinding.
         */
        private void bindSelectBox(ImageView selectBox, MessageItemBean bean) {
            selectBox.setVisibility(showSelect ? VISIBLE : GONE);
            selectBox.setSelected(selectedMessageIds.contains(bean.msg_id));
            selectBox.setOnClickListener(view -> toggleSelection(bean, view));
        }

        /**
         * Adds the message id, or removes it when already present, so one message is never listed
         * twice through this path. The whole list is then redrawn to update the boxes.
         */
        private void toggleSelection(MessageItemBean bean, View view) {
            if (selectedMessageIds.contains(bean.msg_id)) {
                selectedMessageIds.remove(bean.msg_id);
            } else {
                selectedMessageIds.add(bean.msg_id);
            }
            notifyDataSetChanged();
        }

        /**
         * Turns on selection mode for every row and swaps the input bar for the report bar. It
         * returns false, so the long press is not marked as consumed.
         */
        private boolean onItemLongClick(View view) {
            showSelect = true;
            setReportMode(true);
            notifyDataSetChanged();
            return false;
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            TextView sendTime;
            TextView receiverTime;
            TextView systemStatus;
            TextView sendText;
            TextView receiverText;
            ImageView sendPic;
            ImageView receiverPic;
            LinearLayout sendSoundLayout;
            LinearLayout receiverSoundLayout;
            ImageView sendSoundPic;
            ImageView receiverSoundPic;
            TextView sendDuration;
            TextView receiverDuration;
            ConstraintLayout sendMsgLayout;
            ConstraintLayout receiverMsgLayout;
            ImageView sendPhoto;
            ImageView receiverPhoto;
            ImageView selectSend;
            ImageView selectReceiver;

            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                sendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
                receiverTime = (TextView) itemView.findViewById(R.id.tv_receiver_time);
                systemStatus = (TextView) itemView.findViewById(R.id.tv_system_status);
                sendText = (TextView) itemView.findViewById(R.id.tv_send_text);
                receiverText = (TextView) itemView.findViewById(R.id.tv_recever_text);
                sendPic = (ImageView) itemView.findViewById(R.id.iv_send_pic);
                receiverPic = (ImageView) itemView.findViewById(R.id.iv_receiver_pic);
                sendSoundLayout = (LinearLayout) itemView.findViewById(R.id.ll_send_sound);
                receiverSoundLayout = (LinearLayout) itemView.findViewById(R.id.ll_receiver_sound);
                sendSoundPic = (ImageView) itemView.findViewById(R.id.iv_sendsound_pic);
                receiverSoundPic = (ImageView) itemView.findViewById(R.id.iv_receiversound_pic);
                sendDuration = (TextView) itemView.findViewById(R.id.tv_send_duration);
                receiverDuration = (TextView) itemView.findViewById(R.id.tv_receiver_duration);
                sendMsgLayout = itemView.findViewById(R.id.cl_send_msg);
                receiverMsgLayout = itemView.findViewById(R.id.cl_receiver_msg);
                sendPhoto = itemView.findViewById(R.id.iv_send_photo);
                receiverPhoto = itemView.findViewById(R.id.iv_receiver_photo);
                selectSend = itemView.findViewById(R.id.iv_select_send);
                selectReceiver = itemView.findViewById(R.id.iv_select_receiver);
            }

        }

        /**
         * 将一页历史消息插入到已有消息之前。
         *
         * @param historyMessages 新加载到的历史消息
         */
        public void prependMessages(ArrayList<MessageItemBean> historyMessages) {
            //暂存已有消息
            ArrayList<MessageItemBean> candidateMessages = null;
            // The current messages are copied aside and the list emptied, then history is added
            // first and the saved messages after it. For example, current [m3, m4] with history
            // [m1, m2] becomes [m1, m2, m3, m4]. The list is changed in place, so setMessages must
            // have supplied one first.
            if (messages != null && messages.size() > 0) {
                candidateMessages = new ArrayList<>();
                candidateMessages.addAll(messages);
                messages.clear();
            }
            //历史消息在前，已有消息在后
            messages.addAll(historyMessages);
            if (candidateMessages != null && candidateMessages.size() > 0) {
                messages.addAll(candidateMessages);
                candidateMessages.clear();
            }
            notifyDataSetChanged();
        }

        public void exitSelectMode() {
            // Only hides the boxes: clearing the selection is done by exitReportMode before this
            // call.
            showSelect = false;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            MessageItemBean bean = messages.get(position);
            // The long-click handler is attached on each bind, so every row, recycled or not, can
            // start selection mode.
            holder.itemView.setOnLongClickListener(this::onItemLongClick);
            if (bean != null) {
                bindItem(holder, bean);
            }
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.msg_item_view, parent, false);
            return new MessageViewHolder(view);
        }

        public void setMessages(ArrayList<MessageItemBean> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        public void bindItem(MessageViewHolder viewHolder, MessageItemBean bean) {
            // type "2" uses the sender layout, "0" shows a centred system line with the content
            // text, and any other type uses the receiver layout.
            if ("2".equals(bean.type)) {
                bindSendItem(viewHolder, bean);
            } else if ("0".equals(bean.type)) {
                //显示系统提示
                viewHolder.systemStatus.setVisibility(View.VISIBLE);
                viewHolder.sendMsgLayout.setVisibility(View.GONE);
                viewHolder.receiverMsgLayout.setVisibility(View.GONE);
                viewHolder.systemStatus.setText(bean.content.content);
            } else {
                bindReceiverItem(viewHolder, bean);
            }
        }
    }

    /**
     * Multiplies by display density and adds 0.5 so the cast to int rounds to nearest. For
     * example, 10 dp at density 1.75 is 17.5, plus 0.5 gives 18.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        //转换为int时四舍五入
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Hides through the given view's window token, and only when getSoftInputStatus reports the
     * input method active.
     */
    public void hideKeyboard(Context context, View view) {
        boolean status = getSoftInputStatus();
        if (status) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Scrolls to the index equal to the message count. Any exception from the scroll is printed
     * and swallowed.
     */
    public void scrollToBottom() {
        if (recyclerView != null) {
            try {
                recyclerView.scrollToPosition(messageAdapter.getItemCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the field, then reloads the first page through the listener.
     */
    public void clearInput() {
        inputEditText.setText("");
        loadFirstPage();
    }

    /**
     * Implemented by the host. refreshMessages receives the advancing history page number (2, 3,
     * ...), while loadMessages is always called with 1.
     */
    public interface ContactDialogueListener {
        public void onSendText(String txt);

        /**
         * time is the press duration in milliseconds. voicePath is the recorded file's absolute
         * path.
         */
        public void onRecordFinished(String voicePath, long time);

        public void onBackClick();

        public void playVoice(String path, ContactDialogueActivity.OnVoicePlayListener listener);

        public void onAlbumClick();

        public void onTakePhotoClick();

        public void onCallKefuClick();

        public void onAddQuickText();

        public void refreshMessages(int pageNum);

        public void loadMessages(int pageNum);

        public void onImageClick(String imageUrl);
    }

    /**
     * Tracks at most one playing AnimationDrawable, so starting playback on another row stops the
     * previous one and resets it to frame 0. Every view passed in must have an AnimationDrawable
     * background, or the cast fails.
     */
    public class VoiceAnimHelper {
        View currentView;
        AnimationDrawable animation;

        public VoiceAnimHelper(Context context) {
            AnimationUtils.loadAnimation(context, R.anim.scale_rec_icon);
        }

        /**
         * If the view differs from the tracked one, the running animation is stopped and rewound
         * before tracking switches to the new view. The new background's animation is then started
         * unless it is already running.
         */
        public void startAnimation(View view) {
            AnimationDrawable anylate = (AnimationDrawable) view.getBackground();
            if (currentView != view) {
                stopAnimation(currentView);
                if (animation != null && animation.isRunning()) {
                    animation.stop();
                    animation.selectDrawable(0);
                }
                currentView = view;
            }
            animation = anylate;
            if (!animation.isRunning()) {
                animation.start();
            }
        }

        /**
         * Stops whichever animation was last started, whatever view is passed, and does nothing
         * for a null view.
         */
        public void stopAnimation(View view) {
            if (view != null) {
                if (animation != null && animation.isRunning()) {
                    animation.stop();
                    animation.selectDrawable(0);
                }
                view.clearAnimation();
            }
        }
    }

    /**
     * 0 shows the recording hint, with a fresh frame animation on each call. 1 shows the cancel
     * hint and sets the layout's selected state. Any other value (2 and 4 are used) hides the
     * overlay, stops the animation and restores the default hint text.
     */
    public void updateRecordView(int status) {
        if (status == 0) {
            recStatusLayout.setVisibility(View.VISIBLE);
            recStatusLayout.setSelected(false);
            AnimationDrawable animationDrawable = (AnimationDrawable) context.getDrawable(R.drawable.voice_recording_anim);
            recStatusIcon.setBackground(animationDrawable);
            voiceAnim.startAnimation(recStatusIcon);
            recStatusText.setText(context.getString(R.string.手指上滑取消));
        } else if (status == 1) {
            recStatusLayout.setVisibility(View.VISIBLE);
            recStatusLayout.setSelected(true);
            recStatusIcon.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_cancel_rec));
            recStatusText.setText(context.getString(R.string.松开手指取消发送));
        } else {
            recStatusLayout.setVisibility(View.GONE);
            recStatusLayout.setSelected(false);
            voiceAnim.stopAnimation(recStatusIcon);
            recStatusText.setText(context.getString(R.string.手指上滑取消));
        }
    }

    /**
     * The four bottom-bar panels, applied by updateStatusView.
     */
    private enum InputStatus {
        QUICK_TIP_STATUS,
        INPUT_STATUS,
        PHOTO_STATUS,
        PRE_SPEAK,
    }

    /**
     * Returns InputMethodManager.isActive(), which every keyboard check in this page uses as its
     * test for the keyboard being up.
     */
    public boolean getSoftInputStatus() {
        return inputMethodManager.isActive();
    }
}
