/*
 * Runs the chat screen for one order. It reads the order id and other extras from the launching
 * intent, registers itself as the ContactDialoguePage listener, and fetches quick phrases, the
 * first message page, participant info and order detail. User actions on the page come back
 * through the listener methods and become HTTP posts or uploads; each success clears the input
 * box. A started and bound MyMsgLooperService is told to loop and calls back to reload page 1. One
 * shared MediaPlayer plays voice clips through PreparedListener and CompletionListener.
 */
package com.dorronor.waimaibiz.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.callback.ResponseCallback
import com.biz.httputils.mode.BizResponse
import com.google.gson.Gson
import com.dorronor.waimaibiz.MyApplication
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.dialog.CallPhoneKefuDialog
import com.dorronor.waimaibiz.fragment.AddQuickTextDialog
import com.dorronor.waimaibiz.fragment.LookPhotoDialog
import com.dorronor.waimaibiz.model.ContactMsgRespBean
import com.dorronor.waimaibiz.model.ContactPersonsInfoBean
import com.dorronor.waimaibiz.model.ContactResponseBean
import com.dorronor.waimaibiz.service.MyMsgLooperService
import com.dorronor.waimaibiz.utils.HttpCallback
import com.dorronor.waimaibiz.utils.HttpUtils
import com.dorronor.waimaibiz.utils.ToastUtils
import com.dorronor.waimaibiz.utils.getPictureResults
import com.dorronor.waimaibiz.utils.openCamera
import com.dorronor.waimaibiz.utils.selectPhoto
import com.dorronor.waimaibiz.widget.ContactDialoguePage
import com.jusssh.waimai.R
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONException
import org.json.JSONObject

class ContactDialogueActivity : AppCompatActivity(), ContactDialoguePage.ContactDialogueListener {

    /**
     * Passed with each playVoice call and handed to PreparedListener and CompletionListener, so
     * the page hears onPlayStart once the clip is prepared and onPlayStop when it ends.
     */
    interface OnVoicePlayListener {
        fun onPlayStart()
        fun onPlayStop()
    }

    /**
     * Created in onCreate and reused for every clip; onDestroy releases it and sets it to null, so
     * later playVoice calls do nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var serviceIntent: Intent? = null
    private var msgBinder: MyMsgLooperService.LocalBinder? = null
    /**
     * Set first from the kefu_phone extra and then replaced by the support mobile from
     * loadStaffInfo when that request succeeds.
     */
    private var kefuPhone: String? = null
    /**
     * Readable from outside but only settable here; the photo handler stops advancing once its
     * index reaches this value.
     */
    var pageCount = 0
        private set
    private var conversationFinished = false
    private val gson = Gson()
    private lateinit var addQuickTextDialog: AddQuickTextDialog
    private var orderId = ""
    private val photoPaths = ArrayList<String>()
    private lateinit var lookPhotoDialog: LookPhotoDialog
    /**
     * Holds "1" or "0", as decided in loadStaffInfo, or the StaffIsReceiver extra until that reply
     * arrives; refreshShopAndStaffStatus pushes it to the page.
     */
    private var staffStatus: String = "0"

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            log("与服务已建立绑定...")
            // The binder is kept so the service can be reached later; startLooping runs first and
            // then the callback is registered, so each service callback reloads page 1 of the
            // messages.
            msgBinder = iBinder as MyMsgLooperService.LocalBinder
            msgBinder?.startLooping()
            msgBinder?.service?.setCallback { loadMessages(1) }
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            log("与服务断开绑定...")
        }
    }

    init {
        val rxPermissions = RxPermissions(this)
    }

    private val handler: Handler = object : Handler() {
        // Lives across messages, so each message with what 23 moves one step through photoPaths
        // rather than restarting at the first path.
        private var index = 0
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                23 -> {
                    // Sends the collected photos one per message until the page count is reached
                    if (index != 0 && index >= pageCount) {
                        index = 0
                    } else {
                        val url = photoPaths[index]
                        sendImageMessage(url)
                        index++
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Posts the new phrase. Every outcome ends in dismissQuickTextDialog, which also reloads the
     * phrase list, so the dialog never stays open after a reply or an error.
     */
    private fun addQuickText(content: String) {
        val json = JSONObject()
        json.put("content", content)
        HttpUtils.postData(this, "biz/waimai/phrase/create", json.toString(), false, object : HttpCallback {
            override fun onResult(result: String?, data: String?) {
                log("添加快捷提示语返回 == $data")
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showToastText(this@ContactDialogueActivity, getString(R.string.添加失败))
                    dismissQuickTextDialog()
                    return
                }
                val bean: ContactResponseBean = gson.fromJson<ContactResponseBean>(data, ContactResponseBean::class.java)
                // An error code of "0" means the phrase was created, and the server's own message
                // is shown; any other code gets the generic failure text.
                if ("0" == bean.getError()) {
                    ToastUtils.showToastText(this@ContactDialogueActivity, bean.getMessage())
                    dismissQuickTextDialog()
                } else {
                    ToastUtils.showToastText(this@ContactDialogueActivity, getString(R.string.添加失败))
                    dismissQuickTextDialog()
                }
            }

            override fun onError() {
                log("添加快捷提示语失败")
                ToastUtils.showToastText(this@ContactDialogueActivity, getString(R.string.添加失败))
                dismissQuickTextDialog()
            }

            override fun onStart() {

            }
        })
    }

    /**
     * Requires that initView has already created addQuickTextDialog. Reloading right after
     * dismissing lets a newly added phrase appear in the list.
     */
    fun dismissQuickTextDialog() {
        addQuickTextDialog.dismiss()
        loadQuickTexts()
    }

    private fun refreshShopAndStaffStatus() {
        val mContactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
        mContactDialoguePageView.setShopAndStaffStatus(staffStatus)
    }

    /**
     * Loading page 1 replaces the whole message list rather than appending to it.
     */
    private fun loadInitialData() {
        loadQuickTexts()
        loadMessages(1)
    }

    private fun loadStaffInfo() {
        val json = JSONObject()
        json.put("order_id", orderId)
        log("获取参与人员信息json == ${json.toString()}")
        HttpUtils.postData(this, "biz/waimai/msg/getmsgdetail", json.toString(), false, object : HttpCallback {
            override fun onResult(result: String?, data: String?) {
                log("获取参与人员信息的数据 == $data")
                if (TextUtils.isEmpty(data)) {
                    log("获取参与人员信息失败")
                    return
                }
                val bean: ContactPersonsInfoBean = gson.fromJson(data, ContactPersonsInfoBean::class.java)
                // Staff status comes from the staff id: an empty id or "0" gives "0", and any
                // other id, for example "15", gives "1".
                if ("0" == bean.error) {
                    if (bean.getData() != null) {
                        val person = bean.getData().getItems()
                        if (person != null) {
                            kefuPhone = person.getKefu_mobile()
                            if ("" != person.getStaff().getStaff_id()) {
                                if ("0" != person.getStaff().getStaff_id()) {
                                    setStaffStatus("1")
                                } else {
                                    setStaffStatus("0")
                                }
                            } else {
                                setStaffStatus("0")
                            }
                            val mContactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                            mContactDialoguePageView.setPersonsData(person)
                        }
                    }
                } else {
                    log("获取参与人员信息失败")
                }
                // The page status is refreshed after any parsed reply, even an error code, and
                // also in onError; an empty body returns earlier and leaves the page status
                // unchanged.
                refreshShopAndStaffStatus()
            }

            override fun onError() {
                log("获取参与人员信息失败")
                refreshShopAndStaffStatus()
            }

            override fun onStart() {

            }
        })
    }

    /**
     * Uses the HttpRequestUtil client instead of HttpUtils. The response data goes to the page
     * unchanged, and a failure leaves the order section as it was.
     */
    fun loadOrderInfo() {
        var json = JSONObject()
        try {
            json.put("order_id", orderId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpRequestUtil.postBizRequest("biz/waimai/order/detail",
                json.toString(),
                object : ResponseCallback() {
                    override fun onSuccess(bizResponse: BizResponse) {
                        val data = bizResponse.data
                        val view = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                        view.setOrderInfo(data)
                    }

                    override fun onFailure(code: Int, message: String) {
                    }
                })
    }

    private fun loadQuickTexts() {
        val json = JSONObject()
        HttpUtils.postData(this, "biz/waimai/phrase/items", json.toString(), false, object : HttpCallback {
            override fun onResult(result: String?, data: String?) {
                log("获取快捷提示语的数据 == $data")
                if (TextUtils.isEmpty(data)) {
                    log("获取提示语失败")
                    return
                }
                val bean: ContactResponseBean = gson.fromJson(data, ContactResponseBean::class.java)
                // The page is updated only when the code is "0" and both data and items are
                // present; otherwise it keeps its current phrases.
                if ("0" == bean.error) {
                    if (bean.data != null) {
                        val list = bean.data.items
                        if (list != null) {
                            val mContactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                            mContactDialoguePageView.setQuickTextData(list)
                        }
                    }
                } else {
                    log("获取提示语失败")
                }
            }

            override fun onError() {
                log("获取快捷提示语失败")
            }

            override fun onStart() {

            }
        })
    }

    /**
     * Uploads a single local file as a chat_group image message for this order, so several photos
     * mean several separate requests.
     */
    private fun sendImageMessage(localurl: String) {
        val json = JSONObject()
        json.put("order_id", orderId)
        json.put("type", "chat_group")
        HttpUtils.uploadFile(this, "biz/waimai/msg/sendimgmsg", json.toString(), localurl, false, object : HttpCallback {
            override fun onResult(result: String?, data: String?) {
                log("发送图片消息resp == $data")
                if (TextUtils.isEmpty(data)) {
                    log("发送图片消息失败")
                    return
                }
                val bean: ContactResponseBean = gson.fromJson(data, ContactResponseBean::class.java)
                if ("0" == bean.error) {
                    val mContactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                    mContactDialoguePageView.clearInput()
                } else {
                    log("发送图片消息失败")
                }
            }

            override fun onError() {
                log("发送图片消息失败")
            }

            override fun onStart() {
            }
        })
    }

    private fun showCallKefuDialog(kefuPhone: String) {
        // TextUtils.isEmpty is true for both null and "", so no dialog opens without a number.
        if (TextUtils.isEmpty(kefuPhone)) {
            return
        }
        val dialog = CallPhoneKefuDialog(this)
        dialog.setPhone(kefuPhone)
        dialog.show()
    }

    private fun openPicker(type: String) {
        if (type == "album") {
            // Request code 21 matches the album branch in onActivityResult, and 22 below matches
            // the camera branch.
            selectPhoto(21, 2, 60)
        } else {
            openCamera(22, 60)
        }
    }

    private fun initView() {
        addQuickTextDialog = AddQuickTextDialog()
    }

    override fun onCallKefuClick() {
        log("联系客服")
        if (!TextUtils.isEmpty(kefuPhone)) {
            // isEmpty treats null as empty, so kefuPhone is non-null once this check passes.
            showCallKefuDialog(kefuPhone!!)
        }
    }

    override fun onAddQuickText() {
        // The listener is set again before each show. A blank value gets a failure toast and no
        // request is sent.
        addQuickTextDialog.onAddQuickTextListener = { value ->
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showToastText(MyApplication.getContext(), "添加失败")
            } else {
                addQuickText(value)
            }
        }
        addQuickTextDialog.show(supportFragmentManager, "add_quick_dialog")
    }

    override fun onAlbumClick() {
        // photoPaths is cleared before each pick so paths from an earlier selection are not
        // resent.
        photoPaths.clear()
        openPicker("album")
    }

    override fun onTakePhotoClick() {
        photoPaths.clear()
        openPicker("takephoto")
    }

    override fun onBackClick() {
        finish()
    }

    /**
     * Same path as refreshMessages; any page above 1 is appended as history by loadMessages.
     */
    fun onLoadMoreMessages(page: Int) {
        loadMessages(page)
    }

    override fun onSendText(content: String?) {
        // A null content sends nothing; empty text is still posted as typed.
        if (content == null) {
            return
        }
        val json = JSONObject()
        json.put("content", content)
        json.put("order_id", orderId)
        log("发送消息json == ${json.toString()}")
        HttpUtils.postData(this, "biz/waimai/msg/sendtextmsg", json.toString(), false, object : HttpCallback {
            override fun onResult(result: String?, data: String?) {
                log("发送消息resp == $data")
                if (TextUtils.isEmpty(data)) {
                    log("发送消息失败")
                    return
                }
                val bean: ContactResponseBean = gson.fromJson(data, ContactResponseBean::class.java)
                // The input is cleared only when the server confirms with "0", so a failed send
                // keeps the typed text for another try.
                if ("0" == bean.error) {
                    val mContactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                    mContactDialoguePageView.clearInput()
                } else {
                    log("发送消息失败")
                }
            }

            override fun onError() {
                log("发送消息失败")
            }

            override fun onStart() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed pickers return here, so nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            21 -> {
                photoPaths.clear()
                // Each returned path is uploaded at once with its own request, in the order the
                // picker returned them.
                val paths: List<String>? = getPictureResults(data, resultCode)
                if (paths != null) {
                    for (path in paths) {
                        sendImageMessage(path)
                    }
                }
            }
            22 -> {
                photoPaths.clear()
                val cameraPaths: List<String>? = getPictureResults(data, resultCode)
                if (cameraPaths != null) {
                    for (path in cameraPaths) {
                        sendImageMessage(path)
                    }
                }
                log("拍照后所有的照片$photoPaths")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_dialogue)
        try {
            // Missing extras give an empty order id and staff status, a null kefuPhone and false
            // for finished. newIntent sets only the order id and the finished flag.
            orderId = this.intent.getStringExtra("params_orderid") ?: ""
            intent.getStringExtra("ShopIsReceiver") //暂用不到
            staffStatus = intent.getStringExtra("StaffIsReceiver") ?: ""
            kefuPhone = intent.getStringExtra("kefu_phone")
            conversationFinished = intent.getBooleanExtra("params_finished", false)
        } catch (e: Exception) {
        }
        // The listener, finished flag and order id must reach the page before the loads below,
        // because their results go to this same view.
        findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView).apply {
            setOnContactDialogActionListener(this@ContactDialogueActivity)
            setConversationFinished(conversationFinished)
            setOrderId(orderId)
        }
        initView()
        loadInitialData()
        serviceIntent = Intent(this, MyMsgLooperService::class.java)
        // The service is both started and bound, so it gets its own start as well as the binding.
        // The binding reaches onServiceConnected, where looping begins.
        startService(serviceIntent)
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        mediaPlayer = MediaPlayer()
        loadStaffInfo()
        loadOrderInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding ends this screen's link to the service. Releasing the player frees its native
        // resources, and nulling it makes later playVoice calls do nothing.
        unbindService(serviceConnection)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Formats milliseconds in four ranges: up to 1000 gives "1s", 45300 gives "45s", 125000 gives
     * minute 2, second (125000−120000)/1000 = 5 and so "2m5s", and 3600000 or more gives "1h+".
     */
    fun formatDuration(duration: Long): String {
        if (duration <= 1000) {
            return "1s"
        } else if (duration < 60000) {
            return "${(duration / 1000).toInt()}s"
        } else if (duration in 60000..3599999) {
            val minute = (duration / 60000).toInt()
            val second = ((duration - minute * 60000) / 1000).toInt()
            return "${minute}m${second}s"
        } else {
            return "1h+"
        }
    }

    override fun onRecordFinished(absolutePath: String?, duration: Long) {
        log("录音结果返回了准备上传 ... $absolutePath")
        val durationStr = formatDuration(duration)
        // The voice file is uploaded only when the recorder returned a non-empty path; the
        // duration is formatted either way.
        if (!TextUtils.isEmpty(absolutePath)) {
            sendVoiceMessage(absolutePath!!, durationStr)
        }
    }

    fun sendVoiceMessage(recFilePath: String, recTime: String) {
        val json = JSONObject()
        json.put("order_id", orderId)
        // voice_length is sent as the formatted text from formatDuration, such as "2m5s", not as
        // milliseconds.
        json.put("voice_length", recTime)
        log("计算过后的录音时长 == $recTime")
        log("发送语音消息json == ${json.toString()}")
        HttpUtils.uploadFile(this, "biz/waimai/msg/sendvoicemsg", json.toString(), recFilePath, false, object : HttpCallback {
            override fun onResult(result: String?, data: String?) {
                log("发送语音消息resp == $data")
                if (TextUtils.isEmpty(data)) {
                    log("发送语音消息失败")
                    return
                }
                val bean: ContactResponseBean = gson.fromJson(data, ContactResponseBean::class.java)
                if ("0" == bean.error) {
                    val contactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                    contactDialoguePageView.clearInput()
                } else {
                    log("发送语音消息失败")
                }
            }

            override fun onError() {
                log("发送语音消息失败")
            }

            override fun onStart() {
            }
        })
    }

    override fun playVoice(recUrl: String, callBack: OnVoicePlayListener) {
        // reset puts the shared player back to idle so a new source can be set while another clip
        // is loaded or playing. prepareAsync returns at once, and PreparedListener starts playback
        // when the clip is ready.
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(recUrl)
        mediaPlayer?.prepareAsync()
        mediaPlayer?.setOnPreparedListener(PreparedListener(recUrl, callBack))
        mediaPlayer?.setOnCompletionListener(CompletionListener(recUrl, callBack))
    }

    override fun refreshMessages(page: Int) {
        loadMessages(page)
    }

    override fun loadMessages(pageNumber: Int) {
        val json = JSONObject()
        json.put("page", pageNumber)
        // Each page holds 10 messages, and pageNumber picks which block to fetch.
        json.put("limit", 10)
        json.put("order_id", orderId)
        log("获取消息列表传递json == ${json.toString()}")
        HttpUtils.postData(this, "biz/waimai/msg/getmsgitems", json.toString(), false, object : HttpCallback {
            override fun onResult(result: String?, data: String?) {
                log("获取到消息列表resp == $data")
                if (TextUtils.isEmpty(data)) {
                    log("获取消息列表失败")
                    return
                }
                val bean = gson.fromJson(data, ContactMsgRespBean::class.java)
                if ("0" == bean.error) {
                    log("当前页面数 == $pageNumber")
                    // Page 1 replaces the shown list through setMessages; any other page goes to
                    // addHistoryMessages and is added to what is already shown.
                    if (pageNumber == 1) {
                        val mContactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                        val items = if (bean != null && bean.data != null) bean.data.items else null
                        mContactDialoguePageView.setMessages(items)
                    } else {
                        val mContactDialoguePageView = findViewById<ContactDialoguePage>(ViewIds.mContactDialoguePageView)
                        val items = if (bean != null && bean.data != null) bean.data.items else null
                        mContactDialoguePageView.addHistoryMessages(items)
                    }
                } else {
                    log("发送消息失败")
                }
            }

            override fun onError() {

            }

            override fun onStart() {

            }
        })
    }

    override fun onImageClick(imageUrl: String?) {
        if (imageUrl == null) {
            return
        }
        // A new viewer is created on every click, which replaces the earlier one in
        // lookPhotoDialog.
        lookPhotoDialog = LookPhotoDialog.newInstance(imageUrl)
        lookPhotoDialog.show(supportFragmentManager, "see_photo")
    }

    fun setStaffStatus(q: String) {
        staffStatus = q
    }

    companion object Launcher {
        /**
         * JvmStatic lets Java callers write ContactDialogueActivity.newIntent directly; only the
         * order id and finished flag are put into the intent.
         */
        @JvmStatic
        fun newIntent(context: Context, orderId: String, conversationFinished: Boolean): Intent {
            val intent = Intent(context, ContactDialogueActivity::class.java)
            intent.putExtra("params_orderid", orderId)
            intent.putExtra("params_finished", conversationFinished)
            return intent
        }

        /**
         * The body is empty, so every log call in this activity and in PreparedListener has no
         * effect.
         */
        fun log(msg: String) {
        }
    }
}
