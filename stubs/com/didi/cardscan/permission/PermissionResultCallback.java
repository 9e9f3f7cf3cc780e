// Stand-in for the permission helpers of the maker's bank-card scanner SDK (com.didi.cardscan).
package com.didi.cardscan.permission;

public interface PermissionResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
