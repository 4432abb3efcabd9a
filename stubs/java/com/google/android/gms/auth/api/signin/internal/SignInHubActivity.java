/* Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 18.x), which no registry here serves. No Google service is called. */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in screen: the user enters an e-mail address and a name. OK signs that account in
 * (an unsigned ID token naming it and the server client id) and answers RESULT_OK with it;
 * Cancel, or Back, answers RESULT_CANCELED.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "signIn.serverClientId";
    public static final String EXTRA_STATUS_CODE = "signIn.statusCode";
    public static final String EXTRA_RESOLUTION = "signIn.resolution";

    EditText emailField;
    EditText nameField;

    public static Intent intent(Context context, String serverClientId) {
        return new Intent(context, SignInHubActivity.class).putExtra(EXTRA_CLIENT_ID, serverClientId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailField = new EditText(this);
        emailField.setHint("E-mail");
        nameField = new EditText(this);
        nameField.setHint("Name");
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        // Unlike the Play services screen, which picks a Google account and verifies it, OK here
        // accepts whatever address is typed, unchecked.
        ok.setOnClickListener(v -> signIn(emailField.getText().toString().trim(), nameField.getText().toString().trim()));
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(emailField);
        layout.addView(nameField);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
    }

    /** Signs the account in; an empty e-mail address is refused (the screen stays). */
    public void signIn(String email, String name) {
        if (TextUtils.isEmpty(email)) {
            emailField.setError("E-mail");
            return;
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, name, idToken(email, name));
        GoogleSignIn.saveSignedInAccount(this, account);
        Intent data = new Intent().putExtra("googleSignInAccount.email", email)
                .putExtra("googleSignInAccount.displayName", name)
                .putExtra("googleSignInAccount.idToken", account.getIdToken());
        setResult(RESULT_OK, data);
        finish();
    }

    private String idToken(String email, String name) {
        JSONObject header = new JSONObject();
        JSONObject claims = new JSONObject();
        try {
            header.put("alg", "none");
            // Google-issued ID tokens are signed and carry iss and exp; these claims have neither,
            // so the token ends with an empty signature after its last dot.
            claims.put("sub", email).put("email", email).put("name", name)
                    .put("aud", getIntent().getStringExtra(EXTRA_CLIENT_ID))
                    .put("iat", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(header.toString().getBytes(), flags) + "."
                + Base64.encodeToString(claims.toString().getBytes(), flags) + ".";
    }
}
