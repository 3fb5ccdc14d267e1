/*
 * Drives a home-screen widget that shows today's date, the lunar month and day, and a luck label
 * derived from a score fetched from the server. onUpdate fetches the report at most once per 30
 * minutes on a given provider instance. It maps the score to a label and rebuilds the RemoteViews
 * for each widget id, giving tv_look a broadcast PendingIntent that carries ACTION_CLICK back to
 * this provider. onReceive catches that action and launches MainActivity through an activity
 * PendingIntent.
 */
package com.gardetor.bearbill.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.calendar.CashCalendarSimpleReport;

import app.cash.util.JsonUtils;
import ad.banner.feed.AppApi;
import com.calendar.lunar.LunarCalendarUtil;
import com.necer.entity.Lunar;
import common.log.Logger;
import common.time.format.DateFormatUtil;

import org.joda.time.LocalDate;

public class AppwidgetProvider extends AppWidgetProvider {
    /**
     * Custom action on the widget's click broadcast; onReceive compares it ignoring case.
     */
    public static final String ACTION_CLICK = "com.android.appwidget.action.CLICK";
    public static RemoteViews remoteViews;
    /**
     * Time of the last fetch in milliseconds. It starts at zero, so the first onUpdate on an
     * instance always fetches.
     */
    public long lastUpdateTime = 0;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger.debug("删除每一次");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logger.debug("添加");

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets the framework route standard widget broadcasts to onUpdate,
        // onDeleted and onEnabled; the click action is then handled below.
        super.onReceive(context, intent);
        Logger.debug("广播" + intent.getAction());
        if (ACTION_CLICK.equalsIgnoreCase(intent.getAction())) {
            Intent i = new Intent(context, MainActivity.class);
            i.setPackage("com.shuixin.baoyoulingjiangji");
            // The activity is started by sending a PendingIntent; if that PendingIntent was
            // cancelled, the exception is only printed.
            PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.debug("更新");
        // 30 分钟内不重复请求
        if (System.currentTimeMillis() - lastUpdateTime < 30*60*1000) {
            return;
        } else {
            lastUpdateTime = System.currentTimeMillis();
        }
        AppApi.getInstance().fetchSimpleReport("DAY_CONSTELLATION", new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse result) {
                if (result == null) {
                    return;
                }

                // result.getData() is serialized and parsed again to turn it into a
                // CashCalendarSimpleReport.
                String jsonStr = JsonUtils.toJson(result.getData());
                CashCalendarSimpleReport report = JsonUtils.fromJson(jsonStr, CashCalendarSimpleReport.class);
                if (report == null) {
                    return;
                }
                int score = report.getTotalScore();
                String lucky = "";
                // Bands are tested from the top down and the first match wins: 95 gives 中吉, 85
                // gives 吉, 80 gives 未吉, and any score under 80 leaves the label empty.
                if (score >= 97) {
                    lucky = "大吉";
                } else if (score >= 92) {
                    lucky = "中吉";
                } else if (score >= 88) {
                    lucky = "小吉";
                } else if (score >= 85) {
                    lucky = "吉";
                } else if (score >= 80) {
                    lucky = "未吉";
                }
                Logger.debug(lucky);
                // 更新小部件


                for (int appWidgetId : appWidgetIds) {

                    // A fresh RemoteViews is built for each widget id, so every widget gets the
                    // full set of texts and the click intent.
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget);

                    Logger.debug(DateFormatUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日"));


                    // Today's Gregorian date from the system clock is converted to lunar fields
                    // for tv_day.
                    LocalDate sourceDay = new LocalDate(System.currentTimeMillis());
                    // 标记原历的日期
                    Lunar lunar = LunarCalendarUtil.solarToLunar(sourceDay.getYear(),

                            sourceDay.getMonthOfYear(), sourceDay.getDayOfMonth());

                    remoteViews.setTextViewText(R.id.tv_date,DateFormatUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日" )+ " ");


                    remoteViews.setTextViewText(R.id.tv_lucky, lucky);

                    remoteViews.setTextViewText(R.id.tv_day, lunar.lunarMonthStr + lunar.lunarDayStr);


                    // An explicit intent to this provider, so a tap comes back to onReceive. Every
                    // widget uses request code 0 with the same intent, so they share one
                    // PendingIntent.
                    Intent intent = new Intent(context, AppwidgetProvider.class);

                    intent.setAction(ACTION_CLICK);

                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.tv_look, pi);

                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

                }

            }

            // On failure nothing changes, and widgets keep their previous contents until a later
            // update after the window.
            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
