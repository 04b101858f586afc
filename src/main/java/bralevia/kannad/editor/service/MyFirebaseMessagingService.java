/*
 * Turns incoming Firebase Cloud Messaging notification payloads into local system notifications
 * that open EditorActivity. onMessageReceived passes a non-null notification body to
 * sendNotification, which hands it to displayNotificationCommon. That method builds the
 * notification, registers the channel on Android 8.0 and later, and posts it. The message text is
 * used both as the visible content and as a "message" extra on the launch intent.
 */
package bralevia.kannad.editor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import bralevia.kannad.editor.EditorActivity;
import bralevia.kannad.editor.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A message with no notification part, or one without a body, is logged and otherwise
        // ignored.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            Log.d(TAG, "From: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(String messageBody) {
        Log.e(TAG, "messageBody==" + messageBody);
        displayNotificationCommon(this, messageBody);
    }


    public void displayNotificationCommon(@NonNull Context context, String notificationMsg) {
        final Intent noteIntent = new Intent(context, EditorActivity.class);
        // CLEAR_TASK together with NEW_TASK starts EditorActivity in a fresh task and discards the
        // activities already in it.
        noteIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        noteIntent.putExtra("message", notificationMsg);
        final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

        // The millisecond clock, truncated to int, serves as both the PendingIntent request code
        // and the notification id. Each message therefore gets its own notification and its own
        // intent instead of replacing an earlier one's extras.
        int id = (int) System.currentTimeMillis();
        Log.e("notificationMsg==>", notificationMsg + "");

        // FLAG_UPDATE_CURRENT refreshes the extra if a PendingIntent with the same request code
        // already exists.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, id, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder;

            // On Android 8.0 and later a notification is shown only when its channel exists; the
            // channel is created further down, before notify.
            String channelId = "channel_id_1";
            // Create a notification for the given channel id.
            mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelId);
            mBuilder.setContentTitle(context.getString(R.string.app_name));
            mBuilder.setTicker(context.getString(R.string.app_name));
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContentText(notificationMsg);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
            } else {
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
            }

            mBuilder.setLargeIcon(icon);
            mBuilder.setContentIntent(pendingIntent);

            // Tapping the notification dismisses it.
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);

            // Priority applies before Android 8.0; later versions take IMPORTANCE_HIGH from the
            // channel instead.
            mBuilder.setPriority(Notification.PRIORITY_HIGH);

            // BigTextStyle lets a long message expand instead of being cut to one line.
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMsg));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // repeating this for every message leaves a single channel.
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Issue the notification
        NotificationManagerCompat mNotificationManager =NotificationManagerCompat.from(context);
        mNotificationManager.notify(id, mBuilder.build());
    }
}
