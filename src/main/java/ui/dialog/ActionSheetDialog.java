package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions shown over the screen. Each item is a string resource; the click listener gets
 * the chosen item's string resource id as `which`.
 */
public class ActionSheetDialog {

    public static class Item {
        public final int textRes;
        public final CharSequence text;

        public Item(Context context, int textRes) {
            this.textRes = textRes;
            this.text = context.getText(textRes);
        }
    }

    public final Context context;
    public final List<Item> items = new ArrayList<>();
    public DialogInterface.OnClickListener onClickListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).text;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(d, items.get(which).textRes);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
