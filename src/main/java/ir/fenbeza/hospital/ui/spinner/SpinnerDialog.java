/*
 * Builds and shows a new AlertDialog on each showSpinerDialog call, made of a search EditText
 * above a ListView. The setters only store flags and a listener, which are read while that dialog
 * is built, so they must be called before showSpinerDialog to take effect. The adapter, the text
 * watcher and the click listener share one filtered copy of the items. A tap reports the item's
 * index in the full list, not in the filtered one.
 */
package ir.fenbeza.hospital.ui.spinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.fenbeza.hospital.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A searchable pick-one dialog: a text field over a list; typing keeps the items whose text
 * contains what was typed, and a tap reports the item and closes the dialog.
 */
public class SpinnerDialog {

    private final Activity context;
    /**
     * The full, unfiltered list; each showSpinerDialog call replaces it, and the watcher and click
     * listener read it through SpinnerDialog.this, so they see the latest list.
     */
    private List<?> items;
    private final String title;
    /**
     * Starts false, so unless set the dialog is built with setCancelable(false) and back presses
     * do not close it.
     */
    private boolean cancellable;
    /**
     * Starts false, which keeps the soft keyboard hidden when the dialog opens.
     */
    private boolean showKeyboard;
    /**
     * May stay null; a tap then only closes the dialog.
     */
    private OnSpinerItemClick onSpinerItemClick;

    public SpinnerDialog(Activity activity, List<?> items, String title) {
        this.context = activity;
        this.items = items;
        this.title = title;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    /**
     * Shows the given list, which replaces the one given before.
     */
    public void showSpinerDialog(List<?> items) {
        this.items = items;
        // A copy, so clearing it while filtering never empties the caller's list or this.items;
        // the adapter holds this same object, so refills show after notifyDataSetChanged.
        final List<Object> shown = new ArrayList<Object>(items);
        final ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);

        EditText search = new EditText(context);
        search.setHint(R.string.search);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);

        // The cancellable flag is read here, so changing it later does not affect a dialog already
        // built.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setCancelable(cancellable)
                .create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refills from the full list on every change, so deleting characters widens the
                // result again. Matching is a case-sensitive substring test on toString with the
                // query trimmed. An empty or all-space query keeps every item. Example: for items
                // Cardiology and Neurology, the query " logy " keeps both, Neuro keeps only
                // Neurology, and neuro keeps none.
                shown.clear();
                for (Object item : SpinnerDialog.this.items) {
                    if (item.toString().contains(s.toString().trim()))
                        shown.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows of the filtered list; indexOf maps the item back to the
                // full list by equals. Example: filtered to [Neurology] at row 0, index 1 is
                // reported. With equal duplicates, the first one's index is reported.
                Object item = shown.get(position);
                if (onSpinerItemClick != null)
                    onSpinerItemClick.onClick(item, SpinnerDialog.this.items.indexOf(item));
                // Closes the dialog whether or not a listener is bound.
                dialog.dismiss();
            }
        });

        // The window exists once create() has run; the mode is set here, before show(), so it
        // applies as the dialog opens.
        dialog.getWindow().setSoftInputMode(showKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
    }
}
