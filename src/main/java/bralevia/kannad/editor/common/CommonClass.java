/*
 * Gathers small helpers for the editor screen: a network check, the stored push key and any pushed
 * message, store intents, toasts and alerts, hiding the soft keyboard, and checks on form input.
 * The instance methods read the Context given to the constructor. checkPendingNotification and
 * displayNotification also cast it to Activity, so they need it to be one. The two static methods
 * take their Context as an argument instead.
 */
package bralevia.kannad.editor.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import bralevia.kannad.editor.R;

/**
 * Helpers shared by the editor screen and its dialogs. The context is the Activity that made it.
 */
public class CommonClass {

    private Context context;

    public CommonClass(Context context) {
        this.context = context;
    }

    public static String getAppVersionName(Context context) {
        // Any failure to look up the package info, such as an unknown package name, yields an
        // empty string instead of an exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void viewInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that exists but is not
        // connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * The push key kept in the app's preferences, or null when none is stored.
     */
    public String getSessionPushKey() {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("PushKey", null);
    }

    /**
     * True when the activity was opened from a push notification, which puts its text in the
     * extra "message".
     */
    public boolean checkPendingNotification() {
        return ((Activity) context).getIntent().getStringExtra("message") != null;
    }

    public void displayNotification() {
        showAlert(((Activity) context).getIntent().getStringExtra("message"));
    }

    public Intent getRateNowIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    public Intent getMoreAppsIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
    }

    public boolean isEmpty(EditText editText) {
        // Trimming first means whitespace-only text counts as empty: "   " trims to length 0.
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * Uses the context passed in, not the field, so a caller can show the toast from a different
     * context.
     */
    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void displayAlert(int messageId) {
        showAlert(context.getString(messageId));
    }

    /**
     * The OK button has a null listener, so pressing it only dismisses the dialog.
     */
    private void showAlert(CharSequence message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public boolean checkName(String name) {
        // matches() must cover the whole string: "Ab Cd" passes; "" fails because + needs at least
        // one character; "A-b" fails on the hyphen.
        return name.matches("[a-zA-Z ]+");
    }

    public boolean checkEmail(String email) {
        // The pattern must match the whole input, so text with no @, such as a dotted name alone,
        // fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
