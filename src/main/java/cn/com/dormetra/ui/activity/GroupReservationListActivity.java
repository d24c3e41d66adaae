package cn.com.dormetra.ui.activity;

import android.app.Activity;

/** The group reservation list; it opens with its title. */
public class GroupReservationListActivity extends Activity {
}
