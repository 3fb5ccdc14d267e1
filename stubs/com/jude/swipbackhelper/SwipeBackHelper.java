// Stand-in for the SwipeBackHelper library (com.jude:swipebackhelper, not served): one page per activity, swipe right to finish.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Stack;

public class SwipeBackHelper {
    private static final Stack<SwipeBackPage> pages = new Stack<>();

    public static void onCreate(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            page = pages.push(new SwipeBackPage(activity));
        }
        page.onCreate();
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        page.onPostCreate();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        pages.remove(page);
        page.activity = null;
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        return page;
    }

    static SwipeBackPage getPrePage(SwipeBackPage page) {
        int index = pages.indexOf(page);
        return index > 0 ? pages.get(index - 1) : null;
    }

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : pages) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }
}
