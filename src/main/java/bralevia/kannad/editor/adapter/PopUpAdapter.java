package bralevia.kannad.editor.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import bralevia.kannad.editor.R;

/**
 * The suggestion popup's list: one row per word, its text in R.id.tvCatDataId.
 */
public class PopUpAdapter extends ArrayAdapter<String> {

    public PopUpAdapter(Context context, String[] words) {
        super(context, R.layout.list_item_popup, R.id.tvCatDataId, words);
    }
}
