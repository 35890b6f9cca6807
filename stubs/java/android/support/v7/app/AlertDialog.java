// Stand-in for the support library's AlertDialog: the framework AlertDialog, with a Builder that
// collects what the callers set and applies it to a new dialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Unlike the library's AlertDialog, which is an AppCompatDialog and not a framework AlertDialog,
 * this class passes instanceof android.app.AlertDialog checks and takes the framework dialog's
 * buttons and title handling.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int iconId;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence[] multiChoiceItems;
        private boolean[] checkedItems;
        private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            multiChoiceItems = items;
            this.checkedItems = checkedItems;
            multiChoiceListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (iconId != 0) {
                dialog.setIcon(iconId);
            }
            if (multiChoiceItems != null) {
                // When both multi-choice items and a custom view are set, the list replaces the
                // view here, whereas the library shows the list and the custom view together.
                dialog.setView(multiChoiceList(dialog));
            } else if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        // A list of the items with check boxes; a click toggles the item, updates checkedItems and
        // tells the listener.
        private ListView multiChoiceList(final AlertDialog dialog) {
            final ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, multiChoiceItems));
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
                list.setItemChecked(i, checkedItems[i]);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                    boolean checked = list.isItemChecked(position);
                    if (checkedItems != null) {
                        checkedItems[position] = checked;
                    }
                    if (multiChoiceListener != null) {
                        multiChoiceListener.onClick(dialog, position, checked);
                    }
                }
            });
            return list;
        }
    }
}
