/*
 * A progress dialog that puts its own layout in place, with a single message view, no title bar
 * and a transparent window, and that cannot be cancelled. A message and typeface set before
 * creation are held in fields and applied in onCreate once the view is found.
 */
package bralevia.kannad.editor.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import bralevia.kannad.editor.R;

public class LoadingDialog extends ProgressDialog {

    private CharSequence mMessage;
    private Typeface mTypeface;
    private TextView mMessageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void setMessage(CharSequence message) {
        // After creation the text goes only to the layout's message view, and ProgressDialog's own
        // setMessage is not called. Before creation it is kept for onCreate; a value set after
        // creation is not stored in mMessage.
        if (mMessageView != null) {
            mMessageView.setText(message);
        } else {
            mMessage = message;
        }
    }

    public void setTypeface(Typeface typeface) {
        if (mMessageView != null) {
            mMessageView.setTypeface(typeface);
        } else {
            mTypeface = typeface;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, which builds the ProgressDialog content, because
        // features cannot be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.layout_dialog_loading);
        setCancelable(false);

        mMessageView = findViewById(R.id.loading_msg);

        // mMessageView was assigned just above, so this call now takes the view branch instead of
        // storing the message again.
        if (mMessage != null) {
            setMessage(mMessage);
        }

        if (mTypeface != null) {
            setTypeface(mTypeface);
        }

    }

    @Override
    public void show() {
        super.show();
    }

}
