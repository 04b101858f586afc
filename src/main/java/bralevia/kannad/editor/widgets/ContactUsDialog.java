/*
 * A feedback form dialog: the user fills in name, email, phone and message, and Send posts them
 * with app and device details to a web service through Retrofit. The views exist only after
 * onCreate, which super.show() triggers on first display. Until then setTypeface only stores its
 * typeface, and onCreate applies it at the end. Send checks connectivity, then isValid, then calls
 * wsPostFeedback. A non-cancelable progress dialog covers the call, and a successful reply clears
 * the fields and closes the dialog.
 */
package bralevia.kannad.editor.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bralevia.kannad.editor.R;
import bralevia.kannad.editor.common.CommonClass;
import bralevia.kannad.editor.ws.Response.ResponseFeedback;
import bralevia.kannad.editor.ws.RestApi;
import bralevia.kannad.editor.ws.kannadaEditorAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsDialog extends Dialog {
    String dataURL;
    PackageInfo pInfo;
    String[] contactProperty = {"", "", "", "", "", "", "", "", "", ""};
    /**
     * Created in onCreate and used by the Send handler and the request callback, so neither can
     * work before the dialog has been shown once.
     */
    private CommonClass commonClass;


    private Button btnSend, btnReset;
    private ImageView btnClose;
    private EditText etName, etEmailId, etPhone, etMessage;
    private Typeface tf;
    private Context context;
    private Activity activity;
    private TextView tvTitle, tvSubTitle;
    private ProgressDialog mLoader;

    public ContactUsDialog(Context context) {
        super(context);
        // The cast below needs the context to be an Activity; any other Context makes construction
        // throw ClassCastException. The activity is later passed to showToast for server messages.
        this.context = context;
        this.activity = (Activity) this.context;
    }

    /**
     * Before onCreate the views are null, so the typeface is only kept in tf and applied at the
     * end of onCreate. After that it goes straight to the title (bold), subtitle, four fields and
     * two buttons. tvTitle alone is tested as the sign that the views exist.
     */
    public void setTypeface(Typeface tf) {
        if (tvTitle != null) {
            tvTitle.setTypeface(tf, Typeface.BOLD);
            tvSubTitle.setTypeface(tf);
            etName.setTypeface(tf);
            etEmailId.setTypeface(tf);
            etPhone.setTypeface(tf);
            etMessage.setTypeface(tf);
            btnSend.setTypeface(tf);
            btnReset.setTypeface(tf);
        } else {
            this.tf = tf;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because Android refuses window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // A transparent window background leaves only the layout's own shape visible, without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.layout_dialog_contact_us);
        commonClass = new CommonClass(context);
        try {
            // On NameNotFoundException the trace is printed and pInfo stays null.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tvTitle = findViewById(R.id.contact_app_name);
        tvSubTitle = findViewById(R.id.contact_title);

        etName = findViewById(R.id.contact_name);
        etEmailId = findViewById(R.id.contact_email_id);
        etPhone = findViewById(R.id.contact_phone);
        etMessage = findViewById(R.id.contact_message);
        btnSend = findViewById(R.id.contact_btn_send);
        btnSend.setClickable(false);
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Connectivity is checked first and the fields second; a request is sent only when
                // both pass, otherwise the user gets a toast or a field error.
                if (commonClass.isOnline()) {
                    if (isValid()) {
                        wsPostFeedback();
                    }
                } else {
                    commonClass.showToast(activity, getContext().getString(R.string.msg_no_internet));
                }

            }
        });

        // Placed after the four fields are found, since reset touches only them, and before the
        // TextWatchers below are attached.
        reset();

        // Each watcher clears its field's error mark on any edit, so an error set by isValid
        // disappears as soon as the user types there.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etName.setError(null, null);
            }
        });
        etEmailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etEmailId.setError(null, null);
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etPhone.setError(null, null);
            }
        });

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etMessage.setError(null, null);
            }
        });
        btnReset = findViewById(R.id.contact_btn_reset);
        btnReset.setClickable(false);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        btnClose = findViewById(R.id.contact_btn_close);
        btnClose.setClickable(false);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Replays a typeface set before the views existed; it must come after every view,
        // including btnReset, has been found.
        if (tf != null) {
            setTypeface(tf);
        }

        // Taps outside do not close the dialog; the close icon and the back key still do.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Checks the fields from top to bottom on trimmed text and stops at the first failure, marking
     * only that field and moving focus to it, so at most one error shows at a time. For example, a
     * valid name and email with phone '12345' fail the length test (5 < 10), and the message is
     * never checked.
     */
    private boolean isValid() {
        boolean isValid = false;
        if (etName.getText().toString().trim().equalsIgnoreCase("")) {
            etName.setError(context.getString(R.string.contact_msg_name));
            etName.requestFocus();
        } else if (!commonClass.checkName(etName.getText().toString().trim())) {
            etName.requestFocus();
            etName.setError(context.getString(R.string.contact_msg_name_validate));
        } else if (etEmailId.getText().toString().trim().equalsIgnoreCase("")) {
            etEmailId.setError(context.getString(R.string.contact_msg_email));
            etEmailId.requestFocus();
        } else if (!commonClass.checkEmail(etEmailId.getText().toString().trim())) {
            etEmailId.requestFocus();
            etEmailId.setError(context.getString(R.string.contact_msg_valid_email));
        } else if (etPhone.getText().toString().trim().equalsIgnoreCase("")) {
            etPhone.setError(context.getString(R.string.contact_msg_mobile));
            etPhone.requestFocus();
        } else if (etPhone.getText().toString().trim().length() < 10) {
            etPhone.requestFocus();
            etPhone.setError(context.getString(R.string.contact_msg_valid_phone));
        } else if (etMessage.getText().toString().trim().equalsIgnoreCase("")) {
            etMessage.setError(context.getString(R.string.contact_msg_message));
            etMessage.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Once the watchers are attached, each setText here also fires them and clears any error mark.
     * Focus returns to the name field.
     */
    public void reset() {
        etName.setText("");
        etEmailId.setText("");
        etPhone.setText("");
        etMessage.setText("");
        etName.requestFocus();
    }

    /**
     * When the model string starts with the manufacturer (a case-sensitive test), only the
     * capitalized model is returned; otherwise manufacturer, model and SDK level are joined.
     * Example: manufacturer 'maker' with model 'M1' on SDK 28 gives 'Maker - M1(OS: 28)', while
     * model 'maker M1' gives 'Maker M1'.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " - " + model + "(OS: " + Build.VERSION.SDK + ")";
        }
    }

    /**
     * Uppercases only the first character and leaves the rest as it is. Null or empty input gives
     * an empty string, and a string whose first letter is already uppercase comes back unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private void wsPostFeedback() {
        // Each request gets a new non-cancelable loader, which blocks further taps on Send until
        // the callback dismisses it.
        mLoader = new ProgressDialog(getContext());
        mLoader.setMessage(getContext().getString(R.string.msg_loading));
        mLoader.setCancelable(false);
        mLoader.show();

        // The values are sent untrimmed, even though isValid tested the trimmed text.
        String username = etName.getText().toString();
        String useremail = etEmailId.getText().toString();
        String userphone = etPhone.getText().toString();
        String usermessage = etMessage.getText().toString();
        // Joins the app name, ' - v' and the version name; version name 1.2 gives '<app name> -
        // v1.2'.
        String appinfo = context.getString(R.string.app_name)+" - "+"v"+CommonClass.getAppVersionName(context);
        String deviceinfo = getDeviceName();
        String devicetype = "Android";

        kannadaEditorAPI api = RestApi.createAPI();
        // Argument order follows the API method: phone comes before message.
        Call<ResponseFeedback> call = api.feedback(username, useremail, userphone, usermessage, appinfo, deviceinfo, devicetype);
        call.enqueue(new Callback<ResponseFeedback>() {
            @Override
            public void onResponse(Call<ResponseFeedback> call, @NonNull Response<ResponseFeedback> response) {
                try {
                    // On success the loader closes, a non-null server message is shown as a toast,
                    // and the form is cleared and closed. A null body makes the message access
                    // throw into the catch.
                    if (response.isSuccessful()) {
                        if (mLoader != null && mLoader.isShowing()) {
                            mLoader.dismiss();
                        }
                        if (response.body().message != null) {
                            commonClass.showToast(activity, response.body().message);
                        }
                        reset();
                        dismiss();
                    } else {
                        // For a non-2xx response Retrofit leaves body() null, so this throws. The
                        // catch then dismisses the loader and tells the user the send failed.
                        if (response.body().message != null) {
                            commonClass.showToast(activity, response.body().message);
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Any exception in the block above, including one from a null body, ends with
                    // the loader closed and the generic error toast on the dialog's context.
                    if (mLoader != null && mLoader.isShowing()) {
                        mLoader.dismiss();
                    }
                    commonClass.showToast(getContext(), getContext().getString(R.string.msg_something_went_wrong));
                } finally {
                    // Runs on every path, including the early return, so the loader is closed in
                    // each case; the isShowing test keeps it from being dismissed twice.
                    if (mLoader != null && mLoader.isShowing()) {
                        mLoader.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseFeedback> call, @NonNull Throwable t) {
                // Retrofit calls this when no HTTP response was obtained, for example on a network
                // error. The loader closes and the generic error toast is shown.
                if (mLoader != null && mLoader.isShowing()) {
                    mLoader.dismiss();
                }
                commonClass.showToast(getContext(), getContext().getString(R.string.msg_something_went_wrong));
                t.printStackTrace();
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so the fields exist only after this
        // call; clearing them before it would hit null views the first time. Each showing
        // therefore starts with an empty form and focus on the name field.
        super.show();
        etName.setText("");
        etMessage.setText("");
        etEmailId.setText("");
        etPhone.setText("");
        etName.requestFocus();
    }
}
