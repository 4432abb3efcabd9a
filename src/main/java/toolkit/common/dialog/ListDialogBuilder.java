package toolkit.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing {@link #items}. A click passes the item's id (its string resource) as
 * {@code which} to {@link #onClickListener}, then closes the dialog.
 */
public class ListDialogBuilder {

    /** One row: its text and the string resource it was made from, which is also its id. */
    public static class Item {
        public final int id;
        public final CharSequence text;

        public Item(Context context, int stringRes) {
            this.id = stringRes;
            this.text = context.getText(stringRes);
        }
    }

    public final Context context;
    public final List<Item> items = new ArrayList<>();
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnCancelListener onCancelListener;

    public ListDialogBuilder(Context context) {
        this.context = context;
    }

    public ListDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public Dialog show() {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).text;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(texts, (d, position) -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(d, items.get(position).id);
                    }
                })
                .setOnCancelListener(onCancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
