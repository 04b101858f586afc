/*
 * Shows every saved text in a two-line list and hands the picked entry back to the screen that
 * started it. onCreate wires two handlers to the Editor object the adapter holds at each position.
 * A tap returns the entry's id as the result and closes the screen. A long-press asks for
 * confirmation and then deletes the entry through DatabaseHelper. loadSavedData rebuilds the whole
 * adapter from the database, so it runs once at start and again after each delete, keeping the
 * empty-state text in step with the count.
 */
package bralevia.kannad.editor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bralevia.kannad.editor.database.DatabaseHelper;
import bralevia.kannad.editor.object.Editor;

/**
 * Lists the saved texts, newest first. A tap returns the entry's id to EditorActivity under
 * "page_status"; a long-press asks, then deletes the entry.
 */
public class OpenListActivity extends AppCompatActivity {

    private DatabaseHelper DB;
    private ListView lvSaved;
    private TextView tvNoSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_list);
        DB = new DatabaseHelper(this);
        lvSaved = findViewById(R.id.lv_saved);
        tvNoSaved = findViewById(R.id.tv_no_saved);

        lvSaved.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition returns whatever the adapter from loadSavedData holds, so this
            // cast holds as long as that adapter stays an ArrayAdapter<Editor>.
            Editor edt = (Editor) parent.getItemAtPosition(position);
            setResult(RESULT_OK, new Intent().putExtra("page_status", edt.getId()));
            finish();
        });
        lvSaved.setOnItemLongClickListener((parent, view, position, id) -> {
            final Editor edt = (Editor) parent.getItemAtPosition(position);
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.msg_delete_confirm))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        // The row is deleted by id, and then the list and the empty-state text are
                        // reloaded; without the reload the deleted row would stay on screen.
                        DB.deleteData(edt.getId());
                        loadSavedData();
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel())
                    .show();
            // Returning true consumes the long-press, so no tap is also delivered for it.
            return true;
        });
        loadSavedData();
    }

    private void loadSavedData() {
        // A separate count query decides the empty-state text; the list query below fills the
        // adapter on its own.
        tvNoSaved.setVisibility(DB.getSavedDataCount() == 0 ? View.VISIBLE : View.GONE);
        lvSaved.setAdapter(new ArrayAdapter<Editor>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, DB.getAllSavedData()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates simple_list_item_2 and fills text1 from toString(); text1
                // is then overwritten with the saved text on a single line, and text2 with the
                // relative date.
                View row = super.getView(position, convertView, parent);
                TextView tvData = row.findViewById(android.R.id.text1);
                tvData.setSingleLine();
                tvData.setText(getItem(position).getData());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getRelativeDateTime(getContext()));
                return row;
            }
        });
    }
}
