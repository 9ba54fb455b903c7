// Stand-in for Sobot's chat screen: shows the app key it was opened with and nothing more.
package com.sobot.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ZCChatActivity extends Activity {
    public static final String EXTRA_APP_KEY = "app_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView key = new TextView(this);
        key.setText(getIntent().getStringExtra(EXTRA_APP_KEY));
        setContentView(key);
    }
}
