/*
 * Opens the privacy policy or the user agreement in IdentifyWebViewActivity. Each page's link is
 * read from Hawk storage and passed as the "url" extra; when nothing is stored, the extra is an
 * empty string.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;

import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.model.Api;
import com.orhanobut.hawk.Hawk;

public class AgreementUtils {
    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, IdentifyWebViewActivity.class);
        intent.putExtra("url", (String) Hawk.get(Api.PRIVACY_POLICY, ""));
        context.startActivity(intent);
    }

    public static void openUserAgreement(Context context) {
        Intent intent = new Intent(context, IdentifyWebViewActivity.class);
        intent.putExtra("url", (String) Hawk.get(Api.USER_AGREEMENT, ""));
        context.startActivity(intent);
    }
}
