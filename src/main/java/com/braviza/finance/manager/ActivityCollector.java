package com.braviza.finance.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are alive, each added in onCreate and removed in onDestroy.
 */
public class ActivityCollector {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActivityCollector instance = new ActivityCollector();

    /**
     * A plain ArrayList; onCreate and onDestroy both run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
