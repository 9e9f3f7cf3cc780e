// Stand-in for the DiDi map router SDK class n (maker SDK, not in the tree): the route of a prospect
// order: its stage, start and end; the presenter reports navigation back through it.
package com.didichuxing.map.maprouter.sdk.base;

public class n extends RouteBase {
    private final int stage;
    private final StopPoint start;
    private final StopPoint end;

    public n(String orderId, int stage, StopPoint start, StopPoint end) {
        super(orderId);
        this.stage = stage;
        this.start = start;
        this.end = end;
    }

    /** A navigation message for the driver. */
    public void a(com.didi.common.navigation.data.n message) {
        if (stageListener != null && message != null && message.b != null) {
            stageListener.onNavText(String.valueOf(message.b));
        }
    }

    /** Stage: 0 to the passenger, 1 waiting, 2 on the trip. */
    public int b() { return stage; }

    /** Full navigation started. */
    public void c() { onNavStarted(); }

    /** Navigation finished. */
    public void d() { onNavFinished(); }

    public StopPoint f() { return start; }

    public StopPoint g() { return end; }
}
