/*
 * Click listener whose onClick takes no action for any view.
 */
package e.a.a0.view;

import android.view.View;

public class ClickHandler implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
