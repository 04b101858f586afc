/*
 * Shows an app-info dialog with an icon, a title, a description and a close button on a
 * transparent window. Setters record values in fields and touch views only once onCreate has found
 * them, and onCreate then replays whatever was stored. The description starts as the
 * R.string.app_desc text filled in with the installed version name. A description set before
 * show() replaces that text.
 */
package bralevia.kannad.editor.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bralevia.kannad.editor.R;

public class AppInfoDialog extends Dialog {

    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private Drawable mIcon;
    /**
     * -1 means no icon was chosen and the layout's icon stays; 0 hides the icon; a positive value
     * is a drawable resource.
     */
    private int mIconId = -1;
    private CharSequence mTitle;
    private CharSequence mDescription;
    private Typeface mTypeface;

    public AppInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_dialog_app_info);

        mIconView = findViewById(R.id.app_info_title_img);
        mTitleView = findViewById(R.id.app_info_title_txt);
        mDescriptionView = findViewById(R.id.app_info_desc_txt);

        // If the package info lookup throws, the layout's own description text is kept.
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            mDescriptionView.setText(getContext().getString(R.string.app_desc, pInfo.versionName + " "));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView mDialogClose = findViewById(R.id.app_info_popup_close);
        mDialogClose.setOnClickListener((View v) -> dismiss());

        if (mTitle != null) {
            setTitle(mTitle);
        }

        if (mDescription != null) {
            setDescription(mDescription);
        }

        if (mTypeface != null) {
            setTypeface(mTypeface);
        }

        // A positive resource id takes precedence over a Drawable even when the Drawable was set
        // later; a negative id leaves the view as it was laid out.
        if (mIconId > 0) {
            mIconView.setImageResource(mIconId);
        } else if (mIcon != null) {
            mIconView.setImageDrawable(mIcon);
        } else if (mIconId == 0) {
            mIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Stores the value only while the view is missing; after onCreate the text goes straight to
     * the view and mDescription is left as it was.
     */
    public void setDescription(CharSequence description) {
        if (mDescriptionView != null) {
            mDescriptionView.setText(description);
        } else {
            mDescription = description;
        }
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
        if (mDescriptionView != null) {
            mTitleView.setTypeface(tf);
            mDescriptionView.setTypeface(tf);
        }
    }

    /**
     * A negative id is stored but changes nothing on screen.
     */
    public void setIcon(int resId) {
        mIconId = resId;
        if (mIconView != null) {
            if (resId > 0) {
                mIconView.setImageResource(mIconId);
            } else if (resId == 0) {
                mIconView.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        // A null Drawable is stored but leaves the current image in place.
        if (mIconView != null && mIcon != null) {
            mIconView.setImageDrawable(icon);
        }
    }
}
