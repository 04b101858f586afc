/*
 * Fills the drawer's feedback form and sends it to a local feedback server, which starts before
 * each test and stops after it. A valid form is sent in the background, so the test polls until
 * the form closes and then checks each received field. A bad email is stopped inside the form. A
 * stopped server leads to an error toast with the form left open. Offline, the form never opens.
 */
package bralevia.kannad.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import bralevia.kannad.editor.widgets.ContactUsDialog;
import standin.FeedbackServer;

/**
 * The drawer's Feedback form, filled as a user does, against the feedback service stand-in.
 */
public class FeedbackTest extends EditorTestBase {

    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        server = startFeedback();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Drawer row 5 opens the form. The same name, phone and message are typed each time and only
     * the email varies. Send is then clicked, and the form is returned whether or not it is still
     * showing.
     */
    private Dialog fillForm(String email) {
        drawer(5);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof ContactUsDialog && form.isShowing());
        ((EditText) form.findViewById(R.id.contact_name)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.contact_email_id)).setText(email);
        ((EditText) form.findViewById(R.id.contact_phone)).setText("9876543210");
        ((EditText) form.findViewById(R.id.contact_message)).setText("Works well");
        form.findViewById(R.id.contact_btn_send).performClick();
        return form;
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), running the main looper each time so
     * that results posted from a background thread are handled. On timeout it returns quietly, and
     * the assertions after it fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void feedbackReachesTheServiceFieldByFieldAndTheFormCloses() throws Exception {
        Dialog form = fillForm("asha@example.com");
        waitFor(() -> !form.isShowing());
        assertFalse(form.isShowing());
        // Exactly one request reached the server. Its fields arrive under keys such as user_name
        // and app_info, and app_info carries the app name with version 1.0.
        assertEquals(1, server.received().size());
        Map<String, String> feedback = server.received().get(0);
        assertEquals("Asha Rao", feedback.get("user_name"));
        assertEquals("asha@example.com", feedback.get("user_email"));
        assertEquals("9876543210", feedback.get("user_phone"));
        assertEquals("Works well", feedback.get("user_message"));
        assertEquals("Kannada Editor - v1.0", feedback.get("app_info"));
        assertFalse(feedback.get("device_info").isEmpty());
        assertEquals("Android", feedback.get("device_type"));
        assertEquals("Thank you for your feedback", toast());
    }

    @Test
    public void anInvalidEmailGetsItsErrorAndNothingIsSent() throws Exception {
        Dialog form = fillForm("asha.example.com");
        EditText email = form.findViewById(R.id.contact_email_id);
        assertEquals(activity.getString(R.string.contact_msg_valid_email), email.getError().toString());
        // Waits a little, so that a send, had one started, could have reached the server before
        // the zero count is checked.
        Thread.sleep(200);
        assertTrue(form.isShowing());
        assertEquals(0, server.received().size());
    }

    @Test
    public void anUnreachableServiceToastsAndKeepsTheInput() throws Exception {
        // Stopping the server first makes the send fail to connect; the form reports this with a
        // toast.
        server.stop();
        Dialog form = fillForm("asha@example.com");
        String failed = activity.getString(R.string.msg_something_went_wrong);
        // The toast only comes after the failed request ends on another thread, so the test waits
        // for it.
        waitFor(() -> failed.equals(toast()));
        assertEquals(failed, toast());
        assertTrue(form.isShowing());
        assertEquals("Works well", ((EditText) form.findViewById(R.id.contact_message)).getText().toString());
    }

    @Test
    public void offlineTheFormDoesNotOpen() {
        // With no active network, the drawer row only shows a toast and creates no dialog.
        goOffline();
        drawer(5);
        assertEquals(activity.getString(R.string.msg_no_internet), toast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
