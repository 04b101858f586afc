/*
 * Drives EditorActivity through its everyday jobs the way a user does: save, open, new, clear,
 * share, format, the info dialogs, the store links, and the back and home buttons. Each test
 * starts from the fresh editor that EditorTestBase builds. It acts through that class's menu,
 * drawer and dialog helpers. Then it checks the latest toast or dialog, the editor's text and the
 * database. Saved rows are read through a new DatabaseHelper each time, so every check sees what
 * is actually stored.
 */
package bralevia.kannad.editor;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import bralevia.kannad.editor.database.DatabaseHelper;
import bralevia.kannad.editor.object.Editor;
import bralevia.kannad.editor.widgets.AboutUsDialog;
import bralevia.kannad.editor.widgets.AppInfoDialog;
import bralevia.kannad.editor.widgets.HowToWorkDialog;
import bralevia.kannad.editor.widgets.LoadingDialog;

public class EditorJobsTest extends EditorTestBase {

    /**
     * The editor's current text as a plain String, for comparing against literals.
     */
    private String text() {
        return editor.getText().toString();
    }

    private List<Editor> saved() {
        // Reads straight from the database. The rows come back newest first, as the open-list test
        // shows, so get(0) is the most recent row.
        return new DatabaseHelper(activity).getAllSavedData();
    }

    /**
     * Inserts a row directly with a chosen timestamp, bypassing the editor, so a test controls the
     * order of rows. insert returns the new row id, narrowed to int to match the ids passed
     * elsewhere.
     */
    private int saveAt(String data, String dateTime) {
        ContentValues values = new ContentValues();
        values.put(Editor.DATA, data);
        values.put(Editor.DATE_TIME, dateTime);
        return (int) new DatabaseHelper(activity).getWritableDatabase().insert(Editor.TABLE_NAME, null, values);
    }

    private void chooseInOpenList(int id) {
        // Calls onActivityResult as if OpenListActivity had returned this id under "page_status",
        // skipping the list screen itself; the idle lets any dialog the editor raises appear.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("page_status", id));
        idle();
    }

    @Test
    public void saveInsertsThenUpdatesTheOpenedTextAndRefusesBlank() {
        int older = saveAt("first", "2026-01-01 10:00:00");
        editor.setText("   ");
        menu(R.id.action_save);
        assertEquals(activity.getString(R.string.msg_write_something_save), toast());
        assertEquals(1, saved().size());

        // This text equals the older row's data, yet a save from a fresh editor still inserts; it
        // does not match rows by content.
        editor.setText("first");
        menu(R.id.action_save);
        assertEquals(activity.getString(R.string.msg_save_success), toast());
        editor.setText("first and more");
        menu(R.id.action_save);
        assertEquals(activity.getString(R.string.msg_update_success), toast());
        // Two rows, not three: the second save updated the row that the first save created.
        assertEquals(2, saved().size());
        assertEquals("first and more", saved().get(0).getData());
        assertEquals("first", new DatabaseHelper(activity).getSavedData(older).getData());
    }

    @Test
    public void saveWorksAfterTheDatabaseIsUpgraded() {
        DatabaseHelper helper = new DatabaseHelper(activity);
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        editor.setText("after upgrade");
        menu(R.id.action_save);
        assertEquals(activity.getString(R.string.msg_save_success), toast());
        assertEquals("after upgrade", saved().get(0).getData());
    }

    @Test
    public void openListsNewestFirstAndLoadsTheTappedText() {
        saveAt("older text", "2026-01-01 10:00:00");
        saveAt("newer text", "2026-02-01 10:00:00");
        // Drawer row 1 starts OpenListActivity for a result. The test takes that very intent and
        // builds the list from it, so the result can be fed back against the same request.
        drawer(1);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        OpenListActivity list = Robolectric.buildActivity(OpenListActivity.class, request).setup().get();
        ListView rows = list.findViewById(R.id.lv_saved);
        // Row 0 is the newest text. text2 holds the relative date, whose wording depends on the
        // current time, so the test only checks that it is non-empty.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("newer text", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((TextView) first.findViewById(android.R.id.text2)).getText().length() > 0);

        // Tapping row 1, the older text, finishes the list with that id as the result.
        // receiveResult then delivers the result to the editor, which loads the text.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertTrue(list.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        assertEquals("older text", text());
    }

    @Test
    public void openWithUnsavedChangesAsksYesNoCancel() {
        int chosen = saveAt("chosen", "2026-01-01 10:00:00");
        editor.setText("draft");
        chooseInOpenList(chosen);
        press(BUTTON_NEGATIVE);
        assertEquals("draft", text());

        chooseInOpenList(chosen);
        press(BUTTON_POSITIVE);
        assertEquals("chosen", text());
        assertEquals(2, saved().size());

        // Editing the loaded text makes it unsaved again, so opening it once more asks again.
        editor.setText("chosen, edited");
        chooseInOpenList(chosen);
        press(BUTTON_NEUTRAL);
        assertEquals("chosen", text());
        assertEquals(2, saved().size());
        assertEquals("chosen", new DatabaseHelper(activity).getSavedData(chosen).getData());
    }

    @Test
    public void openListDeletesOnLongPressAndSaysWhenNoneSaved() {
        saveAt("only one", "2026-01-01 10:00:00");
        OpenListActivity list = Robolectric.buildActivity(OpenListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_saved);
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_saved).getVisibility());
        // The listener is called directly with a null view. That is enough, because the handler
        // reads the item from the parent by position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        press(BUTTON_POSITIVE);
        assertEquals(0, saved().size());
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_saved).getVisibility());
    }

    @Test
    public void newAsksAboutUnsavedChangesElseEmpties() {
        editor.setText("draft");
        drawer(0);
        press(BUTTON_NEGATIVE);
        assertEquals("draft", text());
        drawer(0);
        press(BUTTON_NEUTRAL);
        assertEquals("", text());
        assertEquals(0, saved().size());

        editor.setText("kept draft");
        drawer(0);
        press(BUTTON_POSITIVE);
        assertEquals("", text());
        assertEquals("kept draft", saved().get(0).getData());

        chooseInOpenList(saved().get(0).getId());
        assertEquals("kept draft", text());
        AlertDialog asked = alert();
        drawer(0);
        // The same alert object still being the latest shows that New raised no new dialog.
        assertSame(asked, alert());
        assertEquals("", text());
    }

    @Test
    public void backClosesPopupThenAsksAboutUnsavedChanges() {
        View popup = activity.findViewById(R.id.popupdata);
        popup.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(activity.isFinishing());

        editor.setText("draft");
        activity.onBackPressed();
        press(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals("draft", text());
        activity.onBackPressed();
        press(BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
        assertEquals(0, saved().size());

        // A finishing activity cannot be reused, so a new editor is started and its text field is
        // read again.
        activity = startAgain();
        editor = activity.findViewById(R.id.editor_view);
        editor.setText("save me");
        activity.onBackPressed();
        press(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals("save me", saved().get(0).getData());

        activity = startAgain();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearAsksThenEmptiesFromMenuAndDrawerButNotBlank() {
        editor.setText("  ");
        menu(R.id.action_clear);
        assertNull(alert());

        editor.setText("some text");
        menu(R.id.action_clear);
        press(BUTTON_POSITIVE);
        assertEquals("", text());
        assertEquals(activity.getString(R.string.msg_clear), toast());

        editor.setText("more text");
        drawer(2);
        press(BUTTON_NEGATIVE);
        assertEquals("more text", text());
        drawer(2);
        press(BUTTON_POSITIVE);
        assertEquals("", text());
    }

    @Test
    public void shareSendsTheTextThroughAChooserButNotBlank() {
        menu(R.id.action_share);
        assertEquals(activity.getString(R.string.msg_write_something_share), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        editor.setText(" ನಮಸ್ತೆ ");
        menu(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("ನಮಸ್ತೆ", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void formatDialogsApplyStoreAndComeBackAtTheNextStart() {
        menu(R.id.menu_text_size);
        SeekBar seek = (SeekBar) shadowOf(alert()).getView();
        seek.setProgress(40);
        seek.setProgress(100);
        seek.setProgress(15);
        assertEquals(40f, editor.getTextSize(), 0.01f);
        menu(R.id.menu_text_alignment);
        // Item 1 of the alignment list gives TOP|CENTER and item 1 of the line-spacing list gives
        // a multiplier of 2, as the loop below checks.
        shadowOf(alert()).clickOnItem(1);
        menu(R.id.menu_text_line_spacing);
        shadowOf(alert()).clickOnItem(1);
        menu(R.id.menu_text_style);
        // Item 3 of the style list is BOLD_ITALIC.
        shadowOf(alert()).clickOnItem(3);

        // The loop checks both the current editor and a newly started one; the new editor can only
        // have the format from what was stored.
        for (EditText view : new EditText[]{editor, startAgain().findViewById(R.id.editor_view)}) {
            assertEquals(40f, view.getTextSize(), 0.01f);
            assertEquals(Gravity.TOP | Gravity.CENTER, view.getGravity());
            assertEquals(2f, view.getLineSpacingMultiplier(), 0.01f);
            assertEquals(Typeface.BOLD_ITALIC, view.getTypeface().getStyle());
        }
        menu(R.id.menu_text_style);
        // Reopening the style dialog preselects the stored choice, item 3.
        assertEquals(3, alert().getListView().getCheckedItemPosition());
    }

    @Test
    public void infoDialogsOpenAndClose() {
        // Drawer rows 3 and 4 open the app-info and about dialogs, and each closes through its
        // close view. The app-info text includes the version name 1.0.
        drawer(3);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof AppInfoDialog && info.isShowing());
        assertTrue(((TextView) info.findViewById(R.id.app_info_desc_txt)).getText().toString().contains("1.0"));
        info.findViewById(R.id.app_info_popup_close).performClick();
        assertFalse(info.isShowing());

        drawer(4);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutUsDialog && about.isShowing());
        about.findViewById(R.id.about_us_popup_close).performClick();
        assertFalse(about.isShowing());

        // HowToWorkDialog keeps a description set before show(), and LoadingDialog keeps its
        // message.
        HowToWorkDialog howTo = new HowToWorkDialog(activity);
        howTo.setDescription("typed before show");
        howTo.show();
        assertEquals("typed before show", ((TextView) howTo.findViewById(R.id.work_desc_txt)).getText().toString());
        howTo.findViewById(R.id.work_popup_close).performClick();
        assertFalse(howTo.isShowing());

        LoadingDialog loading = new LoadingDialog(activity);
        loading.setMessage("Please wait");
        loading.show();
        assertEquals("Please wait", ((TextView) loading.findViewById(R.id.loading_msg)).getText().toString());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreElseItsWebPageAndNeedInternet() {
        drawer(6);
        assertEquals("market://details?id=bralevia.kannad.editor", shadowOf(activity).getNextStartedActivity().getDataString());
        drawer(7);
        assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[] pages = {"https://play.google.com/store/apps/details?id=bralevia.kannad.editor",
                "https://play.google.com/store/search?q=pub:ExamplePublisher"};
        for (String page : pages) {
            // A made-up browser activity is registered for each page URL so that this view intent
            // resolves.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "browser.Main";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        drawer(6);
        assertEquals(pages[0], shadowOf(activity).getNextStartedActivity().getDataString());
        drawer(7);
        assertEquals(pages[1], shadowOf(activity).getNextStartedActivity().getDataString());

        goOffline();
        drawer(6);
        assertEquals(activity.getString(R.string.msg_no_internet), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeButtonOpensTheDrawerHidingTheKeyboardWhileTheFailedAdStaysHidden() {
        assertEquals(View.GONE, activity.findViewById(R.id.ads).getVisibility());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editor, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawerLayout.isDrawerOpen(activity.findViewById(R.id.mDrawer)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
