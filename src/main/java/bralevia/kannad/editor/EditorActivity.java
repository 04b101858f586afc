package bralevia.kannad.editor;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import bralevia.kannad.editor.adapter.PopUpAdapter;
import bralevia.kannad.editor.common.CommonClass;
import bralevia.kannad.editor.database.DatabaseHelper;
import bralevia.kannad.editor.object.Editor;
import bralevia.kannad.editor.widgets.AboutUsDialog;
import bralevia.kannad.editor.widgets.AppInfoDialog;
import bralevia.kannad.editor.widgets.ContactUsDialog;
import bralevia.kannad.editor.widgets.CustomDrawerAdapter;
import bralevia.kannad.editor.widgets.DrawerItem;
import bralevia.kannad.editor.widgets.HowToWorkDialog;

import org.apache.commons.io.IOUtils;

public class EditorActivity extends AppCompatActivity {
    /**
     * Request code for OpenListActivity; onActivityResult only handles results carrying this code.
     */
    private static final int OPEN_REQUEST = 1;
    /**
     * Bundle key from which onCreate restores pendingPublishReauthorization when the activity is
     * recreated.
     */
    private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    private String TAG = "EDITOR";
    private EditText mEditorView;
    private AdView mAdView;
    /**
     * Database id of the document in the editor; 0 or below means it has not been stored yet, so
     * onSave inserts a new record instead of updating one.
     */
    private int current_data_id = 0;
    /**
     * Text as last saved or loaded; New, Open and Back compare it with the editor text, ignoring
     * case, to decide whether to ask about unsaved changes, so an edit that only changes letter
     * case counts as saved.
     */
    private String savedData = "";

    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawer;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    //Drawer
    private List<DrawerItem> drawerItemList;

    private String shareMessage;

    private DatabaseHelper DB;
    private CommonClass CC;

    SharedPreferences myPref;
    private TextView tv_appversion;

    /**
     * Characters that end a word: typing one after a word starts a lookup, and the backward scans
     * in ChangeString and ChangeStringBackSpace stop at the first one they meet.
     */
    private ArrayList<Character> delimeterList = new ArrayList<Character>();

    private String[][] strKannadaSuggestion;

    Typeface tf;

    /**
     * Copy of the editor text taken at the start of each lookup; the replace calls change it in
     * place, so after a replacement it equals the text put in the editor, and a later popup choice
     * edits that copy.
     */
    private StringBuffer OldMainString;

    /**
     * Lengths of the word replaced and of its replacement, set by each replace call and used to
     * place the cursor after a backspace replacement.
     */
    private int OldWordLength = 0, NewWordLength = 0;
    /**
     * Bounds of the word being replaced: posBfrOldWord is its first index and posAftrOldWord the
     * end of the range to replace; posAftrNewWord is where the cursor goes once the replacement is
     * written.
     */
    private int posBfrOldWord = 0, posAftrOldWord = 0, posAftrNewWord = 0;
    /**
     * The word found by the last lookup and the text before and after it; the popup click handler
     * passes these to replaceWordFromSuggestion.
     */
    private String TextBeforeWord = "", OldWord = "", NewWord = "", TextAfterWord = "";
    private boolean pendingPublishReauthorization = false;
    /**
     * listView1 shows suggestions inside rlPopUp, the popup the watcher shows after a backspace
     * and hides on other edits, on taps in the text and on Back.
     */
    private ListView listView1;
    private RelativeLayout rlPopUp;
    /**
     * Raw, untrimmed input of the latest LoadViewTask, written on its background thread and used
     * to build every result it returns.
     */
    private String tmpString;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // API level 21 and above get the colored status bar; lower levels clear the
        // translucent-status flag instead. @TargetApi lets setStatusBarColor compile for that
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i("StatusBar_Lollipop", "Above");
            // change the background of the status bar
            getWindow().setStatusBarColor(Color.parseColor("#AD011C"));
        } else {
            Log.i("StatusBar_Lollipop", "Below");
            getWindow().getAttributes().flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Font loaded from the assets folder, used for the editor and passed again with each style
        // change so the style applies to this font.
        tf = Typeface.createFromAsset(getAssets(),
                "akshar.ttf");

        DB = new DatabaseHelper(this);
        CC = new CommonClass(this);

        myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // WorkOnFirstLoad is 0 only until the first launch, when the how-to dialog is shown once
        // and the flag set to 1 so later launches skip it.
        int temp = myPref.getInt("WorkOnFirstLoad", 0);
        if (temp == 0) {
            myPref.edit().putInt("WorkOnFirstLoad", 1).apply();
            HowToWorkDialog htwDlg = new HowToWorkDialog(EditorActivity.this);
            htwDlg.show();
        } else if (temp == 1) {
            myPref.edit().putInt("WorkOnFirstLoad", 1).apply();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.editor_title);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD011C")));

        // The order of these items fixes the positions that SelectItem switches on, from 0 for New
        // through 7 for More Apps.
        drawerItemList = new ArrayList<DrawerItem>();
        drawerItemList.add(new DrawerItem("New", R.drawable.ic_new));
        drawerItemList.add(new DrawerItem("Open", R.drawable.ic_open));
        drawerItemList.add(new DrawerItem("Clear", R.drawable.ic_clear));
        drawerItemList.add(new DrawerItem("App Info", R.drawable.ic_app_info));
        drawerItemList.add(new DrawerItem("About Us", R.drawable.ic_about_us));
        drawerItemList.add(new DrawerItem("Feedback", R.drawable.ic_contact_us));
        drawerItemList.add(new DrawerItem("Rate this App", R.drawable.ic_rate_now));
        drawerItemList.add(new DrawerItem("More Apps", R.drawable.ic_more_apps));

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawer = findViewById(R.id.mDrawer);
        tv_appversion = findViewById(R.id.tv_appversion);
        tv_appversion.setText("Version - " + CommonClass.getAppVersionName(EditorActivity.this));
        mDrawerList = findViewById(R.id.drawer_list_left);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mDrawerList.setAdapter(
                new CustomDrawerAdapter(this, R.layout.custom_drawer_item, drawerItemList));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle ties the action-bar home button to the drawer; CC.hideKeyboard is called when
        // the drawer opens and on every slide step.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                CC.hideKeyboard(EditorActivity.this);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                CC.hideKeyboard(EditorActivity.this);
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The banner stays hidden until an ad actually loads and is hidden again if loading fails;
        // loadAd returns at once, so the GONE set just after it is the starting state.
        mAdView = findViewById(R.id.ads);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                mAdView.setVisibility(View.GONE);
            }


        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        // The interstitial is shown as soon as its ad has loaded, once per onCreate.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ads_interestial_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });

        // Each of the 500 rows holds one looked-up word: the original plus up to three
        // suggestions, filled by ChangeString (the oldest row is reused once all are filled) and
        // searched by ChangeStringBackSpace.
        strKannadaSuggestion = new String[500][4];
        // Only these characters count as word ends; any other character, such as ';' or ':', stays
        // part of a word in the scans and lookups.
        delimeterList.add(' ');
        delimeterList.add('.');
        delimeterList.add(',');
        delimeterList.add('?');
        delimeterList.add('-');
        delimeterList.add('\n');
        delimeterList.add('%');
        delimeterList.add('$');
        delimeterList.add('#');
        delimeterList.add('"');
        delimeterList.add('\'');
        delimeterList.add('@');
        delimeterList.add('!');

        // The flag is read back only when the activity is being recreated; a fresh start keeps
        // false.
        if (savedInstanceState != null) {
            pendingPublishReauthorization =
                    savedInstanceState.getBoolean(PENDING_PUBLISH_KEY, false);
        }



        listView1 = findViewById(R.id.lvdata);
        // Tapping a suggestion replaces the word restored by the last backspace with the chosen
        // text plus a space, using the range and surrounding text that ChangeStringBackSpace left
        // in the shared fields, then closes the popup.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tvListView = view.findViewById(R.id.tvCatDataId);
                replaceWordFromSuggestion(TextBeforeWord, OldWord, tvListView.getText().toString() + " ", TextAfterWord);
                rlPopUp.setVisibility(View.GONE);
            }

        });
        rlPopUp = findViewById(R.id.popupdata);

        // Formatting stored by the dialogs is reapplied here; the defaults are size 20, left
        // alignment, single spacing and normal style.
        mEditorView = findViewById(R.id.editor_view);
        mEditorView.setTypeface(tf);
        mEditorView.setTextSize(myPref.getFloat("FontSize", 20));
        mEditorView.setGravity(Gravity.TOP | myPref.getInt("FontAlignment", Gravity.LEFT));
        mEditorView.setLineSpacing(1, myPref.getInt("TextLineSpacing", 1));

        mEditorView.setTypeface(tf, myPref.getInt("TextStyle", Typeface.NORMAL));
        // A tap in the text closes any open suggestion popup.
        mEditorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rlPopUp.getVisibility() == RelativeLayout.VISIBLE) {
                    rlPopUp.setVisibility(RelativeLayout.GONE);
                }

            }
        });

        // Every edit passes through this watcher, including the setText calls made by the replace
        // methods; those calls report start 0 with before and count equal to the old and new text
        // lengths.
        mEditorView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (rlPopUp.getVisibility() == RelativeLayout.VISIBLE) {
                    rlPopUp.setVisibility(RelativeLayout.GONE);
                }
                int etPos = mEditorView.getSelectionStart(); // cursor position
                // With the cursor at the very start there is no word before it, so no popup is
                // kept.
                if (etPos == 0) {
                    rlPopUp.setVisibility(RelativeLayout.GONE);
                }
                String s1 = s.toString();

                // Lookups run only when CC.isOnline() returns true; otherwise every edit shows a
                // toast instead.
                if (CC.isOnline()) {
                    try {
                        if (s1.trim().length() >= 1) {

                            // cursor position : etPos
                            // new typed character position : start
                            // one character deleted: backspace
                            if (before == 1 && count == 0) {
                                // A single deleted character: if the character now before the
                                // deletion point is not a delimiter, the cursor sits at the end of
                                // a word and ChangeStringBackSpace turns it back into its typed
                                // form. For start 0 the start - 1 read throws and the catch below
                                // takes it.
                                if (!delimeterList.contains(s1.charAt(start - 1))) {
                                    ChangeStringBackSpace(s1, etPos);
                                    // The popup is shown only after ChangeStringBackSpace returns,
                                    // so the GONE calls made by the nested watcher run during its
                                    // setText do not leave it hidden.
                                    rlPopUp.setVisibility(RelativeLayout.VISIBLE);
                                }
                            }
                            // complete word string typed
                            else if (before <= count) {
                                rlPopUp.setVisibility(RelativeLayout.GONE);
                                // A lookup starts when the first inserted character is a delimiter
                                // and the one before it is not, meaning a word has just been
                                // ended. Typing ',' after 'hi ram' gives start 6, s1.charAt(5) is
                                // 'm', and ChangeString runs with the cursor at 7. For the nested
                                // setText calls start is 0, so this test only passes when the text
                                // begins with a delimiter, and then the start - 1 read throws into
                                // the catch.
                                if (delimeterList.contains(s1.charAt(start)) && !delimeterList.contains(s1.charAt(start - 1))) {
                                    ChangeString(s1, etPos);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure during a lookup, including index errors and an empty result,
                        // is logged here instead of reaching the framework.
                        Log.e("onTextChanged()", "ERROR : " + e);
                    }
                } else {
                    Toast.makeText(EditorActivity.this, getString(R.string.msg_start_internet, getString(R.string.editor_language)), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        try {
            if (CC.getSessionPushKey() != null) {

                CC.getSessionPushKey().length();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CC.checkPendingNotification()) {
            CC.displayNotification();
        }
    }

    /**
     * Shows a 0 to 100 slider starting at the stored size; moving it resizes the text at once and
     * stores the new size.
     */
    public void showTextSizeDialog() {
        final AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        final SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        popDialog.setView(seek);
        popDialog.setTitle(getString(R.string.strTextSize));

        seek.setProgress((int) myPref.getFloat("FontSize", 20));
        // Progress Listener
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only 21 to 99 are applied: dragging to 10 or to 100 leaves the last accepted
                // size in place.
                if (progress > 20 && progress < 100) {
                    mEditorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
                    // Stored as a float to match the getFloat reads in onCreate and at the top of
                    // this dialog.
                    myPref.edit().putFloat("FontSize", progress).apply();
                }
            }
        });

        popDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        popDialog.create();
        popDialog.show();

    }

    /**
     * Offers left, center and right alignment with prevSelected checked. A choice is matched by
     * its exact text, so the entries of arrayTextAlignment must read Left, Center and Right; any
     * other text changes nothing and keeps the dialog open.
     */
    public void showTextAlignmentDialog(int prevSelected) {
        final CharSequence[] items = getResources().getStringArray(R.array.arrayTextAlignment);
        final AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        popDialog.setTitle(getString(R.string.strTextAlignment));

        popDialog.setSingleChoiceItems(items, prevSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("Left".equals(items[which])) {
                    mEditorView.setGravity(Gravity.TOP | Gravity.LEFT);
                    // Only the horizontal gravity is stored; onCreate adds TOP back when it
                    // restores it.
                    myPref.edit().putInt("FontAlignment", Gravity.LEFT).apply();
                    dialog.dismiss();
                } else if ("Center".equals(items[which])) {
                    mEditorView.setGravity(Gravity.TOP | Gravity.CENTER);
                    myPref.edit().putInt("FontAlignment", Gravity.CENTER).apply();
                    dialog.dismiss();
                } else if ("Right".equals(items[which])) {
                    mEditorView.setGravity(Gravity.TOP | Gravity.RIGHT);
                    myPref.edit().putInt("FontAlignment", Gravity.RIGHT).apply();
                    dialog.dismiss();
                }

            }
        });

        popDialog.create();
        popDialog.show();

    }

    /**
     * Same pattern for line spacing: Single, Double and Multiple map to multipliers 1, 2 and 3,
     * each with one extra pixel added per line, and the multiplier is stored as TextLineSpacing
     * for onCreate.
     */
    public void showTextLineSpaceDialog(int prevSelected) {
        final CharSequence[] items = getResources().getStringArray(R.array.arrayTextLineSpacing);
        final AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        popDialog.setTitle(getString(R.string.strLineSpacing));

        popDialog.setSingleChoiceItems(items, prevSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("Single".equals(items[which])) {
                    mEditorView.setLineSpacing(1, 1);
                    myPref.edit().putInt("TextLineSpacing", 1).apply();
                    dialog.dismiss();
                } else if ("Double".equals(items[which])) {
                    mEditorView.setLineSpacing(1, 2);
                    myPref.edit().putInt("TextLineSpacing", 2).apply();
                    dialog.dismiss();
                } else if ("Multiple".equals(items[which])) {
                    mEditorView.setLineSpacing(1, 3);
                    myPref.edit().putInt("TextLineSpacing", 3).apply();
                    dialog.dismiss();
                }

            }
        });

        popDialog.create();
        popDialog.show();

    }

    /**
     * Same pattern for style: the chosen Typeface style constant is applied with the asset font
     * and stored as TextStyle; BoldItalic stores BOLD | ITALIC, the same value the menu compares
     * with BOLD_ITALIC.
     */
    public void showTextStyleDialog(int prevSelected) {
        final CharSequence[] items = getResources().getStringArray(R.array.arrayTextStyle);
        final AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        popDialog.setTitle(getString(R.string.strTextStyle));

        popDialog.setSingleChoiceItems(items, prevSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("Normal".equals(items[which])) {
                    mEditorView.setTypeface(tf, Typeface.NORMAL);
                    myPref.edit().putInt("TextStyle", Typeface.NORMAL).apply();
                    dialog.dismiss();
                } else if ("Bold".equals(items[which])) {
                    mEditorView.setTypeface(tf, Typeface.BOLD);
                    myPref.edit().putInt("TextStyle", Typeface.BOLD).apply();
                    dialog.dismiss();
                } else if ("Italic".equals(items[which])) {
                    mEditorView.setTypeface(tf, Typeface.ITALIC);
                    myPref.edit().putInt("TextStyle", Typeface.ITALIC).apply();
                    dialog.dismiss();
                } else if ("BoldItalic".equals(items[which])) {
                    mEditorView.setTypeface(tf, Typeface.BOLD | Typeface.ITALIC);
                    myPref.edit().putInt("TextStyle", Typeface.BOLD | Typeface.ITALIC).apply();
                    dialog.dismiss();
                }

            }
        });

        popDialog.create();
        popDialog.show();
    }

    /**
     * Forwards drawer taps to SelectItem by list position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SelectItem(position);
        }
    }

    /**
     * Runs the drawer command at the given position, in the order built in onCreate, and closes
     * the drawer afterwards even when the command has opened a dialog.
     */
    private void SelectItem(int possition) {
        switch (possition) {
            case 0:
                // New
                if (!savedData.equalsIgnoreCase(mEditorView.getText().toString())) {
                    // Asked only when the editor text differs from savedData: Yes saves and then
                    // clears, the neutral No clears without saving, and Cancel keeps everything.
                    // Resetting current_data_id to 0 makes the next save insert a new record.
                    AlertDialog.Builder alertBuiler = new AlertDialog.Builder(this);
                    alertBuiler.setTitle(getString(R.string.app_name));
                    alertBuiler.setMessage(getString(R.string.msg_exit_without_save))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // save first, then start a new document
                                    onSave();
                                    // onSave on blank text only shows a toast, so the reset below
                                    // still runs.
                                    current_data_id = 0;
                                    savedData = "";
                                    mEditorView.setText(savedData);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // if this button is clicked, just close
                                    // the dialog box and do nothing
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertBuiler.create();
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                            getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    current_data_id = 0;
                                    savedData = "";
                                    mEditorView.setText(savedData);
                                }
                            });
                    // show alert
                    alertDialog.show();
                } else {
                    // No unsaved changes, so the new document starts at once.
                    current_data_id = 0;
                    savedData = "";
                    mEditorView.setText(savedData);
                }

                break;
            case 1:
                //Open
                Intent intent = new Intent(getApplicationContext(),
                        OpenListActivity.class);
                // The chosen record id comes back in onActivityResult.
                startActivityForResult(intent, OPEN_REQUEST);

                break;
            case 2:
                // Clear
                if (!mEditorView.getText().toString().trim().equalsIgnoreCase("")) {
                    // Clearing asks first and only when there is non-blank text; it leaves
                    // current_data_id and savedData as they were, so once text is typed again a
                    // save updates the same record.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            this);
                    // set title
                    alertDialogBuilder.setTitle(getString(R.string.app_name));
                    // set dialog message
                    alertDialogBuilder
                            .setMessage(getString(R.string.msg_clear_confirm))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            mEditorView.setText("");
                                            Toast.makeText(getApplicationContext(),
                                                    getString(R.string.msg_clear),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    })
                            .setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();

                }
                break;
            case 3:
                AppInfoDialog infoDlg = new AppInfoDialog(this);
                infoDlg.show();
                break;
            case 4:
                AboutUsDialog aboutDlg = new AboutUsDialog(this);
                aboutDlg.show();
                break;
            case 5:
                // Contact Us
                if (CC.isOnline()) {
                    ContactUsDialog cntDlg = new ContactUsDialog(this);
                    cntDlg.show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_no_internet),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 6:
                if (CC.isOnline()) {
                    //rate now
                    try {
                        // If no app handles the rating intent, the store page for this package
                        // opens in a browser instead.
                        startActivity(CC.getRateNowIntent());
                    } catch (ActivityNotFoundException anf) {
                        CommonClass.viewInBrowser(this, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_no_internet),
                            Toast.LENGTH_LONG).show();
                }

                break;
            case 7:
                if (CC.isOnline()) {
                    // more apps
                    try {
                        // Same fallback: a browser store search opens when the more-apps intent
                        // finds no activity.
                        startActivity(CC.getMoreAppsIntent());
                    } catch (ActivityNotFoundException anf) {
                        CommonClass.viewInBrowser(this, "https://play.google.com/store/search?q=pub:ExamplePublisher");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_no_internet),
                            Toast.LENGTH_LONG).show();
                }

                break;
        }
        mDrawerLayout.closeDrawer(mDrawer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The drawer toggle sees each item first; save, clear, home and share return true here, while
     * the four formatting items break out and fall through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {

            case R.id.action_save:
                onSave();

                return true;
            case R.id.action_clear:

                // Same confirmation as the drawer's Clear entry, with the same effect on the open
                // record.
                if (!mEditorView.getText().toString().trim().equalsIgnoreCase("")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            this);
                    // set title
                    alertDialogBuilder.setTitle(getString(R.string.app_name));
                    // set dialog message
                    alertDialogBuilder
                            .setMessage(getString(R.string.msg_clear_confirm))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            mEditorView.setText("");
                                            Toast.makeText(getApplicationContext(),
                                                    getString(R.string.msg_clear),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    })
                            .setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();

                }

                return true;
            case android.R.id.home:
                // The home button behaves like Back, including the unsaved-changes prompt.
                onBackPressed();
                return true;
            case R.id.action_share:
                // Shares the trimmed text through the system chooser; when CC.isEmpty returns
                // true, a message is shown instead.
                if (!CC.isEmpty(mEditorView)) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, mEditorView.getText().toString().trim());
                    startActivity(Intent.createChooser(share, "Share Text"));
                } else {
                    CC.showToast(this, getString(R.string.msg_write_something_share));
                }
                return true;
            case R.id.menu_text_alignment:
                // Maps the stored gravity to the dialog's checked index; an unset value reads as
                // 0, matches none of the three gravities and checks Left.
                if (myPref.getInt("FontAlignment", 0) == Gravity.LEFT) {
                    showTextAlignmentDialog(0);
                } else if (myPref.getInt("FontAlignment", 0) == Gravity.CENTER) {
                    showTextAlignmentDialog(1);
                } else if (myPref.getInt("FontAlignment", 0) == Gravity.RIGHT) {
                    showTextAlignmentDialog(2);
                } else {
                    showTextAlignmentDialog(0);
                }
                break;
            case R.id.menu_text_size:
                showTextSizeDialog();
                break;
            case R.id.menu_text_line_spacing:
                // Stored multipliers 1, 2 and 3 map to indexes 0, 1 and 2; an unset value checks
                // Single.
                if (myPref.getInt("TextLineSpacing", 0) == 1) {
                    showTextLineSpaceDialog(0);
                } else if (myPref.getInt("TextLineSpacing", 0) == 2) {
                    showTextLineSpaceDialog(1);
                } else if (myPref.getInt("TextLineSpacing", 0) == 3) {
                    showTextLineSpaceDialog(2);
                } else {
                    showTextLineSpaceDialog(0);
                }
                break;

            case R.id.menu_text_style:

                // Typeface.NORMAL is 0, so an unset TextStyle already selects Normal.
                if (myPref.getInt("TextStyle", 0) == Typeface.NORMAL) {
                    showTextStyleDialog(0);
                } else if (myPref.getInt("TextStyle", 0) == Typeface.BOLD) {
                    showTextStyleDialog(1);
                } else if (myPref.getInt("TextStyle", 0) == Typeface.ITALIC) {
                    showTextStyleDialog(2);
                } else if (myPref.getInt("TextStyle", 0) == Typeface.BOLD_ITALIC) {
                    showTextStyleDialog(3);
                } else {
                    showTextStyleDialog(0);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * Forwarding configuration changes lets the toggle refresh its indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    //Below method is used to fetch kannada words from english words
    public String[] getKannadaWords(String stringForKannada) {
        // get() waits for LoadViewTask to finish, so the caller, here the text watcher on the UI
        // thread, blocks until the request ends. A failed wait leaves dataget empty, which yields
        // an empty array.
        AsyncTask<String, Integer, String> data = new LoadViewTask().execute(stringForKannada);
        String dataget = "";
        try {
            dataget = data.get();
        } catch (Exception e) {
            Log.e("getKannadaWords", "ERROR : " + e);
        }
        // The result is a comma-separated list of quoted words with the typed word first. Each
        // token loses its first character and everything from its last quote on, so "ram","X"
        // gives ram and X; the two error markers and empty words are dropped.
        StringTokenizer st1 = new StringTokenizer(dataget, ",");
        ArrayList<String> knData = new ArrayList<String>();
        while (st1.hasMoreElements()) {
            String token = st1.nextToken();
            String word = token.substring(1, token.lastIndexOf("\""));
            if (word.trim().equalsIgnoreCase("FAILED_TO_PARSE_REQUEST_BODY") || word.trim().equalsIgnoreCase("INPUT_METHOD_NOT_SPECIFIED") || word.trim().equalsIgnoreCase(""))
                continue;
            else {
                knData.add(word.trim());
            }
        }
        return knData.toArray(new String[knData.size()]);
    }

    /**
     * Converts the word just ended by a delimiter. cursorPosition is just after the delimiter, so
     * the word is the run of non-delimiters ending just before it; the range from the word's first
     * index through the delimiter is replaced with the first suggestion followed by that same
     * delimiter. Results with suggestions are also recorded in strKannadaSuggestion for later
     * backspaces.
     */
    public void ChangeString(String strEditText, int cursorPosition) {
        OldMainString = new StringBuffer(strEditText);
        StringBuffer sbBfrPos = new StringBuffer();
        StringBuffer sbAftrPos = new StringBuffer();
        StringBuffer sbBfrPosReverse = new StringBuffer();
        StringBuffer sbOldWord = new StringBuffer();

        posAftrOldWord = cursorPosition;
        //Separate before and after string from cursor position
        for (int i = 0; i < cursorPosition - 1; i++) {
            // The loop stops one short of the cursor, leaving out the delimiter just typed.
            sbBfrPos.append(strEditText.charAt(i));
        }

        for (int i = cursorPosition; i < strEditText.length(); i++) {
            sbAftrPos.append(strEditText.charAt(i));
        }
        TextAfterWord = sbAftrPos.toString();

        //Get Only Word before Cursor Position
        sbBfrPosReverse.append(sbBfrPos);
        sbBfrPosReverse.reverse();
        // Walking the reversed text collects characters until the first delimiter, giving the word
        // backwards; the reverse below restores its order.
        for (int i = 0; i < sbBfrPosReverse.length(); i++) {
            if (!delimeterList.contains(sbBfrPosReverse.charAt(i))) {
                sbOldWord.append(sbBfrPosReverse.charAt(i));
            } else {
                break;
            }
        }
        sbOldWord.reverse();
        OldWord = sbOldWord.toString();
        // The extra 1 accounts for the delimiter. For 'hi ram,' with the cursor at 7 and word
        // 'ram', 7 - 3 - 1 = 3, so TextBeforeWord is 'hi ' and the range 3 to 7 covers 'ram,'.
        posBfrOldWord = posAftrOldWord - sbOldWord.length() - 1;
        TextBeforeWord = sbBfrPos.substring(0, posBfrOldWord);

        // sample[0] is the typed word and any later entries are suggestions.
        String[] sample = getKannadaWords(OldWord);
        // With at least one suggestion the whole result is recorded and the first suggestion used;
        // otherwise the typed word is written back with its delimiter, which still moves the
        // cursor past the delimiter.
        if (sample.length > 1) {
            // A reused row is emptied first, so no suggestion of its older word stays in it.
            Arrays.fill(strKannadaSuggestion[iKannada], null);
            for (int i = 0; i < sample.length; i++) {
                strKannadaSuggestion[iKannada][i] = sample[i];
            }
            // Rows fill upward from 0 within the 500 allocated in onCreate, then start again at 0.
            iKannada = (iKannada + 1) % strKannadaSuggestion.length;
            if (sample[1].trim().equalsIgnoreCase("FAILED_TO_PARSE_REQUEST_BODY")) {
                replaceWordFromSuggestion(TextBeforeWord, sbOldWord.toString(), sbOldWord.toString(), TextAfterWord);
            } else if (sample[1].trim().equalsIgnoreCase("INPUT_METHOD_NOT_SPECIFIED")) {
                replaceWordFromSuggestion(TextBeforeWord, sbOldWord.toString(), sbOldWord.toString(), TextAfterWord);
            } else {
                // The delimiter is copied from the text, so 'ram,' becomes the first suggestion
                // plus ','.
                replaceWordFromSuggestion(TextBeforeWord, sbOldWord.toString(), sample[1].trim() + strEditText.substring(cursorPosition - 1, cursorPosition), TextAfterWord);
            }
        } else {
            // With no entries at all, sample[0] throws and the watcher's catch handles it.
            replaceWordFromSuggestion(TextBeforeWord, sbOldWord.toString(), sample[0].trim() + strEditText.substring(cursorPosition - 1, cursorPosition), TextAfterWord);
        }
    }


    /**
     * Handles a backspace that leaves the cursor at the end of a word. It finds the stored row
     * holding that word, writes the row's typed original back in its place and loads suggestions
     * for it into the popup list, so the user can pick a different one.
     */
    public void ChangeStringBackSpace(String strEditText, int cursorPosition) {
        OldMainString = new StringBuffer(strEditText);
        StringBuffer sbBfrPos = new StringBuffer();
        StringBuffer sbAftrPos = new StringBuffer();
        StringBuffer sbBfrPosReverse = new StringBuffer();
        StringBuffer sbOldWord = new StringBuffer();

        posAftrOldWord = cursorPosition;
        //Separate before and after string from cursor position
        for (int i = 0; i < cursorPosition; i++) {
            // Unlike ChangeString, no delimiter sits just before the cursor, so all the text up to
            // it is kept.
            sbBfrPos.append(strEditText.charAt(i));
        }

        for (int i = cursorPosition; i < strEditText.length(); i++) {
            sbAftrPos.append(strEditText.charAt(i));
        }
        TextAfterWord = sbAftrPos.toString();


        //Get Only Word before Cursor Position
        sbBfrPosReverse.append(sbBfrPos);
        sbBfrPosReverse.reverse();
        for (int i = 0; i < sbBfrPosReverse.length(); i++) {
            if (!delimeterList.contains(sbBfrPosReverse.charAt(i))) {
                sbOldWord.append(sbBfrPosReverse.charAt(i));
            } else {
                break;
            }
        }
        sbOldWord.reverse();
        OldWord = sbOldWord.toString();
        // No delimiter to skip: the word spans from the cursor minus its length to the cursor, so
        // cursor 5 and a two-character word give the range 3 to 5.
        posBfrOldWord = posAftrOldWord - sbOldWord.length();
        TextBeforeWord = sbBfrPos.substring(0, posBfrOldWord);

        // Find the original word of the stored suggestion row containing OldWord
        String tmp = "";
        // Rows are searched in index order and columns left to right, ignoring case; the first
        // match wins, and column 0 of that row, the typed word, is taken. Empty cells are skipped.
        for (int i = 0; i < strKannadaSuggestion.length; i++) {
            for (int j = 0; j < 4; j++) {
                try {
                    if (strKannadaSuggestion[i][j] != null) {
                        if (strKannadaSuggestion[i][j].equalsIgnoreCase(OldWord)) {
                            tmp = tmp + strKannadaSuggestion[i][0];
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
            // tmp is compared by reference: it only stops being the empty literal once a row's
            // word has been appended.
            if (tmp != "") {
                break;
            }
        }

        // No row holds the word, so it is looked up as it stands and written back unchanged.
        if (tmp == "") {
            //None is same.
            //Below code for sync replace only.
            tmp = OldWord;
            rlPopUp.setVisibility(RelativeLayout.GONE);
        }

        // The popup list is filled from a fresh lookup of tmp rather than from the stored row.
        String[] sample = getKannadaWords(tmp);
        // Puts the typed original back in place of the converted word and moves the cursor to its
        // end.
        replaceWordFromSuggestion_bs(TextBeforeWord, sbOldWord.toString(), tmp, TextAfterWord);
        // OldWord now names the restored text, which a popup choice will replace.
        OldWord = tmp;
        PopUpAdapter strLV = new PopUpAdapter(this, sample);

        // The adapter receives the full result, with the typed word first.
        listView1.setAdapter(strLV);
    }


    /**
     * Writes NewValue over the range posBfrOldWord to posAftrOldWord of OldMainString, puts the
     * result in the editor and moves the cursor after the new text; the range comes from the
     * shared position fields set by the last lookup.
     */
    public void replaceWordFromSuggestion(String oldTextBeforeValue, String OldValue, String NewValue, String oldTextAfterValue) {
        OldWord = OldValue;
        OldWordLength = OldValue.length();
        NewWord = NewValue;
        NewWordLength = NewWord.length();
        // StringBuffer.replace edits OldMainString in place, so it now holds the new text as well.
        String newFullString = OldMainString.replace(posBfrOldWord, posAftrOldWord, NewValue).toString();
        // The cursor goes right after NewValue, whether the range holds the word and its delimiter
        // (ChangeString) or the word alone (the popup). For NewValue "XY " and posBfrOldWord 3,
        // it goes to 3 + 3 = 6, right after the space.
        posAftrNewWord = posBfrOldWord + NewWordLength;
        // setText runs the text watcher again before returning.
        mEditorView.setText(newFullString);
        try {
            mEditorView.setSelection(posAftrNewWord);
            // Moving posAftrOldWord to the new end keeps the range in step with the rewritten
            // buffer.
            posAftrOldWord = posAftrNewWord;
        } catch (Exception e) {
            // If the position lies outside the new text, setSelection throws and the cursor goes
            // to the end instead.
            mEditorView.setSelection(newFullString.length());
        }
    }


    /**
     * Backspace form of replaceWordFromSuggestion: the same in-place replace and setText, with the
     * cursor placed at the old end shifted by the change in length.
     */
    public void replaceWordFromSuggestion_bs(String oldTextBeforeValue, String OldValue, String NewValue, String oldTextAfterValue) {
        OldWord = OldValue;
        OldWordLength = OldValue.length();
        NewWord = NewValue;
        NewWordLength = NewWord.length();
        String newFullString = OldMainString.replace(posBfrOldWord, posAftrOldWord, NewValue).toString();
        // As the range is the word alone, this equals posBfrOldWord + NewWordLength: a
        // two-character word ending at 5 replaced by 'abc' puts the cursor at 5 - 2 + 3 = 6.
        posAftrNewWord = (posAftrOldWord - OldWordLength + NewWordLength);
        mEditorView.setText(newFullString);
        try {
            mEditorView.setSelection(posAftrNewWord);
            posAftrOldWord = posAftrNewWord;
        } catch (Exception e) {
            mEditorView.setSelection(newFullString.length());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back first closes an open popup. Otherwise, with non-blank text that differs from savedData
     * it asks Yes, No or Cancel; with blank text or no changes the activity closes, so blank text
     * closes without asking even when a stored version differs.
     */
    @Override
    public void onBackPressed() {
        if (rlPopUp.getVisibility() == RelativeLayout.VISIBLE) {
            rlPopUp.setVisibility(RelativeLayout.GONE);
        } else if (mEditorView.getText().toString().trim().length() > 0) {
            if (!savedData.equalsIgnoreCase(mEditorView.getText().toString())) {
                AlertDialog.Builder alertBuiler = new AlertDialog.Builder(this);
                alertBuiler.setTitle(getString(R.string.app_name));
                alertBuiler.setMessage(getString(R.string.msg_exit_without_save))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // save, then try closing again
                                onSave();
                                // If the save failed, savedData still differs and the prompt
                                // appears again; after a success this repeat call closes the
                                // activity.
                                EditorActivity.this.onBackPressed();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertBuiler.create();
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                        getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Marking the current text as saved lets the repeat call close
                                // without asking.
                                savedData = mEditorView.getText().toString();
                                EditorActivity.this.onBackPressed();
                            }
                        });

                // show alert
                alertDialog.show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the record picked in OpenListActivity. Only OPEN_REQUEST results with RESULT_OK and an
     * id above 0 in page_status are handled, and unsaved changes in the editor are offered for
     * saving first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_REQUEST) {
            if (resultCode == RESULT_OK) {
                final int current_data = data.getIntExtra("page_status",
                        0);
                if (current_data > 0) {
                    if (!savedData.equalsIgnoreCase(mEditorView.getText().toString())) {
                        AlertDialog.Builder alertBuiler = new AlertDialog.Builder(this);
                        alertBuiler.setTitle(getString(R.string.app_name));
                        alertBuiler.setMessage(getString(R.string.msg_exit_without_save))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.yes), (dialog, id) -> {
                                    // Yes saves the current text before loading; when CC.isEmpty
                                    // returns true, an alert is shown and nothing is loaded.
                                    if (!CC.isEmpty(mEditorView)) {
                                        onSave();
                                        Editor edt1 = DB.getSavedData(current_data);
                                        // Adopting the record id makes later saves update that
                                        // record; savedData marks the loaded text as unchanged,
                                        // and the cursor goes to its end.
                                        current_data_id = current_data;
                                        savedData = edt1.getData();
                                        mEditorView.setText(savedData);
                                        mEditorView.requestFocus();
                                        mEditorView.setSelection(mEditorView.length());
                                    } else {
                                        CC.displayAlert(R.string.msg_write_something_save);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, just close
                                        // the dialog box and do nothing
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = alertBuiler.create();
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                                getString(R.string.no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No loads the record and drops the current changes.
                                        Editor edt1 = DB.getSavedData(current_data);
                                        current_data_id = current_data;
                                        savedData = edt1.getData();
                                        mEditorView.setText(savedData);
                                        mEditorView.requestFocus();
                                        mEditorView.setSelection(mEditorView.length());
                                    }
                                });
                        // show alert
                        alertDialog.show();
                    } else {
                        // Nothing unsaved, so the record loads directly.
                        Editor edt1 = DB.getSavedData(current_data);
                        current_data_id = current_data;
                        savedData = edt1.getData();
                        mEditorView.setText(savedData);
                        mEditorView.requestFocus();
                        mEditorView.setSelection(mEditorView.length());
                    }
                }
            }
        }
    }

    /**
     * Stores the editor text: a new record when current_data_id is 0 or below, otherwise an update
     * of that record. savedData changes only on success, and blank text is refused with a toast.
     */
    private void onSave() {


        if (!mEditorView.getText().toString().trim().equalsIgnoreCase("")) {
            Editor edt = new Editor();
            edt.setData(mEditorView.getText().toString());
            if (current_data_id <= 0) {
                // The value DB.saveData returns is kept as the record id; 0 or below counts as
                // failure, stays in current_data_id and makes the next save try an insert again.
                current_data_id = DB.saveData(edt);
                if (current_data_id > 0) {
                    savedData = mEditorView.getText().toString();
                    Toast.makeText(
                            EditorActivity.this,
                            getString(R.string.msg_save_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            EditorActivity.this,
                            getString(R.string.msg_save_unsuccess),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                edt.setId(current_data_id);
                // When the update reports no changed rows, the text is inserted as a new record
                // and current_data_id takes the returned id.
                if (DB.updateData(edt) > 0) {
                    savedData = mEditorView.getText().toString();
                    Toast.makeText(
                            EditorActivity.this,
                            getString(R.string.msg_update_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    current_data_id = DB.saveData(edt);
                    if (current_data_id > 0) {
                        savedData = mEditorView.getText().toString();
                        Toast.makeText(
                                EditorActivity.this,
                                getString(R.string.msg_save_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(
                                EditorActivity.this,
                                getString(R.string.msg_save_unsuccess),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(EditorActivity.this,
                    getString(R.string.msg_write_something_save),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    //next free row of strKannadaSuggestion, used by ChangeString
    private int iKannada = 0;

    /**
     * Fetches transliteration suggestions for one word on a background thread and returns them as
     * a comma-separated list of quoted words, starting with the typed word as given; every failure
     * path returns just the quoted typed word.
     */
    private class LoadViewTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String origimaldata;
            try {
                String data = params[0];
                // Kept before trimming, so every result quotes the input exactly as it was passed.
                tmpString = data;
                data = data.trim();
                // num=3 asks for three suggestions, so with the original word a full result has
                // four items, the width of a strKannadaSuggestion row. The system property
                // kannad.inputtools.url can point the request at another input-tools server.
                URL website = new URL(System.getProperty("kannad.inputtools.url", "http://www.google.com/inputtools/request") + "?text=" + URLEncoder.encode(data, "UTF-8") + "&ime=transliteration_en_kn&num=3");
                // IOUtils.toString reads the whole response as UTF-8 text.
                String content = IOUtils.toString(website, "UTF-8");
                // A response naming the parse error, or containing any '?', is treated as having
                // no suggestions.
                if (content.contains("FAILED_TO_PARSE_REQUEST_BODY")) {
                    Log.i("AsyncTask", "contains : FAILED_TO_PARSE_REQUEST_BODY --- " + content);
                    origimaldata = "\"" + tmpString + "\"";
                } else if (content.contains("?")) {
                    Log.i("AsyncTask", "contains : ? --- " + content);
                    origimaldata = "\"" + tmpString + "\"";
                } else {
                    // The suggestion list is taken as the text between the first '[' found from
                    // index 13 on and the next ']', then appended after the typed word.
                    int start = content.indexOf("[", 13) + 1;
                    int end = content.indexOf("]", start);
                    String temp = content.substring(start, end);
                    origimaldata = "\"" + tmpString + "\"," + temp;
                    Log.i("AsyncTask", "origimaldata : " + origimaldata);
                }
            } catch (Exception e) {
                // Network, encoding and index errors fall back to the typed word alone.
                Log.e("AsyncTask", "ERROR : " + e);
                origimaldata = "\"" + tmpString + "\"";
            }
            return origimaldata;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

}
