/*
 * Keeps a process-wide list of activities in the order they were added so they can all be finished
 * together; each is added at most once, and this class never removes any.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity){
        if (activity != null && !activities.contains(activity)){
            activities.add(activity);
        }
    }
    /**
     * 关闭所有activity
     */
    public static void finishAll() {
        for (Activity activity : activities){
            activity.finish();
        }
    }

    /**
     * Index 0 holds the earliest added activity, not the most recent one.
     */
    public static Activity getTopActivity(){
        if (activities != null && activities.size() > 0){
            return activities.get(0);
        }else {
            return null;
        }
    }
}
