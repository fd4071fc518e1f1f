/*
 * Keeps a process-wide list of live NoTitleFragAct screens: callers push and remove activities,
 * and finishAll closes whatever is still registered.
 */
package com.brivofen.app.loreley.base;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Activity管理
 */
public class ActivityStack {
    private static final List<NoTitleFragAct> activities = new ArrayList<NoTitleFragAct>();

    public static void push(NoTitleFragAct activity) {
        if (!activities.contains(activity) && !activity.isFinishing()) {
            activities.add(activity);
        }
    }

    public static void remove(NoTitleFragAct activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        // Walks from the newest entry back, so removing each entry never shifts an index not yet
        // visited; the entry leaves the list before finish() is called.
        for (int i = activities.size() - 1; i >= 0; i--) {
            NoTitleFragAct activity = activities.get(i);
            activities.remove(activity);
            activity.finish();
        }
    }

    public static List<NoTitleFragAct> getActivities() {
        return activities;
    }
}
