/*
 * Gives each editor test the same start. The first-start flag in MyPref is set, then a new
 * EditorActivity is built and its text field is kept. The helpers act through the app's own entry
 * points: onCreateOptionsMenu with onOptionsItemSelected, or performItemClick on the drawer list.
 * Each helper runs the main looper afterwards, so dialogs and toasts are in place before a test
 * reads them. Two static helpers start local HTTP servers and point system properties at them.
 */
package bralevia.kannad.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.FeedbackServer;
import standin.InputToolsServer;

/**
 * Shared set-up: the editor after its first start (the how-to dialog already seen), with helpers
 * that act as its user does: the app's own menu, the drawer rows, the shown dialog's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

    protected EditorActivity activity;
    protected EditText editor;

    @Before
    public void startEditor() {
        // Written before the activity is built, so the start already finds the flag; commit makes
        // the write synchronous.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putInt("WorkOnFirstLoad", 1).commit();
        activity = startAgain();
        editor = activity.findViewById(R.id.editor_view);
    }

    /**
     * Starts the input-tools stand-in of stubs/ and points the app's setting at it.
     */
    static HttpServer startInputTools() throws IOException {
        HttpServer server = InputToolsServer.start();
        // The port is read from the bound server, so any free port works.
        System.setProperty("kannad.inputtools.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + InputToolsServer.PATH);
        return server;
    }

    /**
     * Starts the feedback service stand-in of stubs/ and points the app's setting at it.
     */
    static FeedbackServer startFeedback() throws IOException {
        FeedbackServer server = new FeedbackServer().start();
        System.setProperty("kannad.webservice.path", server.baseUrl());
        return server;
    }

    protected EditorActivity startAgain() {
        // setup() runs create, start and resume and makes the window visible.
        EditorActivity started = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        return started;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void menu(int id) {
        Menu menu = new RoboMenu(activity);
        // A new RoboMenu is filled each time, so the item found is the app's own menu item for
        // that id.
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
        idle();
    }

    protected void drawer(int position) {
        ListView list = activity.findViewById(R.id.drawer_list_left);
        // getView builds a row to pass as the clicked view; the position is used as both the
        // position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void press(int button) {
        // Presses a button on the most recent AlertDialog. With no alert shown, alert() returns
        // null and this throws.
        alert().getButton(button).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes CommonClass.isOnline return false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
