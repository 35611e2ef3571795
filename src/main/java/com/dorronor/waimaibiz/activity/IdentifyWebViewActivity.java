/*
 * Shows a web page in a ProgressWebView and links it to native features through a JavaScript
 * bridge named JHAPP. From the page, script can open the scanner, pick a map location, start a
 * payment, return to the main screen or ask for a photo. Bridge calls that need the UI are turned
 * into Messages with what codes and run on messageHandler, which starts activities, the photo
 * picker or paymentController. Picked photos come back in onActivityResult and are either uploaded
 * through GoodsInfoViewModel and passed to a named JS callback, or handed to the WebView's
 * file-chooser callback. Alipay calls run on payThread and post their result back to the main
 * thread.
 */
package com.dorronor.waimaibiz.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.biz.httputils.mode.Data;
import com.google.gson.Gson;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.payment.PaymentController;
import com.dorronor.waimaibiz.payment.WebViewActions;
import com.dorronor.waimaibiz.payment.impl.PaymentControllerImpl;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.WebPaymentJson;
import com.dorronor.waimaibiz.utils.FileChooserChromeClient;
import com.dorronor.waimaibiz.utils.PermissionUtils;
import com.dorronor.waimaibiz.utils.PhotoPickerKt;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.viewmodel.GoodsInfoViewModel;
import com.dorronor.waimaibiz.widget.ProgressWebView;
import com.jusssh.waimai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Passed to FileChooserChromeClient and to PaymentControllerImpl, which reach back into this
 * activity through these two interfaces.
 */
public class IdentifyWebViewActivity extends BaseActivity implements FileChooserChromeClient.ChromeClientCallback, WebViewActions {

    public static final String TAG = IdentifyWebViewActivity.class.getSimpleName();
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    /**
     * Exposed to page script as JHAPP in initData.
     */
    JsBridge jsBridge;
    /**
     * Set by onShowFileChooser. It is answered once, with a Uri array or null, and then nulled.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * The intent's "type" extra. When it is "splash", leaving the page opens NewLoginActivity
     * instead of just finishing.
     */
    private String pageType;
    private String initialUrl;
    //JS页面网址
    private String currentUrl;
    //网页请求的cookie
    private String cookieHeader;
    /**
     * Whether the page in the view is the shop's own (the API's host or that of its web pages);
     * the JHAPP bridge answers only these.
     */
    private volatile boolean ownPage;
    private PaymentController paymentController;
    /**
     * Background looper for the blocking PayTask.pay call. It is quit in onDestroy.
     */
    private HandlerThread payThread;
    private Handler payHandler;
    /**
     * Extra headers, a Referer, sent with every loadUrl this activity makes.
     */
    private Map<String, String> requestHeaders;
    /**
     * Single-Uri form of the chooser callback, answered in onActivityResult on devices below
     * Lollipop.
     */
    private ValueCallback<Uri> uploadCallback;
    private GoodsInfoViewModel goodsViewModel;
    /**
     * 图片上传完成的js回调函数名
     */
    private String jsCallbackName;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread. Codes: 0 from app_return_link is only logged, 17 opens the map picker, 18 opens the
     * photo picker, and 291 starts a payment.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.e("1111111111", "mHandler0000");
                    break;
                case 18:
                    // obj is the raw JSON from onUploadImg. For example, {"callback":"onImg"} sets
                    // jsCallbackName to onImg and opens the picker. A missing key throws
                    // JSONException, which is caught below, and no picker opens.
                    String imgObject = (String) msg.obj;
                    if (TextUtils.isEmpty(imgObject)) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(imgObject);
                        jsCallbackName = obj.getString("callback");
                        if (!TextUtils.isEmpty(jsCallbackName)) {
                            showPhotoPicker();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 17:
                    Intent intent2 = new Intent();
                    intent2.setClass(IdentifyWebViewActivity.this, SearchMapActivity.class);
                    // Request code 200 is matched in onActivityResult, which passes the chosen
                    // address into the page.
                    startActivityForResult(intent2, 200);
                    break;
                case 291:
                    String payInfoJson = (String) msg.obj;
                    // Gson maps the page's payment JSON onto WebPaymentJson before the controller
                    // gets it.
                    WebPaymentJson json = new Gson().fromJson(payInfoJson, WebPaymentJson.class);
                    paymentController.startPayment(json, IdentifyWebViewActivity.this);
                    break;
            }
        }
    };


    /**
     * Shared by the hardware back key and the title back button. On an order-list URL the activity
     * closes. Otherwise the WebView goes back one page, and with no history the activity leaves
     * the way the close button does.
     */
    private void handleBack() {
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("qiang/order/index")) {
            finish();
        }else {
            if (webView.canGoBack()) {
                // The copy is taken before goBack, so its current index still points at the page
                // being left. For example, with history [A, B] and B current, the index is 1, so
                // currentUrl becomes A.
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                webView.goBack();
                if (webBackForwardList.getSize() > 1) {
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                    currentUrl = item.getUrl();
                }
            } else {
                if (!TextUtils.isEmpty(pageType) && "splash".equals(pageType)) {
                    startActivity(new Intent(IdentifyWebViewActivity.this, NewLoginActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        }
    }


    /**
     * left_iv closes the page whatever its history. title_back steps back through history via
     * handleBack.
     */
    @OnClick({R.id.left_iv, R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                if (!TextUtils.isEmpty(pageType) && "splash".equals(pageType)) {
                    startActivity(new Intent(IdentifyWebViewActivity.this, NewLoginActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.title_back:
                handleBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_webview);
        // Must run before initData, which uses titleName, webView and leftIv.
        ButterKnife.bind(this);
        goodsViewModel = ViewModelProviders.of(this).get(GoodsInfoViewModel.class);
        initData();
        paymentController = new PaymentControllerImpl(this, this);
        //创建支付线程Handler
        payThread = new HandlerThread("toPay");
        // getLooper returns null for a thread that is not alive, so start has to come first.
        payThread.start();
        payHandler = new Handler(payThread.getLooper());
        // Each upload result from the view model is forwarded to the page while this activity is
        // at least started.
        goodsViewModel.getUploadImage().observe(this, this::sendPhotoToJs);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        paymentController.release();
        // quit drops pay tasks still waiting in the queue. A pay call that is already running
        // carries on.
        payThread.quit();
    }

    /**
     * Runs on the main thread, posted there by runPay.
     */
    private void deliverPayResult(PaymentControllerImpl.PayResult result) {
        paymentController.handlePayResult(result);
    }


    private void initData() {
        // currentUrl starts as the launch URL. It is then updated by followed links and by back
        // navigation.
        currentUrl = initialUrl = getIntent().getStringExtra("url");
        pageType = getIntent().getStringExtra("type");
        leftIv.setImageResource(R.mipmap.icon_close);
        jsBridge = new JsBridge();
        WebSettings settings;
        // 覆盖WebView默认使用的缓存
        settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        requestHeaders = new HashMap<>();
        requestHeaders.put("Referer", String.format("https://%s", "wm.merchant.example"));
        // Appends a marker to the stock user agent, so pages served here see it in the User-Agent.
        settings.setUserAgentString(userAgent + "com.dorronor.android");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The interface is visible to every page loaded in this view, so most bridge methods check
        // ownPage themselves.
        webView.addJavascriptInterface(jsBridge, "JHAPP");
        //Webview完成之后的回调函数
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleName.setText(view.getTitle());
                ((ProgressWebView) view).setProgressVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Refreshed from the new URL's host at each page start, so bridge calls from a
                // page on another host are ignored.
                ownPage = isOwnPage(url);
                ((ProgressWebView) view).setProgressVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Recorded before any branch, so it is set for tel and pay links too.
                currentUrl = url;
                Log.e("TAG", "shouldOverrideUrlLoading: " + currentUrl);
                // Phone links open the dialer and are not loaded in the view.
                if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(dialIntent);
                    return true;
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Reads the cookies held for this URL. If they start with KT-GUID and the app has
                // a stored cookie, the value is replaced with the token cookie string.
                cookieHeader = cookieManager.getCookie(url);
                if (!TextUtils.isEmpty(cookieHeader) && cookieHeader.startsWith("KT-GUID") && !CommonUtils.isBlankString(MyApplication.cookieStore)) {
                    cookieHeader = "KT-BIZ_TOKEN=" + Api.TOKEN;
                }
                // Pay links are handed to whichever app handles the scheme. If none is installed,
                // the exception is printed and the link is still consumed.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (requestHeaders.containsKey("Referer")) {
                    requestHeaders.put("Referer", String.format("https://%s", "wm.merchant.example"));
                }
                // Loading here with requestHeaders and returning true makes every followed link
                // carry the headers. Returning false would let WebView load it without them.
                view.loadUrl(url, requestHeaders);
                return true;
            }

        });

        webView.setWebChromeClient(new FileChooserChromeClient(this));
        // The token cookie is handed to CommonUtils.syncCookies for the launch URL before the
        // first load.
        cookieHeader = "KT-BIZ_TOKEN=" + Api.TOKEN;
        CommonUtils.syncCookies(this, initialUrl, cookieHeader);
        // Set before loadUrl, so the bridge already gates correctly before onPageStarted fires.
        ownPage = isOwnPage(initialUrl);
        webView.loadUrl(initialUrl, requestHeaders);
    }

    /**
     * String.valueOf turns a null URL into "null", which has no host, so null gives false. A URL
     * whose host equals Api.BASE_URL_NOHTTP, or the host of Api.IDENTIFY, gives true; any other
     * host gives false.
     */
    private static boolean isOwnPage(String url) {
        String host = Uri.parse(String.valueOf(url)).getHost();
        return host != null && (host.equals(Api.BASE_URL_NOHTTP) || host.equals(Uri.parse(String.valueOf(Api.IDENTIFY)).getHost()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; handleBack decides between going back in history and
        // closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, such as a cancelled picker, still answers the pending chooser callbacks
        // with null, so the page's file input is not left waiting. jsCallbackName is cleared so a
        // later upload is not sent to an old callback.
        if (resultCode != RESULT_OK) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
            jsCallbackName = null;
            return;
        }

        // Codes 0 and 1 are treated as photo picker results. Only the first picked path is used.
        if (requestCode == 0 || requestCode == 1) {
            try {
                List<String> results = PhotoPickerKt.getPictureResults(data, resultCode);
                if (results != null && !results.isEmpty()) {
                    String photo = results.get(0);
                    // A pending callback name means the page asked through onUploadImg, so the
                    // photo is uploaded and reaches the page via sendPhotoToJs. Otherwise the
                    // request came from the file chooser, and the file Uri goes straight back to
                    // it.
                    if (!TextUtils.isEmpty(jsCallbackName)) {
                        goodsViewModel.uploadProductImage(this, photo);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Uri imgUri = Uri.fromFile(new File(photo));
                        uploadCallback.onReceiveValue(imgUri);
                        uploadCallback = null;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri imgUri = Uri.fromFile(new File(photo));
                        uploadCallbackArray.onReceiveValue(new Uri[]{imgUri});
                        uploadCallbackArray = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the chooser callback is answered with null, so the page can ask
                // again.
                clearUploadCallbacks();
            }
        } else if (requestCode == 200) {
            // Results from SearchMapActivity carry Title, Snippet, lat and lng extras. The
            // coordinates pass through CommonUtils.gcjToBdLatLng before use.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String addressTitle = bundle.getString("Title");
                String shopSnippet = bundle.getString("Snippet");
                double shoplat = CommonUtils.gcjToBdLatLng(bundle.getDouble("lat"), bundle.getDouble("lng")).latitude;
                double shoplng = CommonUtils.gcjToBdLatLng(bundle.getDouble("lat"), bundle.getDouble("lng")).longitude;
                shopSnippet = addressTitle + shopSnippet;
                Log.e("REQUEST_ADDR", "onActivityResult: " + shopSnippet);
                Log.e("REQUEST_ADDR", "onActivityResult==shoplat: " + shoplat);
                Log.e("REQUEST_ADDR", "onActivityResult==shoplng: " + shoplng);
                // For example, title "A", snippet "B", lat 30.5 and lng 114.3 give
                // lng:114.3,lat:30.5,addr:AB.
                final String url = "lng:" + shoplng + ",lat:" + shoplat + ",addr:" + shopSnippet;
                // Backslashes are escaped before quotes, so the backslashes added for quotes are
                // not doubled. For example, it's becomes it\'s inside the single-quoted JS string.
                final String js = "setLocation('" + url.replace("\\", "\\\\").replace("'", "\\'") + "')";
                // Posting defers the script call until after onActivityResult has returned.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + js);
                    }
                });
            }
        }
    }


    /**
     * 添加JS交互的返回之后的回调
     */
    private class JsBridge {
        /**
         * Starts the scanner directly rather than through messageHandler.
         */
        @JavascriptInterface
        public void go_scan() {
            if (!ownPage) return;
            Intent intent = new Intent(IdentifyWebViewActivity.this, ScanOrderActivity.class);
            startActivity(intent);
        }

        /**
         * Sends code 17, which starts SearchMapActivity for result 200. The chosen address comes
         * back to the page through its setLocation function.
         */
        @JavascriptInterface
        public void getLocation() {
            if (!ownPage) return;

            Message msg = new Message();
            msg.what = 17;
            messageHandler.sendMessage(msg);

        }

        /**
         * Code 0 is only logged by messageHandler, so the JSON has no further effect.
         */
        @JavascriptInterface
        public void app_return_link(String json) {
            Log.e("+++++++++++", "return_link222=" + json);
            //发送消息
            Message msg = new Message();
            msg.what = 0;
            msg.obj = json;
            messageHandler.sendMessage(msg);
        }

        /**
         * Sent as code 291, so JSON parsing and startPayment run on the main thread.
         */
        @JavascriptInterface
        public void onPayment(String json) {
            if (!ownPage) return;
            //发送消息
            Message msg = Message.obtain();
            msg.what = 291;
            msg.obj = json;
            messageHandler.sendMessage(msg);
        }

        /**
         * With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
         * including this one, are finished.
         */
        @JavascriptInterface
        public void go_back_all() {
            if (!ownPage) return;
            Intent intent = new Intent(IdentifyWebViewActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        /**
         * The JSON must carry a callback key; see code 18 in messageHandler.
         */
        @JavascriptInterface
        public void onUploadImg(String json) {
            if (!ownPage) return;
            //发送消息
            Log.e(TAG, "onUploadImg: " + json);
            Message msg = Message.obtain();
            msg.obj = json;
            msg.what = 18;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * PayTask.pay blocks, so it runs on payThread instead of the main thread.
     */
    @Override
    public void payWithAlipay(String payInfo) {
        payHandler.post(() -> runPay(payInfo));

    }


    /**
     * The raw result string is wrapped in PayResult and posted to messageHandler, so
     * handlePayResult runs on the main thread.
     */
    private void runPay(String payInfo) {
        PayTask alipay = new PayTask(this);
        String result = alipay.pay(payInfo, true);
        PaymentControllerImpl.PayResult payResult = new PaymentControllerImpl.PayResult(result);
        messageHandler.post(() -> deliverPayResult(payResult));
        Log.e(TAG, result);
    }

    /**
     * For example, callback onImg and photo a.jpg give javascript:onImg("a.jpg"). Nothing is sent
     * when no callback name is pending.
     */
    private void sendPhotoToJs(Data data) {
        Log.e(TAG, "onCreate: " + data);
        if (TextUtils.isEmpty(jsCallbackName)) return;
        String content = String.format("javascript:%s(\"%s\")", jsCallbackName, data.photo);
        webView.evaluateJavascript(content, null);
    }

    /**
     * The close button is shown once the page reports a title.
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        leftIv.setVisibility(View.VISIBLE);
        titleName.setText(title);
    }

    /**
     * Null or empty URLs are ignored. Others load with the same headers as followed links.
     */
    @Override
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        webView.loadUrl(url, requestHeaders);
    }

    /**
     * Dismissing the picker dialog without a choice answers the pending chooser callback with
     * null.
     */
    private class DialogCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            clearUploadCallbacks();
        }
    }

    /**
     * jsCallbackName is cleared so onActivityResult hands the photo to filePathCallback instead of
     * uploading it. Returning true tells WebView that this activity will answer the callback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadCallbackArray = filePathCallback;
        jsCallbackName = null;
        showPhotoPicker();
        return true;
    }

    /**
     * Item 0 picks from the gallery and item 1 opens the camera. From API 23 on, a missing
     * permission shows a toast, answers the pending callback with null and requests permissions,
     * and the picker does not reopen by itself.
     */
    public void showPhotoPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new DialogCancelListener());
        builder.setTitle("请选择操作");
        builder.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) { // 选择相册中图片
                    if (PermissionUtils.isAtLeastMarshmallow()
                            && !PermissionUtils.hasPermission(IdentifyWebViewActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                        Toast.makeText(IdentifyWebViewActivity.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                        clearUploadCallbacks();
                        requestCameraPermissions();
                        return;
                    }
                    try {
                        PhotoPickerKt.selectPhoto(IdentifyWebViewActivity.this, 1, 1, 60);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(IdentifyWebViewActivity.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                        clearUploadCallbacks();
                    }
                } else if (which == 1) { // 打开相机拍照选择图片
                    // The camera path checks write storage before CAMERA, so a user missing both
                    // sees the storage message first.
                    if (PermissionUtils.isAtLeastMarshmallow()) {
                        if (!PermissionUtils.hasPermission(IdentifyWebViewActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Toast.makeText(IdentifyWebViewActivity.this, "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                            clearUploadCallbacks();
                            requestCameraPermissions();
                            return;
                        }
                        if (!PermissionUtils.hasPermission(IdentifyWebViewActivity.this, "android.permission.CAMERA")) {
                            Toast.makeText(IdentifyWebViewActivity.this, "请去\"设置\"中开启本应用的相机权限", Toast.LENGTH_SHORT).show();
                            clearUploadCallbacks();
                            requestCameraPermissions();
                            return;
                        }
                    }
                    try {
                        PhotoPickerKt.openCamera(IdentifyWebViewActivity.this, 1, 60);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(IdentifyWebViewActivity.this, "请去\"设置\"中开启本应用的相机和图片媒体访问权限", Toast.LENGTH_SHORT).show();
                        clearUploadCallbacks();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Request code 101 is treated as the photo permission request: denials are reported and any
     * pending chooser callback is answered with null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                showPermissionDeniedToast(permissions, grantResults);
                clearUploadCallbacks();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Of the denied permissions, only write storage is named. For example, denying CAMERA and
     * WRITE_EXTERNAL_STORAGE builds ",文件", and substring(1) drops the leading comma. Denying only
     * CAMERA shows no toast.
     */
    public void showPermissionDeniedToast(String[] permissions, int[] grantResults) {
        List<String> denyPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtils.isAtLeastMarshmallow()) {
                    denyPermissions.add(permissions[i]);
                }
            }
        }
        if (denyPermissions.size() > 0) {
            StringBuilder permissionNames = new StringBuilder();
            for (int i = 0; i < denyPermissions.size(); i++) {
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(denyPermissions.get(i))) {
                    permissionNames.append(",").append("文件");
                }
            }
            if (permissionNames.length() > 0) {
                String name = permissionNames.substring(1).toString();
                Toast.makeText(this, "请允许使用\"" + name + "\"权限, 以正常使用APP的所有功能.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests camera and both storage permissions together, with a rationale title and text. The
     * callbacks are empty, so a grant does not reopen the picker. Below API 23 nothing is
     * requested.
     */
    private void requestCameraPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this,
                    new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    "相机，存储权限使用说明",
                    "相机权限：实现您拍照功能，需要您的相机权限。\n存储权限：为了节省您的网络流量，拍摄的照片需要压缩保存后上传",
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onRationale() {
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
        }
    }

    /**
     * Answers whichever chooser callback is pending with null, checking the single-Uri one first,
     * and then clears it. jsCallbackName is left unchanged.
     */
    private void clearUploadCallbacks() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }
    }
}
