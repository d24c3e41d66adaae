/*
 * Shows the session list with a header strip that reports network, server and SIP registration
 * state and whether a PC client is logged in, plus a reservation entry shown only when a
 * permission query allows it. a(View) wires the list's listeners and adapter, the empty view, the
 * header and a broadcast receiver. Broadcasts, SIP registration callbacks, PC-login push replies
 * and the end of a timed wait all lead to refreshConnectionStatus, which rebuilds the header from
 * application state, the sipRegistered field and a stored preference. Each onResume sends a
 * PC-login status request and waits up to 15 seconds for a reply before storing the result.
 */
package cn.com.dormetra.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dormetra.PhoneCallApplication;
import cn.com.dormetra.entity.AppInfo;
import cn.com.dormetra.phonecall.R;
import cn.com.dormetra.ui.activity.GroupReservationListActivity;
import cn.com.dormetra.ui.activity.MainActivity;
import cn.com.dormetra.ui.activity.PCLoginActivity;
import cn.com.dormetra.ui.activity.SessionActivity;
import cn.com.dormetra.ui.adapter.SessionAdapter;
import cn.com.dormetra.util.MHAppPreference;
import cn.com.dormetra.util.ProgressHandler;
import cn.com.dormetra.util.SelectAreaServerManager;
import cn.com.dormetra.util.SharePreferenceUtil;
import cn.com.dormetra.util.audioUtil.MyAlertDialogBuilder;

import com.google.gson.JsonObject;
import com.mhearts.mhsdk.MHCore;
import com.mhearts.mhsdk.conf.IMHConferenceService;
import com.mhearts.mhsdk.config.MHAppRuntimeInfo;
import com.mhearts.mhsdk.contact.ContactRequestUtil;
import com.mhearts.mhsdk.contact.MHIContact;
import com.mhearts.mhsdk.group.MHIGroup;
import com.mhearts.mhsdk.newtork.push.IMHPushService;
import com.mhearts.mhsdk.newtork.push.MHIPushMessageHandler;
import com.mhearts.mhsdk.newtork.push.MHPushDispatcher;
import com.mhearts.mhsdk.session.MHISession;
import com.mhearts.mhsdk.util.MxLog;
import com.mhearts.mhsdk.util.SundryUtil;
import com.mhearts.mhsdk.util.ThreadUtil;

import org.linphone.LinphoneManager;
import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneCore;

public class SessionListFragment extends MainActivity.MainFragment implements
        LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener {
    /**
     * 会话ListView
     */
    private ListView listView = null;

    /**
     * 会话列表Header布局
     */
    private View headerLayout = null;
    private RelativeLayout reservationLayout = null;

    /**
     * 会话Adapter
     */
    private SessionAdapter sessionAdapter;
    /**
     * sip注册状态，true为注册成功
     */
    private boolean sipRegistered = true;

    private IMHConferenceService conferenceService = MHCore.a().h();


    ProgressHandler progressHandler = null;

    /**
     * Layout resource for the fragment; a(View) looks up lv_list, layout_session_head,
     * tv_empty_view and layout_reservation in it and uses them without null checks.
     */
    @Override
    public int a() {
        return R.layout.fragment_list;
    }

    @Override
    public void a(View view) {
        progressHandler = new ProgressHandler(getActivity(), null);

        listView = view.findViewById(R.id.lv_list);
        headerLayout = view.findViewById(R.id.layout_session_head);

        // Item clicks and scroll tracking are attached only when this preference flag is set, and
        // item clicks are also left off in two app configurations, so tapping a row then does
        // nothing; long-press deletion is attached unconditionally further down.
        if (MHAppPreference.a().ac.get()) {
            if (!PhoneCallApplication.isAnHuiEducation() && !MHAppRuntimeInfo.W()) {
                listView.setOnItemClickListener(itemClickListener);
            }

            listView.setOnScrollListener(scrollListener);
        }

        TextView emptyView = view.findViewById(R.id.tv_empty_view);
        // Default text uses the app name resource; when the V() configuration holds, the text is
        // replaced below with the selected area's app name, or with an empty name when no area is
        // selected.
        emptyView.setText("欢迎使用" + getString(com.mhearts.mhsdk.R.string.app_name) + "服务");
        // A failure here is only printed, so the rest of the setup still runs.
        try {
            listView.setEmptyView(emptyView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (MHAppRuntimeInfo.V()) {
            AppInfo selectAreaEntity = SelectAreaServerManager.a().c();
            emptyView.setText("欢迎使用" + (selectAreaEntity == null ? "" : selectAreaEntity.getAppName()) + "服务");
        }
        // headerLayout is already assigned, so this refresh runs instead of returning early; any
        // exception is printed and setup continues.
        try {
            refreshConnectionStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must be assigned before the permission callback below runs, because that callback uses
        // it without a null check.
        this.reservationLayout = view.findViewById(R.id.layout_reservation);
        if (MHAppRuntimeInfo.U()) {
            //设置“正在登录PC客户端”文案
            AppInfo selectAreaEntity = SelectAreaServerManager.a().c();
            // The pc_logined_text resource takes the selected area's app name as its format
            // argument, with an empty string when no area is selected.
            String name = getResources().getString(R.string.pc_logined_text, selectAreaEntity == null ? "" : selectAreaEntity.getAppName());
            TextView mPCLoginedTextView = headerLayout.findViewById(R.id.pc_logined_text_tv);
            if (mPCLoginedTextView != null) {
                mPCLoginedTextView.setText(name);
            }
        }
        //查询用户是否有权限看到“预约”入口
        ContactRequestUtil.a(new SundryUtil.IGenericCallback1<Boolean>() {
            @Override
            public void a(Boolean canSeeReservation) {
                if (canSeeReservation) {
                    reservationLayout.setVisibility(View.VISIBLE);
                } else {
                    reservationLayout.setVisibility(View.GONE);
                }
            }
        });

        // The click handler builds the intent on the application context, so
        // FLAG_ACTIVITY_NEW_TASK is required for Android to allow the launch from outside an
        // Activity.
        reservationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneCallApplication.getInstance(),
                        GroupReservationListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PhoneCallApplication.getInstance().startActivity(intent);
            }
        });
        // create adapter, set it to list
        sessionAdapter = new SessionAdapter(getActivity());
        listView.setAdapter(sessionAdapter);
        listView.setOnItemLongClickListener(itemLongClickListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.homedoorbroadcast.pcLoginStatus");
        filter.addAction("cn.com.homedoorbroadcast.availability");
        filter.addAction("cn.com.homedoorbroadcast.serverConnectStatus");
        // Registered on the hosting activity and unregistered from it in onDestroy; all three
        // actions lead to the same header refresh.
        getActivity().registerReceiver(statusReceiver, filter);
    }

    /**
     * Repeats the reservation permission query from a(View). If a(View) has not yet run, the
     * callback only logs and leaves the layout untouched.
     */
    public void refreshReservationEntry() {
        ContactRequestUtil.a(new SundryUtil.IGenericCallback1<Boolean>() {
            @Override
            public void a(Boolean canSeeReservation) {
                if (reservationLayout != null) {
                    if (canSeeReservation) {
                        reservationLayout.setVisibility(View.VISIBLE);
                    } else {
                        reservationLayout.setVisibility(View.GONE);
                    }
                } else {
                    MxLog.d("layout_reservation is null");
                }
            }
        });
    }

    /**
     * Uses headerLayout without a null check, so a(View) must have run before this is called;
     * tapping the PC-login bar opens PCLoginActivity with "kick" set to true.
     */
    @Override
    public void a(Activity activity, View view) {
        headerLayout.findViewById(R.id.pc_logged_in_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PCLoginActivity.class);
                intent.putExtra("kick", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The PC-login status check is repeated on every resume, so the bar tracks the PC client
        // each time the list comes back.
        requestPcLoginStatus();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * Item id 1 matches the "删除此会话" entry that contextMenuListener adds, and the session is passed
     * to the same call the long-press dialog uses. Every item returns true, so the selection is
     * consumed here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            MHISession session = (MHISession) listView.getItemAtPosition(info.position);
            if (item.getItemId() == 1) {
                MHCore.a().g().a(session);
            }
        }
        return true;
    }

    /**
     * 响应点击item事件,打开会话
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            MHISession session = (MHISession) listView.getItemAtPosition(i);

            MHIGroup group = session.b();

            // The group call runs before the session opens when the group exists and either B() is
            // 0 or both w() and v() are false. For example, with B() 3 and w() true it is skipped.
            // SessionActivity is opened in every case, with the session's a() value as "id".
            if (group != null && (group.B() == 0 || (!group.w() && !group.v()))) {
                MHCore.a().f().a(group, false, null);
            }

            Intent intent = new Intent(getActivity(), SessionActivity.class);
            intent.putExtra("id", session.a());
            startActivity(intent);
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView absListView, int first, int visible, int total) {
            if (null != sessionAdapter) {
                sessionAdapter.a(first, visible, total);
            }
        }
    };
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is logged before dispatch; each of the three registered actions triggers
            // the same refresh, and other actions are ignored.
            MxLog.f(intent.toString());
            String action = intent.getAction();

            if (action.equals("cn.com.homedoorbroadcast.pcLoginStatus")) {
                refreshConnectionStatus();
            } else if (action.equals("cn.com.homedoorbroadcast.availability")) {
                refreshConnectionStatus();
            } else if (action.equals("cn.com.homedoorbroadcast.serverConnectStatus")) {
                refreshConnectionStatus();
            }
        }
    };
    /**
     * 创建长按,菜单上下文
     */
    View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                MHISession session = (MHISession) listView.getItemAtPosition(info.position);

                // The menu title is the session's h() value, and a single entry with item id 1 is
                // added, which onContextItemSelected handles.
                menu.setHeaderTitle(session.h());
                menu.add(0, 1, 0, "删除此会话");
            }
        }
    };
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Captured as final so the dialog's button callback can delete this exact session
            // after the list has moved on. Back and outside touches dismiss without deleting, and
            // returning true consumes the long click.
            final MHISession session = (MHISession) listView.getItemAtPosition(i);
            AlertDialog alertDialog = new MyAlertDialogBuilder(getActivity())
                    .setMessage(session.h())
                    .setPositiveButton("删除此会话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //删除当前会话
                            MHCore.a().g().a(session);
                            dialogInterface.dismiss();
                        }
                    }).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
            alertDialog.show();
            return true;
        }
    };

    /**
     * Returns early until a(View) has set headerLayout. The checks run in priority order: no
     * network, then server disconnected, then SIP not registered, and the bar is hidden only when
     * all three pass. For example, with network up, server connected and sipRegistered false, the
     * bar shows "正在连接.." and the progress indicator keeps whatever visibility an earlier call gave
     * it.
     */
    public void refreshConnectionStatus() {
        if (headerLayout == null) {
            return;
        }


        headerLayout.setVisibility(View.VISIBLE);

        View networkBar = headerLayout.findViewById(R.id.network_unavailable_bar);

        TextView textView = headerLayout.findViewById(R.id.tv_network_description);
        ProgressBar connectingProgress = headerLayout.findViewById(R.id.progress_connecting);

        if (!PhoneCallApplication.isNetworkAvailable()) {
            networkBar.setVisibility(View.VISIBLE);
            textView.setText("网络异常");
            connectingProgress.setVisibility(View.INVISIBLE);

        } else {
            if (PhoneCallApplication.isServerDisconnect()) {
                // 服务器连接异常
                networkBar.setVisibility(View.VISIBLE);
                textView.setText("正在连接...");
                connectingProgress.setVisibility(View.VISIBLE);
            } else if (!sipRegistered) {
                // sip 注册异常
                networkBar.setVisibility(View.VISIBLE);
                textView.setText("正在连接..");

            } else {
                networkBar.setVisibility(View.GONE);
            }
        }

        // The PC bar follows the stored preference rather than pcLoggedIn directly; both the push
        // handler and the end of the wait write that preference.
        pcLoggedInBar = headerLayout.findViewById(R.id.pc_logged_in_bar);
        if (pcLoggedInBar != null) {
            pcLoggedInBar.setVisibility(SharePreferenceUtil.f() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRegistrationStateChanged(LinphoneCore.RegistrationState state) {
        // The state argument is not read; the decision uses the default proxy config's current
        // state. With no core or no proxy config, sipRegistered and the header are left unchanged.
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();

        if ((lc == null) || (lc.getDefaultProxyConfig() == null)) {
            // wait for sip login finished
            return;
        }

        if (!lc.getDefaultProxyConfig().getState().equals(LinphoneCore.RegistrationState.RegistrationOk)) {
            MxLog.h("sip registration failed");
            sipRegistered = false;
        } else {
            MxLog.b("sip registration success");
            sipRegistered = true;
        }

        refreshConnectionStatus();
    }


    /*************  Message Handler ************************************/
    /**
     * 订阅PC客户端登录状态响应
     */
    private MHIPushMessageHandler pcLoginPushHandler = new MHIPushMessageHandler() {
        @Override
        public void onMessageReceived(String msgName, JsonObject payloadObject, String messageID) {
            // Only the PC-login status reply sets the flag, which also ends the polling loop
            // early; the value is saved to the preference before the header refresh reads it.
            if (msgName.equals(IMHPushService.P2PMessage.MX_USERDEFINED_PCLOGIN_STATUS_RSP.name)) {
                pcLoggedIn = true;
                SharePreferenceUtil.b(pcLoggedIn);
                refreshConnectionStatus();
            }
        }

    };
    /**
     * Volatile because the polling runnable reads it while the push handler and
     * requestPcLoginStatus write it, and each write must become visible to the loop.
     */
    private volatile boolean pcLoggedIn = false;

    /**
     * Filled in by refreshConnectionStatus each time it runs.
     */
    View pcLoggedInBar;

    /**
     * Does nothing when there is no local contact. The handler is subscribed before the request is
     * sent, so a fast reply has a listener waiting for it.
     */
    private void requestPcLoginStatus() {
        MHIContact localUserInfo = MHCore.a().e().g();
        if (localUserInfo == null) {
            return;
        }
        // Cleared before subscribing so a true value left over from an earlier request cannot
        // end the wait at once, and a quick reply is not overwritten.
        pcLoggedIn = false;
        //订阅PC客户登录状态
        MHPushDispatcher.a().a(IMHPushService.P2PMessage.MX_USERDEFINED_PCLOGIN_STATUS_RSP.name, pcLoginPushHandler);
        MHCore.a().i().a(IMHPushService.P2PMessage.MX_USERDEFINED_PCLOGIN_STATUS_REQ, localUserInfo.a(), null);
        // waiting for 15s for response, if pc logged in , then show logged in icon
        ThreadUtil.c(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                while (!pcLoggedIn && (System.currentTimeMillis() - start < 15 * 1000)) {
                    ThreadUtil.a(100);
                }
                // The handler is unsubscribed only after the wait, so later replies no longer
                // reach it; the result is then stored and the header refreshed.
                MHPushDispatcher.a().b(IMHPushService.P2PMessage.MX_USERDEFINED_PCLOGIN_STATUS_RSP.name, pcLoginPushHandler);
                SharePreferenceUtil.b(pcLoggedIn);
                ThreadUtil.a(new Runnable() {
                    @Override
                    public void run() {
                        refreshConnectionStatus();
                    }
                });
            }
        });
    }


}
