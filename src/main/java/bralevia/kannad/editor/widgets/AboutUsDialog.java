/*
 * Shows an about dialog with a title, a description and a close button on a transparent window.
 * Setters may be called before or after the dialog is shown: each stores its value in a field and
 * touches a view only if onCreate has already looked the views up. onCreate inflates the layout
 * and finds the views, then replays any stored title, description and typeface through the same
 * setters.
 */
package bralevia.kannad.editor.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bralevia.kannad.editor.R;

public class AboutUsDialog extends Dialog {

    private TextView mTitleView;
    private TextView mDescriptionView;
    private CharSequence mTitle;
    private CharSequence mDescription;
    private Typeface mTypeface;

    public AboutUsDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setDescription(CharSequence description) {
        mDescription = description;
        if (mDescriptionView != null) {
            mDescriptionView.setText(description);
        }
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
        if (mDescriptionView != null) {
            // mTitleView is looked up in the same onCreate step as mDescriptionView, so a non-null
            // description view means the title view has been found too.
            mTitleView.setTypeface(tf);
            mDescriptionView.setTypeface(tf);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content is set, otherwise the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Transparent, so only the layout's own background is drawn, without the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_dialog_about_us);

        mTitleView = findViewById(R.id.about_us_title_txt);
        mDescriptionView = findViewById(R.id.about_us_desc_txt);

        ImageView mDialogClose = findViewById(R.id.about_us_popup_close);
        mDialogClose.setOnClickListener((View v) -> dismiss());

        // Values set before show() are applied here, because the views did not exist when the
        // setters ran.
        if (mTitle != null) {
            setTitle(mTitle);
        }

        if (mDescription != null) {
            setDescription(mDescription);
        }

        if (mTypeface != null) {
            setTypeface(mTypeface);
        }
    }
}
