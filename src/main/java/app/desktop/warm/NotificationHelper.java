/*
 * Bridges the platform Notification.Builder used on API 26 and up and the
 * NotificationCompat.Builder used below. NotificationBuilder creates only one of the two builders,
 * chosen by SDK_INT, and each setter forwards to that one. build() registers the channel on API
 * 26+, builds the Notification and hands the manager, the notification and both builder references
 * to a NotificationHelper. The helper then posts the notification, makes a service foreground with
 * it, or rebuilds it from the kept builder, so later updates keep every setting made before build.
 */
package app.desktop.warm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import common.log.Logger;

public class NotificationHelper {
    public static final String TAG = "NotificationApiCompat";
    /**
     * Shared with the builder that created this helper and used for every post and update.
     */
    public final NotificationManager notificationManager;
    /**
     * Replaced by each updateNotification; posting and startForeground use whatever value it holds
     * when they are called.
     */
    public Notification              notification;
    /**
     * Only one of builder26 and compatBuilder is non-null: builder26 on API 26 and up,
     * compatBuilder below. Each method picks one with the same SDK_INT test, so the null one is
     * never used.
     */
    public final Notification.Builder        builder26;
    public final NotificationCompat.Builder  compatBuilder;

    public Notification getNotification() {
        return notification;
    }

    /**
     * #################下面是api适配###############################################
     */
    // 设置前台服务Foreground,注意该方法一定要在NotificationBuilder.build方法之后调用
    public void startForegroundNotification(Service service, int notifyId) {
        try {
            // Failures are logged and not rethrown, so the caller can't tell whether the service
            // became foreground.
            service.startForeground(notifyId, notification);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    // 停止前台服务Foreground
    public void stopForegroundNotification(Service service) {
        // Passing true also removes the notification the service was showing.
        service.stopForeground(true);
    }

    // 展示Notification
    public void postNotification(int notifyId) {
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notifyId, notification);
    }

    // 更新Notification
    public void updateNotification(int notifyId, String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An empty or null title or content keeps the earlier text, because the kept builder
            // still holds it; for example, updateNotification(id, null, "50%") changes only the
            // content line.
            if (!TextUtils.isEmpty(content)) {
                builder26.setContentText(content);
            }
            if (!TextUtils.isEmpty(title)) {
                builder26.setContentTitle(title);
            }
            notification = builder26.build();
        } else {
            if (!TextUtils.isEmpty(content)) {
                compatBuilder.setContentText(content);
            }
            if (!TextUtils.isEmpty(title)) {
                compatBuilder.setContentTitle(title);
            }
            notification = compatBuilder.build();
        }
        // Reposts under notifyId, replacing the notification shown with that id.
        notificationManager.notify(notifyId, notification);
    }

    /**
     * ####################下面是针对Notification的各种设置#######################################
     */
    public NotificationHelper(NotificationBuilder builder) {
        this.notificationManager = builder.notificationManager;
        this.notification = builder.notification;
        this.builder26 = builder.builder26;
        this.compatBuilder = builder.compatBuilder;
    }

    /**
     * Setters return this so calls can chain, and build() must come last. The builder objects stay
     * shared with the helper afterwards, so setter calls made here after build also show up in
     * updateNotification's rebuilds.
     */
    public static final class NotificationBuilder {
        public final NotificationManager notificationManager;
        /**
         * Created in the constructor on API 26+ with IMPORTANCE_DEFAULT, but registered with the
         * system only in build().
         */
        public NotificationChannel       channel;
        public Notification              notification;
        public String                    channelId;
        public Context                   context;
        public Notification.Builder      builder26;
        public NotificationCompat.Builder compatBuilder;

        public NotificationBuilder(Context context, NotificationManager manager, String channelId, String channelName, int iconId) {
            this.context = context;
            this.channelId = channelId;
            this.notificationManager = manager;
            // The same SDK_INT test as in every setter decides which builder exists, so setters
            // never reach a null builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.channel = new NotificationChannel(this.channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                builder26 = createBuilder26(context, channelId);
                builder26.setSmallIcon(iconId);
            } else {
                compatBuilder = createCompatBuilder(context);
                compatBuilder.setSmallIcon(iconId);
            }
        }

        public NotificationBuilder setLargeIcon(Bitmap icon) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setLargeIcon(icon);
            } else {
                compatBuilder.setLargeIcon(icon);
            }
            return this;
        }

        /**
         * Priority is applied only below API 26; from 26 on, the channel's importance takes its
         * place, so the value is ignored there.
         */
        public NotificationBuilder setPriority(int priority) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                compatBuilder.setPriority(priority);
            }
            return this;
        }

        public NotificationBuilder setTicker(CharSequence ticker) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setTicker(ticker);
            } else {
                compatBuilder.setTicker(ticker);
            }
            return this;
        }

        public NotificationBuilder setTitle(CharSequence title) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setContentTitle(title);
            } else {
                compatBuilder.setContentTitle(title);
            }
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setContentIntent(contentIntent);
            } else {
                compatBuilder.setContentIntent(contentIntent);
            }
            return this;
        }

        public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setOnlyAlertOnce(onlyAlertOnce);
            } else {
                compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
            }
            return this;
        }

        public NotificationBuilder setOngoing(boolean ongoing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setOngoing(ongoing);
            } else {
                compatBuilder.setOngoing(ongoing);
            }
            return this;
        }

        /**
         * This changes only the channel the notification names. build() still registers the
         * channel from the constructor, so the caller must register a channel with any other id
         * itself.
         */
        public NotificationBuilder setChannelId(String channelId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setChannelId(channelId);
            } else {
                compatBuilder.setChannelId(channelId);
            }
            return this;
        }

        public NotificationBuilder setContentText(CharSequence content) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setContentText(content);
            } else {
                compatBuilder.setContentText(content);
            }
            return this;
        }

        /**
         * The RemoteViews become the collapsed custom view on both paths.
         */
        public NotificationBuilder setContent(RemoteViews views) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setCustomContentView(views);
            } else {
                compatBuilder.setContent(views);
            }
            return this;
        }

        public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setProgress(max, progress, indeterminate);
            } else {
                compatBuilder.setProgress(max, progress, indeterminate);
            }
            return this;
        }

        public NotificationBuilder setWhen(long when) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setWhen(when);
            } else {
                compatBuilder.setWhen(when);
            }
            return this;
        }

        public NotificationBuilder setDefaults(int defaults) {
            // Applied only below API 26, where the channel does not yet decide sound and
            // vibration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                compatBuilder.setDefaults(defaults);
            }
            return this;
        }

        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder26.setAutoCancel(autoCancel);
            } else {
                compatBuilder.setAutoCancel(autoCancel);
            }
            return this;
        }

        /**
         * Only called inside the API 26 check; the annotation lets lint accept the newer
         * constructor.
         */
        @TargetApi(Build.VERSION_CODES.O)
        private Notification.Builder createBuilder26(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        private NotificationCompat.Builder createCompatBuilder(Context context) {
            // Channel ids have no effect below API 26, the only case in which this builder is
            // created, so the fixed id is ignored by the system.
            return new NotificationCompat.Builder(context, "default_ml");
        }

        public NotificationHelper build() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registered here rather than in the constructor, so a builder that is never built
                // registers no channel.
                notificationManager.createNotificationChannel(channel);
                notification = builder26.build();
            } else {
                notification = compatBuilder.build();
            }
            // Plain assignment replaces every flag the builder set, so the result carries
            // FLAG_ONGOING_EVENT alone; for example, FLAG_AUTO_CANCEL from setAutoCancel(true)
            // does not survive.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            return new NotificationHelper(this);
        }
    }
}
