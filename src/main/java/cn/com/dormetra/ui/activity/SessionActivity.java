/*
 * Looks up the "id" extra in the SDK's session service and shows the found session's h() text in
 * one TextView. An id with no session shows an empty text instead of failing.
 */
package cn.com.dormetra.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mhearts.mhsdk.MHCore;
import com.mhearts.mhsdk.session.MHISession;

/** A session, found by its "id" extra. */
public class SessionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MHISession session = MHCore.a().g().find(getIntent().getStringExtra("id"));
        TextView nameView = new TextView(this);
        nameView.setText(session == null ? "" : session.h());
        setContentView(nameView);
    }
}
