/*
 * Fills its content area with a SessionListFragment and registers that fragment with
 * LinphoneManager for SIP callbacks until the activity is destroyed. MainFragment splits view
 * setup into three steps: onCreateView inflates the layout id from a() and passes the view to
 * a(View), and onActivityCreated later passes the activity and the same view to a(Activity, View).
 */
package cn.com.dormetra.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dormetra.ui.fragment.SessionListFragment;

import org.linphone.LinphoneManager;

public class MainActivity extends Activity {
    private SessionListFragment sessionListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionListFragment = new SessionListFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, sessionListFragment).commit();
        // addListener goes through LinphoneManager's static instance, so createAndStart must
        // already have run in the Application. The fragment must also implement
        // LinphoneSimpleListener.
        LinphoneManager.addListener(sessionListFragment);
    }

    @Override
    protected void onDestroy() {
        // The same fragment object is removed, so registration callbacks stop reaching a fragment
        // whose activity is finished.
        LinphoneManager.removeListener(sessionListFragment);
        super.onDestroy();
    }

    /** A screen of the main activity: its layout a(), set up by a(View) and, once the activity is created, a(Activity, View). */
    public abstract static class MainFragment extends Fragment {
        public abstract int a();

        public abstract void a(View view);

        public abstract void a(Activity activity, View view);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(a(), container, false);
            a(view);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            a(getActivity(), getView());
        }
    }
}
