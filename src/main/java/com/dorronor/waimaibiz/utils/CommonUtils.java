/*
 * Collects static helpers used across the app, mostly thin wrappers around Android, Glide, the
 * WeChat SDK and Hawk storage. Several helpers catch exceptions and fall back to 0, null or an
 * empty string, so callers must treat those values as possible failure signals. The only shared
 * mutable state is lastClickTime, which isFastClick both reads and writes. downloadApk relies on
 * getDownloadDir for the target folder and on getAppVersionName for the file name.
 * openWechatMiniProgram checks a link's prefix before handing it to the private parser that builds
 * the launch request.
 */
package com.dorronor.waimaibiz.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.biz.httputils.AppConfig;
import com.biz.httputils.mode.Item;
import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.activity.ContactDialogueActivity;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.MessageBean;
import com.dorronor.waimaibiz.widget.RoundedCornersTransform;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class CommonUtils {
    /**
     * 上次点击的时间
     */
    public static long lastClickTime;

    /**
     * 是否是手机号
     *
     * @param num 号码
     * @return 是否
     */
    public static boolean isPhoneNumber(String num) {
        // Accepts exactly eleven digits starting with 1, after trimming surrounding whitespace; a
        // null argument throws NullPointerException from trim.
        String rex = "^1\\d{10}$";
        return Pattern.matches(rex, num.trim());
    }

    /**
     *  跳转小程序
     * @param link
     * @param context
     * @param appId
     */
    private static void jumpToWxMiniProgram(String link, Context context, String appId) {
        String path = "";
        String miniProgramId;
        if (link.lastIndexOf("://") == 5) {
            miniProgramId = link.substring(link.indexOf("wxapp://") + 8, link.length());
        } else {
            miniProgramId = link.substring(link.indexOf("wxapp://") + 8, link.lastIndexOf("://"));
            path = link.substring(link.lastIndexOf("://") + 2, link.length());
        }

        // A new IWXAPI instance is created on every call, using the supplied app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        // 获取到指定微信小程序的原始id
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版 (项目使用的是正式版)
        api.sendReq(req);

    }

    /**
     * 安全String to Double
     *
     * @param pValue val
     * @return double val
     */
    public static double parseDoubleSafe(String pValue) {
        // Every exception is swallowed, including NullPointerException for null and
        // NumberFormatException for text such as "abc". The result is then 0, so callers cannot
        // tell a real 0 from a failed parse.
        double val = 0;
        try {
            val = Double.parseDouble(pValue);
        } catch (Exception ignored) {
        }
        return val;
    }

    /**
     * 安全String to Integer
     *
     * @param pValue val
     * @return int val
     */
    public static Integer parseIntSafe(String pValue) {
        // Uses the same fallback as parseDoubleSafe: anything Integer.parseInt rejects, such as
        // "12.5", " 7" or null, yields 0. The primitive is then boxed into the returned Integer.
        int val = 0;
        try {
            val = Integer.parseInt(pValue);
        } catch (Exception ignored) {
        }
        return val;
    }

    /**
     * 是否为空
     *
     * @param checkString check String
     * @return 是否为空
     */
    public static boolean isBlankString(String checkString) {
        // Whitespace-only text also counts as blank: null, "" and "   " all return true, while " a
        // " returns false.
        return checkString == null || checkString.trim().length() <= 0;
    }

    /**
     * 是否是快速点击
     *
     * @return 是否
     */
    public static boolean isFastClick() {
        // Debounces taps with an 800 ms window, shared by every caller through the static
        // lastClickTime. The timestamp changes only when a click is accepted. With an accepted
        // click at t=1000, a tap at 1500 (gap 500) is rejected and 1000 stays stored; a tap at
        // 1900 (gap 900) is accepted and stores 1900. A gap of 0 or less, as from the same
        // millisecond or a clock moved back, is accepted and resets the timestamp.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     *  加载图片
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).error(R.mipmap.icon_defult).into(imageView);
    }

    /**
     *  加载图片
     * @param pContext
     * @param pImageView
     * @param pResId
     */
    public static void loadImageCenterCrop(Context pContext, ImageView pImageView, Integer pResId) {
        Glide.with(pContext)
                .load(pResId)
                .centerCrop()
                .into(pImageView);
    }

    /** **适配7.0 ****/
    public static void showPopupWindowDropDown(PopupWindow popupWindow, View parent, int xoff, int yoff) {
        // From API 24 the popup height is set to the space between the anchor's visible bottom
        // edge and the bottom of the display. For example, a 1920-pixel-tall display with the
        // anchor ending at 300 gives a height of 1620. Older versions show the popup with whatever
        // height it already has.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(parent, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(parent, xoff, yoff);
        }
    }

    /**
     * 同步H5界面的cookies
     *
     * @param context Cotenxt
     * @param webUrl  url
     * @param cookies cookies
     */
    public static void syncCookies(Context context, String webUrl, String cookies) {
        try {
            // Every cookie is bound to the host of webUrl. Any exception, including the one a null
            // cookies string causes at split, is swallowed and leaves the cookie store in whatever
            // state it had reached.
            String domain = Uri.parse(webUrl).getHost();
            String token_cookies = cookies;
            //同步CooKies
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session and persistent cookies for every site are cleared first, so afterwards the
            // store holds only what this loop writes.
            cookieManager.removeSessionCookie();// 移除旧的和可能过期的cookie数据
            cookieManager.removeAllCookie();
            String[] cookie;
            cookie = token_cookies.split(";");
            for (int i = 0; i < cookie.length; i++) {
                // Each ';'-separated piece becomes its own cookie with path and domain attributes
                // appended. For example, "a=1;b=2" for a URL on host h yields "a=1; path=/;
                // domain=h;isSecure=FALSE" and " b=2; path=/; domain=h;isSecure=FALSE", keeping
                // the leading space left by the split.
                String cookieStr = cookie[i] +
                        "; " +
                        "path" +
                        "=" +
                        "/" +
                        "; " +
                        "domain" +
                        "=" +
                        domain +
                        ";" + "isSecure" + "=" + "FALSE";
                Log.e("11111111111", "发送Cookies的链接=" + webUrl);
                cookieManager.setCookie(webUrl, cookieStr);

            }
            // Flushes the changes through the sync manager created at the start of the method.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {

        }
    }

    /**
     *  百度坐标转火星坐标的纬度
     * @param pGcjLatitude
     * @param pGcjLongitude
     * @return
     */
    public static double bdToGcjLatitude(double pGcjLatitude, double pGcjLongitude) {
        // Subtracts fixed offsets (0.0065 from longitude, 0.006 from latitude) and converts the
        // point to polar form. It then reduces the radius and angle by small sine and cosine
        // corrections based on the shifted coordinates, and returns the vertical (sine) component.
        // Despite the parameter names, the inputs are the coordinates being converted from.
        // gcjToBdLatLng applies the corrections with the opposite sign and adds the offsets at the
        // end.
        double x = pGcjLongitude - 0.0065, y = pGcjLatitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 2E-5 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 3E-6 * Math.cos(x * 52.35987755982988);
        return z * Math.sin(theta);
    }

    /**
     *  百度坐标转火星坐标的经度
     * @param pGcjLatitude
     * @param pGcjLongitude
     * @return
     */
    public static double bdToGcjLongitude(double pGcjLatitude, double pGcjLongitude) {
        // Performs the same calculation as bdToGcjLatitude but returns the horizontal (cosine)
        // component, so converting one point runs the whole computation twice, once per call.
        double x = pGcjLongitude - 0.0065, y = pGcjLatitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 2E-5 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 3E-6 * Math.cos(x * 52.35987755982988);
        return z * Math.cos(theta);
    }

    /**
     * 根据mac地址获取蓝牙设备
     * @param address
     * @return
     */
    public static BluetoothDevice getBluetoothDeviceByAddress(String address) {
        // Returns null for a null or empty address, and also when deserialising throws, so callers
        // must check the result before using it.
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        BluetoothDevice device = null;
        try {
            // Writes the address as the parcel's only string, then rewinds to position 0 so
            // BluetoothDevice.CREATOR reads from the start. Without that second rewind, the read
            // would begin after the data just written.
            Parcel parcel = Parcel.obtain();
            parcel.setDataPosition(0);
            parcel.writeString(address);
            parcel.setDataPosition(0);
            device = BluetoothDevice.CREATOR.createFromParcel(parcel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * 格式化秒级时间戳(*1000)
     *
     * @param pTimestamp                时间戳
     * @param pattern, 时间格式，如果为空默认为："yyyy-MM-dd HH:mm:ss"
     * @return 格式化后的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(long pTimestamp, String pattern) {
        String simpleDateFormat;
        // A null or blank pattern falls back to the full date-time format. Any other pattern goes
        // to SimpleDateFormat unchecked, and an invalid one throws IllegalArgumentException.
        if (CommonUtils.isBlankString(pattern)) {
            simpleDateFormat = "yyyy-MM-dd HH:mm:ss";
        } else {
            simpleDateFormat = pattern;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(simpleDateFormat);
        // The input is in seconds: 90 becomes 90000 ms, which is 1970-01-01 00:01:30 UTC, printed
        // in the device's default time zone.
        return formatter.format(new Date(pTimestamp * 1000L));
    }

    /**
     * 格式化秒级时间戳字符串(*1000)，时间戳为空时返回空字符串
     *
     * @param pTimestamp                时间戳
     * @param pattern, 时间格式，如果为空默认为："yyyy-MM-dd HH:mm:ss"
     * @return 格式化后的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestampString(String pTimestamp, String pattern) {
        // Blank input returns "" before any parsing. A non-blank value that is not a whole number,
        // such as "1.5e9", makes Long.valueOf throw NumberFormatException to the caller.
        if (CommonUtils.isBlankString(pTimestamp)) {
            return "";
        }
        String simpleDateFormat;
        if (CommonUtils.isBlankString(pattern)) {
            simpleDateFormat = "yyyy-MM-dd HH:mm:ss";
        } else {
            simpleDateFormat = pattern;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(simpleDateFormat);
        return formatter.format(new Date(Long.valueOf(pTimestamp) * 1000L));
    }

    /**
     * 具体的操作
     * 调用系统电话
     *
     * @param phone 电话号码
     */
    public static void callPhone(Context context, final String phone) {
        // The dialog shows the number followed by "?". The cancel button has no listener, and only
        // the confirm button opens the dialer.
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(phone + "?");
        confirmDialog.setNegativeButton("取    消", null);
        confirmDialog.setPositiveButton("确    认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only pre-fills the dialer rather than placing the call.
                // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        confirmDialog.show();
    }

    public static void callPhoneWithPrefix(Context context, String pre, final String phone) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        // The prefix appears only in the displayed message; the dialled URI still uses phone
        // alone. For example, pre "Call " and phone "123" show "Call 123?" and dial tel:123.
        confirmDialog.setMessage(pre + phone + "?");
        confirmDialog.setNegativeButton("取    消", null);
        confirmDialog.setPositiveButton("确    认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        confirmDialog.show();
    }

    /**
     * dp转成px
     *
     * @param pContext Context
     * @param pDpValue dp 值
     * @return px 值
     */
    public static int dpToPx(Context pContext, float pDpValue) {
        final float scale = pContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px instead of being truncated to 27.
        return (int) (pDpValue * scale + 0.5f);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public static void loadImageTransformed(Context context, String url, ImageView imageView) {
        // The Glide request is bound to the application context, so it is not tied to the caller's
        // lifecycle, while the rounded-corner transform is built from the passed context.
        Glide.with(MyApplication.getContext())
                .load(url)
                .transform(new RoundedCornersTransform(context))
                .into(imageView);
    }

    @Nullable
    public static File getDownloadDir(Context context) {
        File file = null;
        // On API 29 and above the folder lives under the app's internal files area and is created
        // on demand. On older versions it is the external storage root, and null is returned when
        // that storage is not mounted.
        if (Build.VERSION.SDK_INT >= 29) {
            file = context.getFilesDir();
            file = new File(file, "download");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = Environment.getExternalStorageDirectory();
            }
        }
        return file;
    }

    public static void loadLocalImage(Activity activity, String path, ImageView view) {
       // Loads the image from a filesystem path, and the request follows the given activity's
       // lifecycle.
       Glide.with(activity)
               .load(new File(path))
               .into(view);
    }

    public static LatLng gcjToBdLatLng(double pGcjLatitude, double pGcjLongitude) {
        double x = pGcjLongitude, y = pGcjLatitude;
        // Goes in the opposite direction to the bd* pair: the corrections are added to the radius
        // and angle of the raw point, and then the 0.0065 and 0.006 offsets are added to the
        // resulting longitude and latitude. LatLng takes latitude first.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double lng = z * Math.cos(theta) + 0.0065;
        double lat = z * Math.sin(theta) + 0.006;
        return new LatLng(lat, lng);
    }

    /**
     * 下载apk
     */
    public static File downloadApk(String url, ProgressDialog dialog) throws IOException {
        // The whole download is skipped, and null returned, unless external storage is mounted,
        // even on API 29+ where the target folder is internal.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) //判断sd卡是否存在
        {
            String path = url;
            URL url1 = new URL(path);
            HttpURLConnection urlconn = null;//建立一个远程连接句柄，此时尚未真正连接
            urlconn = (HttpURLConnection) url1.openConnection();//打开一个连接
            urlconn.setConnectTimeout(5 * 1000);//设置连接超时时间
            // getContentLength returns -1 when the server sends no length, and the dialog maximum
            // is set to that value before the body is read.
            dialog.setMax(urlconn.getContentLength());//设置数据总长度
            InputStream is = null;
            is = urlconn.getInputStream();  //建立一个输入流
            File file = getDownloadDir(MyApplication.getContext());

            if (file == null) {
                throw new IllegalArgumentException("没有找到文件目录");
            }
            Log.e("Utils", "getFileFromServer: " + file.getAbsolutePath());

            // Package name and version name are joined with no separator, so downloading the same
            // version again writes to the same file.
            File tempFile = new File(file, MyApplication.GetIntanse().getPackageName() + CommonUtils.getAppVersionName() + ".apk");
            Log.e("Utils", "getFileFromServer: " + tempFile.getAbsolutePath());
            FileOutputStream os = null;
            BufferedInputStream bis = null;
            try {
                os = new FileOutputStream(tempFile);    //建立一个文件
                bis = new BufferedInputStream(is);
                byte[] bs = new byte[1024];	//建立一个字节数组
                int len;
                int progress = 0;
                // Copies the body in chunks of up to 1024 bytes and reports the running byte
                // total, so progress uses the same byte scale as the maximum set earlier.
                while ((len = bis.read(bs)) != -1) {
                    os.write(bs, 0, len);
                    progress += len;
                    dialog.setProgress(progress);
                }
            } finally {
                // Nested finally blocks close the file, then the buffered stream and the raw
                // stream, and finally disconnect. A failure while closing one still lets the later
                // steps run. IOExceptions from reading or writing still propagate after this
                // cleanup.
                try {
                    if (os != null) {
                        os.close();
                    }
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        is.close();
                    } finally {
                        urlconn.disconnect();
                    }
                }
            }
            return tempFile;
        }
        return null;
    }

    /**
     * 获取当前手机屏幕的宽度(px)
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        return getScreenSize(context, true);
    }


    private static int getScreenSize(Context context, boolean isWidth) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics into a fresh DisplayMetrics; isWidth selects which
        // dimension is returned.
        wm.getDefaultDisplay().getMetrics(metrics);
        if (isWidth) {
            return metrics.widthPixels;
        } else {
            return metrics.heightPixels;
        }
    }

    /**
     * 按小时分获取时间
     */
    public static String formatHourMinuteDate(Date date) {
        // A new formatter is created on each call; HH gives a 24-hour clock, so 9:05 pm prints as
        // "21:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 获取版本
     * @return
     */
    public static String getAppVersionName() {
        // Returns "" if the package lookup throws; otherwise it returns whatever versionName the
        // package info holds.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = MyApplication.GetIntanse().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(MyApplication.GetIntanse().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 联网判断
     *
     * @param context Context
     * @return 始终返回 true
     */
    public static boolean isAvailable(Context context) {
        return true;
    }

    /**
     * 聊天开始
     */
    public static void startOrderChat(Context context, @NotNull com.biz.httputils.mode.Item item, boolean enabled) {
        // Opens the chat for the item's order and passes enabled unchanged into the chat screen's
        // intent.
        context.startActivity(ContactDialogueActivity.newIntent(context, item.order_id, enabled));
    }

    /**
     * 从消息中心聊天
     */
    public static void startOrderChatFromMessage(Context context, MessageBean message) {
        // Chat is enabled only when status is exactly "0"; a null, empty or any other status opens
        // it disabled.
        context.startActivity(ContactDialogueActivity.newIntent(context, message.getOrder_id(), !TextUtils.isEmpty(message.status) && message.status.equals("0")));
    }

    /**
     * 退出登录
     * @param context
     */
    public static void logout(Context context) {
        clearLoginState(context, true);
    }

    /**
     * context不为空时清除登录状态，shouldLogin为true时跳转去登录界面
     * @param context
     * @param shouldLogin
     */
    public static void clearLoginState(Context context, boolean shouldLogin) {
        try {
            if (context != null) {
                // Clears the token in both Api and AppConfig and resets the persisted Hawk
                // entries, so the in-memory and stored login values are reset together.
                Api.TOKEN = "";
                AppConfig.getInstance().setToken(Api.TOKEN);
                Hawk.put("data", null);
                Hawk.put("token", "");
                Hawk.put("cloud", false);
                Hawk.put("is_verify", "1");
                // The login screen is started before ActivityStack.finishAll runs, and both steps
                // happen only when context is non-null.
                if (shouldLogin) {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                }
                ActivityStack.finishAll();
            }
            // finishAll runs again here, and it is the only step taken when context is null. Any
            // exception from the whole sequence is swallowed.
            ActivityStack.finishAll();
        } catch (Exception e) {
        }
    }

    /**
     * 打开微信小程序
     * @param link
     * @param context
     * @param appId
     */
    public static void openWechatMiniProgram(String link, Context context, String appId) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("wxapp://")) {
            CommonUtils.jumpToWxMiniProgram(link, context, appId);
        }
    }
}
