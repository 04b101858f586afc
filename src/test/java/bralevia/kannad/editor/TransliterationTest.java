package bralevia.kannad.editor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Typing through the editor as a keyboard does, against the input-tools stand-in.
 */
public class TransliterationTest extends EditorTestBase {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = startInputTools();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private void type(String typed) {
        editor.getText().insert(editor.getSelectionStart(), typed);
        idle();
    }

    private String text() {
        return editor.getText().toString();
    }

    @Test
    public void aDelimiterTurnsTheWordIntoKannada() {
        type("namaste");
        type(" ");
        assertEquals("ನಮಸ್ತೆ ", text());
        assertEquals(text().length(), editor.getSelectionStart());
        type("naanu");
        type(",");
        assertEquals("ನಮಸ್ತೆ ನಅನು,", text());
    }

    @Test
    public void backspaceBringsBackTheWordAndATappedSuggestionTakesItsPlace() {
        type("naanu");
        type(" ");
        int at = editor.getSelectionStart();
        editor.getText().delete(at - 1, at);
        idle();
        assertEquals("naanu", text());
        View popup = activity.findViewById(R.id.popupdata);
        assertEquals(View.VISIBLE, popup.getVisibility());
        ListView suggestions = activity.findViewById(R.id.lvdata);
        assertEquals(3, suggestions.getAdapter().getCount());
        assertEquals("ನಾನು", suggestions.getAdapter().getItem(2));

        suggestions.performItemClick(suggestions.getAdapter().getView(2, null, suggestions), 2, 2);
        assertEquals("ನಾನು ", text());
        assertEquals(View.GONE, popup.getVisibility());
        type("hosa");
        type(" ");
        assertEquals("ನಾನು ಹೊಸ ", text());
    }

    @Test
    public void wordsGoOnConvertingAfterFiveHundredLookups() {
        for (int i = 0; i < 500; i++) {
            type("namaste");
            type(" ");
            editor.setText("");
        }
        type("namaste");
        type(" ");
        assertEquals("ನಮಸ್ತೆ ", text());
    }

    @Test
    public void offlineEachEditToastsAndNothingIsConverted() {
        goOffline();
        type("namaste");
        type(" ");
        assertEquals("namaste ", text());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.msg_start_internet, "Kannada"), toast());
    }

    @Test
    public void anUnreachableServerLeavesTheWordAsTyped() throws IOException {
        String serverUrl = System.getProperty("kannad.inputtools.url");
        startInputTools().stop(0);
        try {
            type("namaste");
            type(" ");
            assertEquals("namaste ", text());
        } finally {
            System.setProperty("kannad.inputtools.url", serverUrl);
        }
    }
}
