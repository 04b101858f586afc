/*
 * Starts the app as the launcher would, by resolving the package's launch intent to its activity
 * class. It checks the first screen: the editor, its title, the drawer rows, the version label and
 * the how-to dialog. It then stores format settings in MyPref and launches again to check that
 * they apply and that no dialog opens. Two local HTTP servers start once for the class, and the
 * first screen is written to a PNG file.
 */
package bralevia.kannad.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import bralevia.kannad.editor.widgets.DrawerItem;
import bralevia.kannad.editor.widgets.HowToWorkDialog;

/**
 * The start: the launcher entry of the manifest opens the editor, as Android starts the app. The
 * README's start command runs this class; it starts the stand-in servers of stubs/ and saves the
 * screen as target/editor-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStartTest {

    /**
     * Runs once before any test in the class. The servers and the system properties pointing at
     * them then last for the whole class.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        EditorTestBase.startInputTools();
        EditorTestBase.startFeedback();
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the activity that the manifest marks as the launcher, so
        // this follows the manifest instead of naming EditorActivity directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs the tasks posted during start, such as showing the how-to dialog, before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherOpensEditorWithHowToOnFirstStartAndStoredFormat() throws Exception {
        Activity activity = launch();
        assertEquals(EditorActivity.class, activity.getClass());
        assertEquals(Color.parseColor("#AD011C"), activity.getWindow().getStatusBarColor());
        assertEquals(activity.getString(R.string.editor_title),
                ((EditorActivity) activity).getSupportActionBar().getTitle());
        ListView drawer = activity.findViewById(R.id.drawer_list_left);
        // Eight drawer rows; row 5 is Feedback, which FeedbackTest opens by the same position.
        assertEquals(8, drawer.getAdapter().getCount());
        assertEquals("Feedback", ((DrawerItem) drawer.getAdapter().getItem(5)).getItemName());
        assertEquals("Version - 1.0", ((TextView) activity.findViewById(R.id.tv_appversion)).getText().toString());
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertTrue(howTo instanceof HowToWorkDialog && howTo.isShowing());
        saveScreen(activity, new File("target/editor-start.png"));

        // commit writes synchronously, so the settings are in place before the second launch.
        // FontSize 30 shows as text size 30, RIGHT alignment as TOP|RIGHT, and TextLineSpacing 2
        // as a multiplier of 2.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putFloat("FontSize", 30).putInt("FontAlignment", Gravity.RIGHT)
                .putInt("TextLineSpacing", 2).putInt("TextStyle", Typeface.BOLD).commit();
        // Clearing the record of dialogs means a null latest dialog below proves that the second
        // launch opened none.
        ShadowDialog.reset();
        EditText editor = launch().findViewById(R.id.editor_view);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(30f, editor.getTextSize(), 0.01f);
        assertEquals(Gravity.TOP | Gravity.RIGHT, editor.getGravity());
        assertEquals(2f, editor.getLineSpacingMultiplier(), 0.01f);
        assertEquals(Typeface.BOLD, editor.getTypeface().getStyle());
        assertFalse(editor.getText().length() > 0);
    }

    /**
     * Draws the decor view into an ARGB bitmap of the view's own size and writes it as PNG at
     * quality 100. The file's folder must already exist, because FileOutputStream does not create
     * it.
     */
    static void saveScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
