package bralevia.kannad.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

import bralevia.kannad.editor.service.MyFirebaseMessagingService;

/**
 * Push messages handed to the service as the push service would, and the editor they open.
 */
public class PushNotificationTest extends EditorTestBase {

    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    private NotificationManager notifications() {
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNotificationMessageIsShownAndOpensTheEditorWithIt() {
        service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(), "New words added"));
        assertNotNull(notifications().getNotificationChannel("channel_id_1"));
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Kannada Editor", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New words added", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(EditorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("New words added", open.getStringExtra("message"));
        activity = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
        idle();
        assertEquals("New words added", shadowOf(alert()).getMessage().toString());
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("key", "value"), null));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
