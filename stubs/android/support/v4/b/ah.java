// Stand-in for the support library's NotificationCompat: its builder hands on to the platform Notification.Builder.
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class ah {

    public static class d {

        private final Notification.Builder builder;

        public d(Context context) {
            builder = new Notification.Builder(context);
        }

        public d b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d d(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public d c(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d J(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public d a(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }

        public d a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public d n(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
