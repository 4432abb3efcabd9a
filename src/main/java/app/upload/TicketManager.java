/*
 * Keeps a ticket for the logged-in account in SettingsStore under the key "Ticket". fetchTicket
 * starts a requestTicket call with the account's token and id, and on the main scheduler the reply
 * goes through handleResponse into saveTicket, while a failure goes to handleError. The
 * subscription field is the only shared state and both callbacks clear it so that the next fetch
 * can start.
 */
package app.upload;

import android.text.TextUtils;

import app.res3.StringRes;
import app.common.util.AppUtils;
import app.crypto.TicketCipher;
import app.account.login.LoginRecorder;
import app.net.ApiException;
import app.net.model.ApiResponse;
import app.net.retrofit.RxSchedulers;
import app.net.api.ApiClient;
import app.mv.passport.SecurityTicket;
import app.util.SettingsStore;

import io.reactivex.disposables.Disposable;

public class TicketManager {
    public static TicketManager instance;
    public Disposable subscription;

    /**
     * Empty tickets and algorithm values other than 0 or 1 are dropped without touching the stored
     * ticket. Any exception is printed and also leaves the stored value as it was.
     */
    public void saveTicket(int cipherVersion, String ticket) {
        if(TextUtils.isEmpty(ticket)) {
            return;
        }

        if(cipherVersion == 0) {
            try {
                SettingsStore.prefs.edit().putString("Ticket", ticket).apply();
                return;
            } catch(Exception e) {
                e.printStackTrace();
            }
            return;
        } else if(cipherVersion != 1) {
            return;
        }

        try {
            TicketCipher cipher = new TicketCipher();
            // the ticket arrives hex-encoded and encrypted
            byte[] asciiBytes = ticket.getBytes();
            // Each pair of hex characters becomes one byte, so "0aff" gives {0x0a, (byte) 0xff}.
            // An odd length makes the last two-character read run past the end of the array and
            // throw, and the catch below swallows that.
            byte[] cipherBytes = new byte[asciiBytes.length / 2];

            for(int i = 0; i < asciiBytes.length; i += 2) {
                cipherBytes[i / 2] = (byte)Integer.parseInt(new String(asciiBytes, i, 2), 16);
            }

            byte[] plainBytes = cipher.cipher.doFinal(cipherBytes);
            ticket = new String(plainBytes);
            SettingsStore.prefs.edit().putString("Ticket", ticket).apply();
            return;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void handleResponse(ApiResponse<SecurityTicket> resp) {
        if(resp.getData() != null) {
            this.saveTicket(resp.getData().getAlgorithm(), resp.getData().getTicket());
        }
    }

    public void handleError(Throwable t) {
        if(t instanceof ApiException) {
            if(((ApiException)t).errorCode == 100502) {
                LoginRecorder.instance.logout();
                AppUtils.showToastRes(StringRes.login_time_out);
            }
        }

    }

    public void fetchTicket() {
        if(!LoginRecorder.instance.isLoggedIn()) {
            return;
        }

        // A non-null, undisposed subscription means a request is still running, so a repeat call
        // returns without starting a second one.
        if(this.subscription == null || this.subscription.isDisposed()) {
            this.subscription = ApiClient.getApiService().requestTicket(
                    LoginRecorder.instance.getLoginInfo().token, LoginRecorder.instance.getLoginInfo().id)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(resp -> {
                        this.handleResponse(resp);
                        this.subscription = null;
                    },
                    t -> {
                        this.handleError(t);
                        t.printStackTrace();
                        this.subscription = null;
                    });
        }

    }

    /**
     * Creates the singleton lazily and rechecks inside the class lock, so two threads racing past
     * the first check build only one instance.
     */
    public static TicketManager getInstance() {
        if(TicketManager.instance == null) {
            synchronized(TicketManager.class) {
                if(TicketManager.instance == null) {
                    TicketManager.instance = new TicketManager();
                }
            }
        }

        return TicketManager.instance;
    }
}
