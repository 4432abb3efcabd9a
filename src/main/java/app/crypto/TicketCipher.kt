package app.crypto

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts the session ticket the passport server sends with cipher version 1 (TicketManager
 * hex-decodes it, then calls [cipher]'s doFinal): AES with the key the app shares with that
 * server. The key is not in this code; it is a setting ([key], 16 bytes), set before the first
 * ticket arrives.
 */
class TicketCipher {

    @JvmField
    val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
    }

    companion object {
        /** The AES key shared with the passport server (system property `mv.ticket.key`). */
        @JvmStatic
        var key: ByteArray = System.getProperty("mv.ticket.key", "0000000000000000").toByteArray()
    }
}
