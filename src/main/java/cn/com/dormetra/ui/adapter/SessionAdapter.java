/*
 * Backs a ListView with the session service's list. The constructor takes the current
 * getSessions() result and registers a change listener that swaps in a fresh result and calls
 * notifyDataSetChanged, so the rows follow the service. a(first, visible, total) only records the
 * scroll window in three fields.
 */
package cn.com.dormetra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mhearts.mhsdk.MHCore;
import com.mhearts.mhsdk.session.MHISession;
import com.mhearts.mhsdk.session.MHSessionService;

import java.util.List;

/** The session service's sessions, a row each with the session's name. */
public class SessionAdapter extends BaseAdapter {
    private final Context context;
    private final MHSessionService sessionService = MHCore.a().g();
    private List<MHISession> sessions;
    private int firstVisible;
    private int visibleCount;
    private int totalCount;

    public SessionAdapter(Context context) {
        this.context = context;
        sessions = sessionService.getSessions();
        // Each change replaces the whole list reference, so getCount and getItem read the list
        // that the latest notification delivered.
        sessionService.addChangeListener(new Runnable() {
            @Override
            public void run() {
                sessions = sessionService.getSessions();
                notifyDataSetChanged();
            }
        });
    }

    /** Takes the window of rows that the list shows while scrolling. */
    public void a(int first, int visible, int total) {
        firstVisible = first;
        visibleCount = visible;
        totalCount = total;
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public MHISession getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when an earlier session is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered. The cast to TextView holds because the root
        // of simple_list_item_1 is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).h());
        return convertView;
    }
}
