/*
 * Sets up process-wide state when the app starts, with storage, HTTP settings, map privacy flags
 * and the download manager all initialized in onCreate. Other code reaches the app through static
 * fields and through lazily created shared objects such as the confirm dialog and the media
 * player. onCreate must assign myApplication before initApp runs, because initApp passes
 * GetIntanse() to the shared AppConfig. The class also answers the HTTP layer's login callback by
 * logging out from the top activity.
 */
package com.dorronor.waimaibiz;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import androidx.multidex.MultiDex;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.LoginCallback;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.ActivityStack;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.jusssh.waimai.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

public class MyApplication extends Application implements LoginCallback {

    public static String MAP = Api.GAODE;
    public static String useAgent;
    public static String cookieStore;
    private static ConfirmDialog confirmDialog;
    public static Context context;
    private final static String TAG = "jyw";
    private static MediaPlayer mp = null;
    private static MyApplication myApplication;
    public static boolean keepScreenLongLight = true;

    static {
        // Registered in a static initializer so the default header and footer are in place before
        // any SmartRefreshLayout is created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.color_F5F5F5, R.color.color_666666);
                ClassicsHeader header = new ClassicsHeader(context);
                return header;//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public static MyApplication GetIntanse() {
        if (myApplication == null) {
            myApplication = new MyApplication();

        }
        return myApplication;
    }

    /**
     * Built once, on first call, with the instance stored in onCreate, then reused until
     * clearConfirmDialog drops the cached dialog.
     */
    public static ConfirmDialog InintConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(myApplication);
        }

        return confirmDialog;
    }

    public static void clearConfirmDialog() {
        confirmDialog = null;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * One MediaPlayer is shared by every caller and is created on first request.
     */
    public static MediaPlayer getMediaPlayer(){
        if (mp == null) {
            mp = new MediaPlayer();
        }
        return  mp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before MultiDex can install secondary dex files, so
        // the order of these two calls matters.
        super.attachBaseContext(base);
        //multiDex分包
        MultiDex.install(this);
    }

    public void initApp() {
        final HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
        AppConfig instance = AppConfig.getInstance();
        instance.setApplication(GetIntanse());
        instance.setBaseUrl(Api.BASE_URL);
        instance.setClientApi("BIZ");
        instance.setClientOs("ANDROID");
        instance.setCityId("0551");
        // Reads Api.TOKEN as it stands, so onCreate loads the stored token before calling this
        // method.
        instance.setToken(Api.TOKEN);
        instance.clearCookie(Api.UPLOAD_TOKEN);
        instance.setUserAgent(useAgent);
        instance.setClientVersion(CommonUtils.getAppVersionName());
        instance.setChannel(Api.BASE_URL_NOHTTP);
        instance.setUserId(Api.SCHEME);
    }

    @Override
    public void goLogin() {
        CommonUtils.logout(ActivityStack.getTopActivity());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化Hawk
        Hawk.init(this)
                .setEncryption(new NoEncryption())
                .setLogInterceptor(message -> {
                })
                .build();

        AppUtilsKt.init(this);

        // 是否同意隐私协议
        if (!Hawk.get(Api.POLICY_AGREED, false)) {
            // Runs only when the stored agreement flag is false or absent, and startup continues
            // afterwards either way.
            AppUtilsKt.onPolicyNotAgreed(this);
        }

        // Assigned before initApp so that GetIntanse returns this running instance rather than
        // building a new one.
        myApplication = this;
        context = this;
        // If reading the stored token fails, all Hawk data is wiped and Api.TOKEN keeps the value
        // it had.
        try {
            Api.TOKEN = Hawk.get("token", "");
        } catch (Exception e) {
            e.printStackTrace();
            Hawk.deleteAll();
        }

        initApp();

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();

        // The cookie jar comes from the same AppConfig singleton that initApp has just configured,
        // so OkHttpFinal and that config share one jar.
        builder.setCookieJar(AppConfig.getInstance().getCookieJar());
        builder.setTimeout(1500);


        OkHttpFinal.getInstance().init(builder.build());

        //Tencent
        TencentMapInitializer.setAgreePrivacy(true);
        // Both map privacy flags are set to true unconditionally, whatever the policy flag read
        // above holds.
        TencentLocationManager.setUserAgreePrivacy(true);

        //初始化FileDownload
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                )).commit();

    }
}
