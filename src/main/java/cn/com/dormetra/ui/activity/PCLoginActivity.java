/*
 * Shows a single TextView. Its text is filled, with the app name formatted into the PC message,
 * only when the intent carries "kick" as true; otherwise the screen stays blank.
 */
package cn.com.dormetra.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.dormetra.phonecall.R;

/** The PC client's login; opened with "kick" from the logged-in bar, it tells that the PC is logged in. */
public class PCLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        if (getIntent().getBooleanExtra("kick", false)) {
            textView.setText(getString(R.string.pc_logined_text, getString(R.string.app_name)));
        }
        setContentView(textView);
    }
}
