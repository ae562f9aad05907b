package com.elvovik.fgps;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

public class ForegroundService extends Service {
    public static boolean isRunning = false;

    @Override
    public void onCreate() {
        // The service is being created
        super.onCreate();


    }

    @Override
    public IBinder onBind(Intent intent) {
        // A client is binding to the service with bindService()
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is starting, due to a call to startService()
        if (intent == null) {
            // restarted by the system after a kill: no action to take
            return START_STICKY;
        }
        if (intent.getAction().equals("com.example.foregroundservice.action.startforeground")) {
            Log.i("ForegroundService", "Received Start Foreground Intent ");

            showForegroundNotification();
            Toast.makeText(this, "Service Started!", Toast.LENGTH_SHORT).show();

        } else if (intent.getAction().equals("com.example.foregroundservice.action.stopforeground")) {
            Log.i("ForegroundService", "Received Stop Foreground Intent");
            //Stop foreground service and remove the notification.
            stopForeground(true);
            //Stop the foreground service.
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ForegroundService", "In onDestroy");
        Toast.makeText(this,"Service Detroyed!", Toast.LENGTH_SHORT).show();
    }


    private void showForegroundNotification() {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction("com.elvovik.fgps.MainActivity");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle("Go Fake GPS")
                .setTicker("Fake Running")
                .setContentText("Fake Running")

                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(
                        Bitmap.createScaledBitmap(icon, 128, 128, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();

        startForeground(
                101,
                notification);
    }
}
