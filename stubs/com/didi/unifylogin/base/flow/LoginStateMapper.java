// Stand-in for the unify-login SDK's flow mapper (com.didi.unifylogin.base.flow.LoginStateMapper):
// the pages the server still asks for after a sign-in (actions named after a state, e.g. "set_pwd"),
// handed out one by one.
package com.didi.unifylogin.base.flow;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

public final class LoginStateMapper {

    private static final Deque<LoginState> PENDING = new ArrayDeque<>();

    private LoginStateMapper() {
    }

    public static synchronized void setActions(List<ActionResponse.Action> actions) {
        PENDING.clear();
        if (actions == null) {
            return;
        }
        for (ActionResponse.Action action : actions) {
            if (action == null || action.name == null) {
                continue;
            }
            try {
                PENDING.add(LoginState.valueOf("STATE_" + action.name.toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException unknown) {
                // an action this app has no page for is skipped
            }
        }
    }

    /** The state itself, or for null the next pending action's state; null when nothing is left. */
    public static synchronized LoginState map(LoginState state) {
        if (state != null) {
            return state;
        }
        return PENDING.poll();
    }
}
