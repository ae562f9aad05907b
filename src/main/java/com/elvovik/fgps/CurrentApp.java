package com.elvovik.fgps;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.elvovik.fgps.history.HistoryManager;

import java.util.LinkedList;

public class CurrentApp extends MultiDexApplication {

    private LinkedList<Activity> activityStack = new LinkedList<>();

    public double latitude;
    public double longitude;

    public HistoryManager historyManager;

    public static CurrentApp getInstance(Context context) {
        return (CurrentApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        historyManager = new HistoryManager(this);
        MultiDex.install(this);
    }

    @Deprecated
    private void notifyActivitiesChanged() {
        for (Activity activity : activityStack) {
        }
    }

    public void registerActivity(Activity activity) {
        activityStack.add(activity);
        notifyActivitiesChanged();
    }

    public void unregisterActivity(Activity activity) {
        activityStack.remove(activity);
        notifyActivitiesChanged();
    }
}
