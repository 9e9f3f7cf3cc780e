// Stand-in for the DiDi safety base SDK (dfbasesdk): event telling its screens to close.
package com.didichuxing.dfbasesdk.event;

public class ForceExitEvent {
}
