/*
 * An Activity despite its package, with one text field and a send button. The click handler
 * rejects a blank message with an inline error. Otherwise it starts a mailto intent with the app
 * name as subject and the message as body.
 */
package com.talvator.telegramstickers.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvator.telegramstickers.R;

/**
 * Help and feedback. An activity, as the drawer starts it with an Intent: Send opens the mail app
 * with the message, addressed to R.string.feedback_email.
 */
public class FeedbackFragment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        final EditText message = findViewById(R.id.feedback_message);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a message of only spaces counts as empty. It is refused
                // with the feedback_empty error and nothing is started.
                String text = message.getText().toString().trim();
                if (text.isEmpty()) {
                    message.setError(getString(R.string.feedback_empty));
                    return;
                }
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail
                // addresses.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                mail.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(mail);
            }
        });
    }
}
