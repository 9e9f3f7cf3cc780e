// Stand-in for the maker's safety base SDK (dfbasesdk): event telling its screens to close.
package com.didichuxing.dfbasesdk.event;

public class ForceExitEvent {
}
