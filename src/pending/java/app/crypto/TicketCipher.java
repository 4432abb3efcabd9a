package app.crypto;

import android.content.Context;

import app.AppContext;
import com.kwai.mv.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the security ticket the server sends with cipher version 1 (AES, the key shared with the
 * server in the ticket_cipher_key setting). TicketManager calls cipher.doFinal on the hex-decoded
 * bytes.
 */
public class TicketCipher {
    public final Cipher cipher;

    public TicketCipher() throws Exception {
        Context context = AppContext.getAppContext();
        byte[] key = context.getString(R.string.ticket_cipher_key).getBytes(StandardCharsets.UTF_8);
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
    }
}
