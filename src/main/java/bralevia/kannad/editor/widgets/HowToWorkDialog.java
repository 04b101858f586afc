/*
 * A dialog that shows a title and a description in its own layout, with a close icon and no system
 * title bar. Text given before the dialog is created is kept in fields and copied into the views
 * by onCreate; text given later goes straight to the views.
 */
package bralevia.kannad.editor.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bralevia.kannad.editor.R;

public class HowToWorkDialog extends Dialog {

    private CharSequence mTitle, mDescription;
    private TextView mTitleView, mDescriptionView;

    public HowToWorkDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle so the text lands in the layout's own title view rather than
        // the hidden window title. The value is always stored, so it is kept until the view
        // exists.
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setDescription(CharSequence desc) {
        mDescription = desc;
        if (mDescriptionView != null) {
            mDescriptionView.setText(desc);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate and setContentView, since window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        setContentView(R.layout.layout_dialog_how_work);
        mTitleView = findViewById(R.id.work_title_txt);
        mDescriptionView = findViewById(R.id.work_desc_txt);

        ImageView mDialogClose = findViewById(R.id.work_popup_close);
        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Replays text set before creation. The views must be assigned above first, or these calls
        // would only store the values again.
        if (mTitle != null) {
            setTitle(mTitle);
        }
        if (mDescription != null) {
            setDescription(mDescription);
        }

        setCanceledOnTouchOutside(false);
    }


}
