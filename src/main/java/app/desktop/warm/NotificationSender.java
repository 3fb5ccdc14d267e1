/*
 * Builds two custom-layout notifications and posts them through NotificationHelper.
 * showExportNotification fills up to four slots of a RemoteViews layout with titles, badge dots
 * and per-slot click intents to RouteActivity, loads each slot's image with Glide on an IO thread,
 * then applies the bitmaps on the main thread and posts one ongoing notification under id 11.
 * showWeatherNotification fills a weather layout for the selected city from today's data and the
 * next hours, and posts it under id 12. Both cancel the previous notification with their id first,
 * and on API 26+ both move the notification to a low-importance channel they register themselves.
 * The methods are static synchronized, but the export image load finishes after the lock is
 * released.
 */
package app.desktop.warm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.ExportationResult;
import com.gardetor.bearbill.clean.RouteActivity;
import com.gardetor.bearsports.bean.weather.CashTaskWeatherHomeResponse;
import com.gardetor.bearsports.bean.weather.HomeWeatherInfo;
import com.gardetor.bearsports.bean.weather.TimeWeatherInfo;

import app.city.CitySelectionHolder;
import common.log.Logger;
import cash.statistics.LoanStatLogger;
import weather.mapping.WeatherResolver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSender {
    public static final String BUTTON_CLICK_ACTION = "com.notification.intent.action.ButtonClick";

    public static synchronized void showExportNotification(final Activity activity, final List<ExportationResult.DataBean.ItemsBean> items) {
        NotificationManager notificationManager = ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Removes the previous export notification at once; the new one appears only after the
        // images load, so nothing is shown in between.
        notificationManager.cancel(11);
        //载入布局
        final RemoteViews views = new RemoteViews(activity.getPackageName(), R.layout.view_notification);

        // Four parallel id lists: index i in each one names the row, image, title and red dot of
        // slot i.
        List<Integer> ln_export = Arrays.asList(R.id.ln_export_one, R.id.ln_export_two, R.id.ln_export_three, R.id.ln_export_four);
        final List<Integer> iv_export = Arrays.asList(R.id.iv_export_one, R.id.iv_export_two, R.id.iv_export_three, R.id.iv_export_four);
        List<Integer> tv_export = Arrays.asList(R.id.tv_export_one, R.id.tv_export_two, R.id.tv_export_three, R.id.tv_export_four);
        List<Integer> iv_red = Arrays.asList(R.id.iv_red_one, R.id.iv_red_two, R.id.iv_red_three, R.id.iv_red_four);

        int count = 0;

        // count is the smaller of the item count and the four slots: 6 items fill all 4 slots, and
        // 2 items fill slots 0 and 1 while slots 2 and 3 stay as the layout defines them.
        if (items.size() > ln_export.size()) {
            count = ln_export.size();
        } else {
            count = items.size();
        }

        for (int i = 0; i < count; i++) {
            views.setViewVisibility(ln_export.get(i), View.VISIBLE);

            views.setTextViewText(tv_export.get(i), items.get(i).getTitle());
            // The red dot shows only when a badge exists and its state is exactly 1; a null badge
            // hides it.
            if (items.get(i).getBadge() == null || items.get(i).getBadge().getState() != 1) {
                views.setViewVisibility(iv_red.get(i), View.GONE);
            } else {
                views.setViewVisibility(iv_red.get(i), View.VISIBLE);
            }

            //点击后事件
            Intent intentRouter = new Intent(activity, RouteActivity.class);
            Bundle bundle = new Bundle();
            // Action and title are stored as JSON text. A title string becomes a quoted JSON
            // string, so Bills is stored as "Bills" with the quotes.
            bundle.putString("ACTION", new Gson().toJson(items.get(i).getAction()));
            bundle.putInt("POSITION", i);
            bundle.putString("TITLE", new Gson().toJson(items.get(i).getTitle()));
            intentRouter.putExtras(bundle);
            // Request code i keeps the slots' PendingIntents apart. With the same code and intent
            // they would be one PendingIntent, and FLAG_UPDATE_CURRENT would give every slot the
            // last slot's extras.
            PendingIntent contentIntent = PendingIntent.getActivity(activity, i, intentRouter, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(ln_export.get(i), contentIntent);
        }

        // The images of all slots are loaded once, then the notification is posted once.
        final int finalCount = count;
            // Emits one list with exactly finalCount entries; the subscriber's onNext runs on the
            // main thread, where the RemoteViews are changed and the notification is posted.
            Observable.create(new ObservableOnSubscribe<List<Bitmap>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Bitmap>> e) throws Exception {
                    List<Bitmap> bitmaps = new ArrayList<>();

                    for (int j = 0; j < finalCount; j++) {
                        try {
                            // Glide's get() blocks, which is why this runs on Schedulers.io(). A
                            // failed load leaves a null in its slot.
                            Bitmap bitmap = Glide.with(activity)
                                    .asBitmap()
                                    .load(items.get(j).getBefore_click_img_url())
                                    .submit(500, 500).get();
                            bitmaps.add(bitmap);
                        } catch (Exception e1) {
                            // Keeps the slot so later images stay in their own slots.
                            bitmaps.add(null);
                        }
                    }
                    e.onNext(bitmaps);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Bitmap>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull List<Bitmap> bitmaps) {

                    // Index i in the list matches slot i, and the list has at most four entries,
                    // so iv_export.get(i) stays in range. A null entry leaves that slot's image as
                    // the layout defines it.
                    for (int i = 0; i < bitmaps.size(); i++) {
                        if (bitmaps.get(i) != null) {
                            views.setImageViewBitmap(iv_export.get(i), bitmaps.get(i));
                        }
                    }

                    NotificationManager notificationManager = ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
                    Bitmap largeBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                    // The channel passed here, STEP_CHANNEL_ID, is registered by build() with
                    // default importance, while the block below moves the notification to
                    // STEP_CHANNEL_ID1 with low importance; on API 26+ both channels end up
                    // registered.
                    NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(
                            activity, notificationManager, "STEP_CHANNEL_ID", activity.getString(com.qq.e.R.string.app_name), R.mipmap.ic_launcher)
                            .setTicker(activity.getString(com.qq.e.R.string.app_name))
                            .setContent(views)
                            .setOngoing(true)//设置是否常驻
                            .setPriority(4)
                            .setLargeIcon(largeBitmap)//设置大图标
                            .setOnlyAlertOnce(true);//设置是否多次提醒

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //因为8.0中必须单独设置Notification Channel
                        NotificationChannel notificationChannel = new NotificationChannel("STEP_CHANNEL_ID1",
                                activity.getString(com.qq.e.R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                        notificationBuilder.setChannelId("STEP_CHANNEL_ID1");
                    }
                    // Id 11 matches the cancel at the top, so each call replaces the previous
                    // export notification.
                    notificationBuilder.build().postNotification(11);
                    Logger.debug("通知栏开始");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Only logs the error; no notification is posted when the stream fails.
                    Logger.debug("通知栏" + Log.getStackTraceString(e));
                }

                @Override
                public void onComplete() {

                }
            });
    }

    public static synchronized void showWeatherNotification(Activity activity, CashTaskWeatherHomeResponse response) {
        // With no selected city the method returns before the cancel, so a weather notification
        // that is already shown stays.
        if (CitySelectionHolder.getInstance().getSelectedCity() == null) {
            return;
        }
        NotificationManager notificationManager = ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.cancel(12);
        //载入布局
        final RemoteViews views = new RemoteViews(activity.getPackageName(), R.layout.view_weather_notification);

        // A null response returns after cancel(12), so the old notification is removed and no new
        // one is posted; fewer than three hourly entries below has the same effect.
        if (response == null) {
            return;
        }
        HomeWeatherInfo homeWeatherInfo = response.getTodayWeather();
        views.setImageViewResource(R.id.weather_icon, WeatherResolver.getIconByCode(homeWeatherInfo.getWeatherCode()));

        List<TimeWeatherInfo> infos = response.getTwentyFourHours();
        if (infos.size() < 3) {
            return;
        }
        // 接下来几个小时的天气是否与当前一致
        boolean sameDay = true;
        // Compares hours 1 and 2 with hour 0. Codes A, A, B stop at i = 2 with the tip shown and
        // sameDay false; A, A, A leave sameDay true.
        for (int i = 1; i < 3; i++) {
            if (!infos.get(i).getWeatherCode().equals(infos.get(0).getWeatherCode())) {
                sameDay = false;
                views.setViewVisibility(R.id.tip, View.VISIBLE);
                views.setViewVisibility(R.id.tip_icon, View.VISIBLE);
                break;
            }
        }

        // Text is city, space, temperature, degree sign, full-width bar and weather, for example a
        // city with 21 and Cloudy gives "<city> 21° ｜ Cloudy".
        views.setTextViewText(R.id.weather_text, CitySelectionHolder.getInstance().getSelectedCity().getCityName() + " " + homeWeatherInfo.getCurrentTemperature() + "° ｜ " + homeWeatherInfo.getWeather());

        // When all three hours match, the same text moves to weather_text_2 and weather_text is
        // hidden, which gives the variant without the tip.
        if (sameDay) {
            views.setViewVisibility(R.id.weather_text, View.GONE);
            views.setViewVisibility(R.id.weather_text_2, View.VISIBLE);
            views.setTextViewText(R.id.weather_text_2, CitySelectionHolder.getInstance().getSelectedCity().getCityName() + " " + homeWeatherInfo.getCurrentTemperature() + "° ｜ " + homeWeatherInfo.getWeather());
        }

        //点击后事件
        Intent intentRouter = new Intent(activity, RouteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("isWeather", "true");
        bundle.putString("code", homeWeatherInfo.getWeatherCode());
        intentRouter.putExtras(bundle);
        // The fixed request code 12 with FLAG_UPDATE_CURRENT means each new weather notification
        // updates the extras of one shared PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 12, intentRouter, PendingIntent.FLAG_UPDATE_CURRENT);
        // A tap anywhere on the layout's parent view opens RouteActivity with the weather extras.
        views.setOnClickPendingIntent(R.id.parent, contentIntent);

        // Built the same way as the export notification, with the same two channels, but without a
        // large icon.
        NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(
                activity, notificationManager, "STEP_CHANNEL_ID", activity.getString(com.qq.e.R.string.app_name), R.mipmap.ic_launcher)
                .setTicker(activity.getString(com.qq.e.R.string.app_name))
                .setContent(views)
                .setOngoing(true)//设置是否常驻
                .setPriority(4)
                .setOnlyAlertOnce(true);//设置是否多次提醒

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //因为8.0中必须单独设置Notification Channel
            NotificationChannel notificationChannel = new NotificationChannel("STEP_CHANNEL_ID1",
                    activity.getString(com.qq.e.R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId("STEP_CHANNEL_ID1");
        }
        notificationBuilder.build().postNotification(12);

        Logger.debug("通知栏开始");
        // The stat is logged only after the notification has been posted.
        LoanStatLogger.getInstance().logStat("notification", "view", "view_notification", -1, "", "");
    }

}
