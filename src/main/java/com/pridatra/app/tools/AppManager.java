package com.pridatra.app.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Holds the Application and the stack of open activities. App.onCreate calls init before anything
 * reads Constant; BaseActivity pushes itself in onCreate and pops itself in onDestroy.
 */
public class AppManager {

    private static Application sApplication;

    private static final Stack<Activity> activityStack = new Stack<>();

    /**
     * Activities between onStart and onStop, counted for every activity of the app.
     */
    private static int startedCount = 0;

    private AppManager() {
    }

    public static void init(Application application) {
        sApplication = application;
        activityStack.clear();
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0) {
                    startedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Application getsApplication() {
        return sApplication;
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前(最后打开的)Activity, null when none is open.
     */
    public static Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * The most recently opened activity of exactly this class, or null.
     */
    public static Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * True while at least one activity of the app is started (visible).
     */
    public static boolean isAppForeground() {
        return startedCount > 0;
    }

    /**
     * 退出应用: finishes every open activity, newest first.
     */
    public static void AppExit() {
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
