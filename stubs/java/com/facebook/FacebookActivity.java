/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * The login and share screen. Login: the user enters an account (a user id); OK answers
 * RESULT_OK with a new token for it, valid 60 days. Share: the screen shows the video and its
 * title; OK answers RESULT_OK (nothing is posted anywhere). Cancel, or Back, answers
 * RESULT_CANCELED.
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";
    public static final String EXTRA_VIDEO = "facebook.shareVideo";
    public static final String EXTRA_TITLE = "facebook.shareTitle";
    public static final String EXTRA_TOKEN = "facebook.token";
    public static final String EXTRA_USER_ID = "facebook.userId";
    public static final String EXTRA_EXPIRES = "facebook.expires";
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    EditText userIdField;

    public static Intent loginIntent(Context context, Collection<String> permissions) {
        return new Intent(context, FacebookActivity.class)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
    }

    public static Intent shareIntent(Context context, Uri video, String title) {
        return new Intent(context, FacebookActivity.class).putExtra(EXTRA_VIDEO, video).putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        Uri video = getIntent().getParcelableExtra(EXTRA_VIDEO);
        if (video != null) {
            TextView text = new TextView(this);
            text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + video);
            layout.addView(text);
            ok.setOnClickListener(v -> {
                setResult(RESULT_OK);
                finish();
            });
        } else {
            userIdField = new EditText(this);
            userIdField.setHint("User id");
            layout.addView(userIdField);
            TextView permissions = new TextView(this);
            permissions.setText(TextUtils.join(", ", getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS)));
            layout.addView(permissions);
            ok.setOnClickListener(v -> logIn(userIdField.getText().toString().trim()));
        }
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
    }

    /** Logs the account in; an empty user id is refused (the screen stays). */
    public void logIn(String userId) {
        if (TextUtils.isEmpty(userId)) {
            userIdField.setError("User id");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, UUID.randomUUID().toString().replace("-", ""))
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_EXPIRES, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        finish();
    }
}
