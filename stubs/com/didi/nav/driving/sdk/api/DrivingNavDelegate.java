// Stand-in for the maker's self-driving navigation SDK's host delegate (com.didi.nav.driving.sdk.api):
// the service the host app registers so the SDK can reach it.
package com.didi.nav.driving.sdk.api;

public interface DrivingNavDelegate {
}
