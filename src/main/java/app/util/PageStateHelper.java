package app.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar set-up for full-screen pages: content drawn under a transparent status bar.
 */
public class PageStateHelper {

    /**
     * Lays the page out under a transparent status bar with dark status icons.
     */
    public static void setupWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void initWindow(Window window) {
        setupWindow(window);
    }

    public static void setup(Window window) {
        setupWindow(window);
    }

    public static void setTranslucentStatus(Window window) {
        setupWindow(window);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Fades a page's top bar in as the page scrolls: hidden at the top, fully shown after 200 dp.
     */
    public static void onScrollChanged(int scrollY, View bar) {
        float alpha = scrollAlpha(scrollY, bar);
        bar.setAlpha(alpha);
        bar.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
    }
    /**
     * The web title bar drawn over the page under a transparent status bar: it starts see-through
     * and takes its colour as the page scrolls (see updateImmerseBar).
     */
    public static void applyImmerseBar(com.quavafen.view.component.WebActionBar actionBar, Window window) {
        setupWindow(window);
        if (actionBar != null) {
            actionBar.setVisibility(View.VISIBLE);
            int statusHeight = app.core.util.StatusBarUtils.getStatusBarHeight(actionBar.getContext());
            actionBar.setPadding(0, statusHeight, 0, 0);
            actionBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** The web title bar as a plain white bar below a white status bar. */
    public static void applyNormalBar(com.quavafen.view.component.WebActionBar actionBar, Window window) {
        setStatusBarColor(window, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (actionBar != null) {
            actionBar.setPadding(0, 0, 0, 0);
            actionBar.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Fades the immersive title bar in over the first 200 dp of scrolling, in the page's bar
     * colour (barColor, "#RRGGBB", white when unset), and shows the page's title once it is opaque.
     */
    public static void updateImmerseBar(int scrollY, com.quavafen.view.component.WebActionBar actionBar,
                                        String barColor, String title, String titleColor) {
        if (actionBar == null) {
            return;
        }
        float alpha = scrollAlpha(scrollY, actionBar);
        int color = parseColorOrWhite(barColor);
        actionBar.setBackgroundColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        if (alpha >= 1f && title != null) {
            actionBar.setTitle(title);
        }
    }

    /** Status bar in the page's colour ("#RRGGBB"), white when unset, with the title bar below it. */
    public static void applyStatusBarColor(com.quavafen.view.component.WebActionBar actionBar, android.app.Activity activity, String statusBarColor) {
        setStatusBarColor(activity.getWindow(), parseColorOrWhite(statusBarColor));
        if (actionBar != null) {
            actionBar.setPadding(0, 0, 0, 0);
        }
    }

    /** 0 at the top of the page, 1 once it has scrolled 200 dp. */
    private static float scrollAlpha(int scrollY, View view) {
        float distance = 200 * view.getResources().getDisplayMetrics().density;
        return Math.min(1f, Math.max(0f, scrollY / distance));
    }

    /** The page's colour ("#RRGGBB"), white when unset or unreadable. */
    private static int parseColorOrWhite(String color) {
        if (color != null && color.startsWith("#")) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Color.WHITE;
    }

    /** Page statistics: the page became visible. */
    public static void onPageStart(android.app.Activity activity) {
        if (activity != null) {
            com.umeng.analytics.MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        }
    }

    /** Page statistics: the page was left. */
    public static void onPageEnd(android.app.Activity activity) {
        if (activity != null) {
            com.umeng.analytics.MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        }
    }
}
