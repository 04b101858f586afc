/*
 * Binds each DrawerItem to a row inflated from the layout id given to the constructor, setting the
 * row's icon and name.
 */
package bralevia.kannad.editor.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import bralevia.kannad.editor.R;

/**
 * Shows each DrawerItem in the given row layout, with its icon and name.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    private int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is. Only a null convertView costs an inflate, with
        // attachToRoot false so that the ListView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
        }
        DrawerItem dItem = getItem(position);
        ((ImageView) view.findViewById(R.id.drawer_itemIcon)).setImageResource(dItem.getImgResID());
        ((TextView) view.findViewById(R.id.drawer_itemName)).setText(dItem.getItemName());
        return view;
    }
}
