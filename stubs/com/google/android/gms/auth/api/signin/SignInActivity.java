// Plain stand-in for the Google sign-in service (play-services-auth): the sign-in screen asks for an e-mail.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Returns the entered e-mail with an id token derived from it; back returns RESULT_CANCELED. */
public class SignInActivity extends Activity {
    static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_ID_TOKEN = "idToken";
    static final String EXTRA_DISPLAY_NAME = "displayName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText emailEditText = new EditText(this);
        emailEditText.setId(android.R.id.edit);
        emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setHint("E-mail");
        Button signInButton = new Button(this);
        signInButton.setId(android.R.id.button1);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> {
            String email = emailEditText.getText().toString().trim();
            if (email.isEmpty()) {
                emailEditText.setError("E-mail");
                return;
            }
            int at = email.indexOf('@');
            // Any non-blank text passes as an e-mail with no account check, the id token is that
            // text with a prefix rather than a signed JWT from Google, and the display name is the
            // text before the '@'.
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_EMAIL, email)
                    .putExtra(EXTRA_ID_TOKEN, "stand-in:" + email)
                    .putExtra(EXTRA_DISPLAY_NAME, at > 0 ? email.substring(0, at) : email));
            finish();
        });
        layout.addView(emailEditText);
        layout.addView(signInButton);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
