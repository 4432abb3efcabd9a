/*
 * Callback contract with one hook for confirming and another for cancelling.
 */
package app.dialog2;

public interface DialogCallback {
    void onConfirm();
    void onCancel();
}
