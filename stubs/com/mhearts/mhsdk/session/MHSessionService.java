/* Stand-in for the vendor SDK's session service: the sessions, and listeners told of each change. */
package com.mhearts.mhsdk.session;

import java.util.ArrayList;
import java.util.List;

public class MHSessionService {
    private final List<MHISession> sessions = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public List<MHISession> getSessions() {
        return new ArrayList<>(sessions);
    }

    /** Adds a session, as an incoming message does. */
    public void add(MHISession session) {
        sessions.add(session);
        changed();
    }

    /** Deletes a session. */
    public void a(MHISession session) {
        if (sessions.remove(session)) {
            changed();
        }
    }

    public MHISession find(String id) {
        for (MHISession session : sessions) {
            if (session.a().equals(id)) {
                return session;
            }
        }
        return null;
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }
}
