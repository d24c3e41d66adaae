/*
 * Drives the session list screen through MainActivity. Each case sets SDK, preference and network
 * state, builds the screen with start(), and checks views by id, started intents, sent push
 * messages and stored flags. Robolectric makes a fresh Application per test, and its onCreate
 * restarts MHCore's services, but runtime flags and the selected area are set through static calls
 * and outlive it. Helpers that change state idle the main looper afterwards, so the fragment's
 * posted updates are visible before any assertion.
 */
package cn.com.dormetra.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dormetra.PhoneCallApplication;
import cn.com.dormetra.entity.AppInfo;
import cn.com.dormetra.phonecall.R;
import cn.com.dormetra.ui.activity.GroupReservationListActivity;
import cn.com.dormetra.ui.activity.MainActivity;
import cn.com.dormetra.ui.activity.PCLoginActivity;
import cn.com.dormetra.ui.activity.SessionActivity;
import cn.com.dormetra.util.MHAppPreference;
import cn.com.dormetra.util.SelectAreaServerManager;
import cn.com.dormetra.util.SharePreferenceUtil;

import com.mhearts.mhsdk.MHCore;
import com.mhearts.mhsdk.config.MHAppRuntimeInfo;
import com.mhearts.mhsdk.contact.MHIContact;
import com.mhearts.mhsdk.group.MHIGroup;
import com.mhearts.mhsdk.newtork.push.IMHPushService;
import com.mhearts.mhsdk.newtork.push.MHPushDispatcher;
import com.mhearts.mhsdk.newtork.push.MHPushService;
import com.mhearts.mhsdk.session.MHISession;
import com.mhearts.mhsdk.util.ThreadUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionListFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void tearDown() {
        // Without this reset, a case that sets W, V, U or an area would change the screens built
        // by later cases.
        for (String flag : new String[]{"W", "V", "U"}) {
            MHAppRuntimeInfo.setFlag(flag, false);
        }
        SelectAreaServerManager.a().select(null);
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible, so resume-time work such as
        // the PC login request has already happened.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drains whatever the fragment posted during setup, so the views show their settled state.
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private ListView list() {
        return view(R.id.lv_list);
    }

    private static String nextStarted() {
        // Removes the next entry from the started-activity queue. Tests that also need the intent
        // peek it on the activity first, because this call consumes it.
        return shadowOf(PhoneCallApplication.getInstance()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void sipAnswers(LinphoneCore.RegistrationState state) {
        // Makes the SIP core report a registration answer, which reaches the fragment through
        // LinphoneManager's listener loop. The idle lets the forwarded callback run.
        LinphoneManager.getLcIfManagerNotDestroyedOrNull().registrationAnswered(state);
        ShadowLooper.idleMainLooper();
    }

    private static void serverConnected(boolean connected) {
        // The bar is expected to update from this call alone, with no broadcast, once the looper
        // has been idled.
        MHCore.a().i().setConnected(connected);
        ShadowLooper.idleMainLooper();
    }

    private void broadcast(String action) {
        // The idle afterwards lets the receivers and any updates they post run before the caller
        // asserts.
        activity.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    /**
     * progress is a View visibility constant for the connecting spinner, not a percentage.
     */
    private void assertBar(String description, int progress) {
        assertEquals(View.VISIBLE, view(R.id.network_unavailable_bar).getVisibility());
        assertEquals(description, text(R.id.tv_network_description));
        assertEquals(progress, view(R.id.progress_connecting).getVisibility());
    }

    private static void setNetwork(boolean available) {
        ConnectivityManager cm = (ConnectivityManager) PhoneCallApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo makes PhoneCallApplication.isNetworkAvailable() true; null
        // means there is no active network and makes it false.
        shadowOf(cm).setActiveNetworkInfo(available ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Waits until the PC login polling thread sleeps in its loop (started) or none is left. */
    private static void awaitPolling(boolean started) throws InterruptedException {
        // 2000 rounds of 10 ms bound the wait to about 20 seconds before fail().
        for (int i = 0; i < 2000; i++) {
            boolean alive = false;
            boolean sleeping = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals(ThreadUtil.THREAD_NAME)) {
                    alive = true;
                    // Several threads may carry the name; one of them in TIMED_WAITING is enough
                    // to count as started.
                    sleeping |= thread.getState() == Thread.State.TIMED_WAITING;
                }
            }
            // With started set, the loop waits for a sleeping thread; otherwise it waits until no
            // thread with that name is left at all.
            if (started ? sleeping : !alive) {
                ShadowLooper.idleMainLooper();
                return;
            }
            Thread.sleep(10);
        }
        fail("polling thread did not " + (started ? "start" : "end"));
    }

    /**
     * The empty view shows the default welcome text. With flag V set the text changes, and with V
     * plus a selected area the area name 东区 is placed inside it. start() is repeated after each
     * change so that a newly built screen reads the new state.
     */
    @Test
    public void welcomeTextNamesAppOrWithVSelectedArea() {
        start();
        assertEquals(View.VISIBLE, view(R.id.tv_empty_view).getVisibility());
        assertEquals("欢迎使用视频通话服务", text(R.id.tv_empty_view));
        MHAppRuntimeInfo.setFlag("V", true);
        start();
        assertEquals("欢迎使用服务", text(R.id.tv_empty_view));
        SelectAreaServerManager.a().select(new AppInfo("东区"));
        start();
        assertEquals("欢迎使用东区服务", text(R.id.tv_empty_view));
    }

    /**
     * One session added before start and one added after show that the rows follow the service
     * through SessionAdapter's change listener. Rows keep insertion order, and a non-empty list
     * hides the empty view.
     */
    @Test
    public void sessionsShowByNameAndFollowService() {
        MHCore.a().g().add(new MHISession("s1", "张三", null));
        start();
        MHCore.a().g().add(new MHISession("s2", "项目组", null));
        ShadowLooper.idleMainLooper();
        assertEquals("张三", ((TextView) list().getChildAt(0)).getText().toString());
        assertEquals("项目组", ((TextView) list().getChildAt(1)).getText().toString());
        assertEquals(View.GONE, view(R.id.tv_empty_view).getVisibility());
    }

    /**
     * Tapping a session that has a group must return true, record a request for that group in the
     * group service with value FALSE, and start SessionActivity with id s1. Built from that
     * intent, SessionActivity then shows the same text as the row.
     */
    @Test
    public void tapOpensSessionAfterAskingForItsGroup() {
        MHIGroup group = new MHIGroup(0, true, true);
        MHCore.a().g().add(new MHISession("s1", "项目组", group));
        start();
        assertTrue(list().performItemClick(list().getChildAt(0), 0, 0));
        assertEquals(Boolean.FALSE, MHCore.a().f().getRequests().get(group));
        // Peeked before nextStarted() consumes the same queued intent.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), nextStarted());
        assertEquals("s1", intent.getStringExtra("id"));
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        ViewGroup content = session.findViewById(android.R.id.content);
        assertEquals("项目组", ((TextView) content.getChildAt(0)).getText().toString());
    }

    /**
     * Four sessions are tapped by position, and only the group built as MHIGroup(1, false, false)
     * gets a request. The groups with either boolean true, and the session with no group, add no
     * entry.
     */
    @Test
    public void tapAsksOnlyForTheGroupsNamed() {
        MHIGroup[] groups = {new MHIGroup(1, false, false), new MHIGroup(1, true, false), new MHIGroup(1, false, true), null};
        for (MHIGroup group : groups) {
            MHCore.a().g().add(new MHISession("s", "s", group));
        }
        start();
        for (int i = 0; i < groups.length; i++) {
            list().performItemClick(list().getChildAt(i), i, i);
        }
        assertEquals(1, MHCore.a().f().getRequests().size());
        assertTrue(MHCore.a().f().getRequests().containsKey(groups[0]));
    }

    /**
     * performItemClick returns false when the list has no item click listener. So false means the
     * fragment left the listener off, first with flag W set and then, after a rebuild, with ac
     * off.
     */
    @Test
    public void noTapHandlingWhenTurnedOffOrWithW() {
        MHCore.a().g().add(new MHISession("s1", "张三", null));
        MHAppRuntimeInfo.setFlag("W", true);
        start();
        assertFalse(list().performItemClick(list().getChildAt(0), 0, 0));
        MHAppRuntimeInfo.setFlag("W", false);
        MHAppPreference.a().ac.set(false);
        start();
        assertFalse(list().performItemClick(list().getChildAt(0), 0, 0));
    }

    /**
     * A long press opens a dialog whose message is the row text. Its positive button removes the
     * session from the service, the list empties through the adapter's listener, and the dialog
     * closes.
     */
    @Test
    public void longPressDeletesSession() {
        MHCore.a().g().add(new MHISession("s1", "张三", null));
        start();
        list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("张三", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MHCore.a().g().getSessions().isEmpty());
        assertEquals(0, list().getCount());
        assertFalse(dialog.isShowing());
    }

    /**
     * The bar starts hidden, and each trigger updates it on its own. The availability broadcast
     * covers the network, and setConnected covers the server; with no network the spinner is
     * INVISIBLE rather than GONE. The pcLoginStatus broadcast, sent after b(true), shows the PC
     * bar.
     */
    @Test
    public void connectionBarFollowsEachBroadcast() {
        start();
        assertEquals(View.GONE, view(R.id.network_unavailable_bar).getVisibility());
        setNetwork(false);
        broadcast("cn.com.homedoorbroadcast.availability");
        assertBar("网络异常", View.INVISIBLE);
        setNetwork(true);
        serverConnected(false);
        assertBar("正在连接...", View.VISIBLE);
        serverConnected(true);
        assertEquals(View.GONE, view(R.id.network_unavailable_bar).getVisibility());
        SharePreferenceUtil.b(true);
        broadcast("cn.com.homedoorbroadcast.pcLoginStatus");
        assertEquals(View.VISIBLE, view(R.id.pc_logged_in_bar).getVisibility());
    }

    /**
     * With network, server and SIP all down, the text follows that order of precedence. Restoring
     * the network shows the server text with the spinner, and restoring the server shows the SIP
     * text, which has one dot fewer than the server text.
     */
    @Test
    public void connectionBarPutsNetworkBeforeServerBeforeSip() {
        start();
        sipAnswers(LinphoneCore.RegistrationState.RegistrationFailed);
        // Set without idling, because the broadcast that follows refreshes the bar and reads it
        // then.
        MHCore.a().i().setConnected(false);
        setNetwork(false);
        broadcast("cn.com.homedoorbroadcast.availability");
        assertBar("网络异常", View.INVISIBLE);
        setNetwork(true);
        broadcast("cn.com.homedoorbroadcast.availability");
        assertBar("正在连接...", View.VISIBLE);
        serverConnected(true);
        assertBar("正在连接..", View.VISIBLE);
    }

    /**
     * A failed registration shows the SIP text with the spinner, and a successful one hides the
     * bar. This proves the path from the core through LinphoneManager to the fragment that
     * MainActivity registered.
     */
    @Test
    public void sipRegistrationReachesFragmentThroughManager() {
        start();
        sipAnswers(LinphoneCore.RegistrationState.RegistrationFailed);
        assertBar("正在连接..", View.VISIBLE);
        sipAnswers(LinphoneCore.RegistrationState.RegistrationOk);
        assertEquals(View.GONE, view(R.id.network_unavailable_bar).getVisibility());
    }

    /**
     * Runs twice: once after start, and once after pause and resume. Each resume sends one PC
     * login status request to the local user u1 and starts the polling thread. A dispatched
     * response ends the thread, then the bar shows and the stored flag reads true.
     */
    @Test
    public void pcLoginAnswerShowsBarOnEveryResume() throws Exception {
        MHCore.a().e().setLocalUser(new MHIContact("u1", false));
        start();
        for (int resume = 0; resume < 2; resume++) {
            if (resume > 0) {
                controller.pause().resume();
            }
            // The list keeps earlier messages, so index resume is the message sent by this pass.
            List<MHPushService.SentMessage> sent = MHCore.a().i().getSentMessages();
            assertEquals(resume + 1, sent.size());
            assertEquals(IMHPushService.P2PMessage.MX_USERDEFINED_PCLOGIN_STATUS_REQ, sent.get(resume).message);
            assertEquals("u1", sent.get(resume).to);
            awaitPolling(true);
            // The response is dispatched only after the thread is seen sleeping, so it arrives
            // while polling is active.
            MHPushDispatcher.a().dispatch(IMHPushService.P2PMessage.MX_USERDEFINED_PCLOGIN_STATUS_RSP.name, null, "m");
            awaitPolling(false);
            assertEquals(View.VISIBLE, view(R.id.pc_logged_in_bar).getVisibility());
            assertTrue(SharePreferenceUtil.f());
        }
    }

    /**
     * With a stored true flag and no local user, start sends nothing, yet the bar shows from the
     * flag. After a user is set, a resume sends one request. Polling that ends with no answer then
     * clears the flag and hides the bar.
     */
    @Test
    public void pcLoginWithoutAnswerHidesBarAndWithoutUserSendsNothing() throws Exception {
        SharePreferenceUtil.b(true);
        start();
        assertTrue(MHCore.a().i().getSentMessages().isEmpty());
        assertEquals(View.VISIBLE, view(R.id.pc_logged_in_bar).getVisibility());
        MHCore.a().e().setLocalUser(new MHIContact("u1", false));
        controller.pause().resume();
        assertEquals(1, MHCore.a().i().getSentMessages().size());
        awaitPolling(true);
        // No response is dispatched; the thread ends on its own within the 20 second bound.
        awaitPolling(false);
        assertFalse(SharePreferenceUtil.f());
        assertEquals(View.GONE, view(R.id.pc_logged_in_bar).getVisibility());
    }

    /**
     * Tapping the PC bar starts PCLoginActivity with kick set to true.
     */
    @Test
    public void pcBarTapOpensPcLoginWithKick() {
        start();
        view(R.id.pc_logged_in_bar).performClick();
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(PCLoginActivity.class.getName(), nextStarted());
        assertTrue(intent.getBooleanExtra("kick", false));
    }

    /**
     * With flag U and a selected area, the PC bar text begins with the area name 东区.
     */
    @Test
    public void pcBarTextNamesSelectedAreaWithU() {
        MHAppRuntimeInfo.setFlag("U", true);
        SelectAreaServerManager.a().select(new AppInfo("东区"));
        start();
        assertEquals("东区电脑客户端已登录", text(R.id.pc_logined_text_tv));
    }

    /**
     * The reservation entry is hidden when no local user is set. After a user built with true is
     * set, the test calls refreshReservationEntry directly instead of rebuilding the screen; the
     * entry then shows, and tapping it opens GroupReservationListActivity.
     */
    @Test
    public void reservationEntryFollowsContactRightsAndOpensList() {
        start();
        assertEquals(View.GONE, view(R.id.layout_reservation).getVisibility());
        MHCore.a().e().setLocalUser(new MHIContact("u1", true));
        // Found by the container id in which MainActivity placed it.
        SessionListFragment fragment = (SessionListFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        fragment.refreshReservationEntry();
        assertEquals(View.VISIBLE, view(R.id.layout_reservation).getVisibility());
        view(R.id.layout_reservation).performClick();
        assertEquals(GroupReservationListActivity.class.getName(), nextStarted());
    }
}
