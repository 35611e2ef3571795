// Stand-in for the Alipay SDK's PayTask (billing): answers "unpaid" (resultStatus 6001, cancelled) unless a
// test's own call to setResultStatus says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "6001";
    private static String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next payments answer (e.g. "9000" paid); UNPAID restores the default. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
