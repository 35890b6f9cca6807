// Stand-in for the support library's (v7) NotificationCompat: its Builder is the framework
// Notification.Builder on a default notification channel, which API 26+ needs for a notification
// to be shown.
package android.support.v7.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationCompat {
    private static final String CHANNEL_ID = "default";

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The library's Builder creates no channel. This one registers the "default" channel
            // on every construction.
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
