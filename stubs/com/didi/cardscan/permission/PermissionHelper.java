// Stand-in for the permission helpers of the maker's bank-card scanner SDK (com.didi.cardscan):
// asks for runtime permissions through a headless fragment and hands the answer to the callback.
package com.didi.cardscan.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {

    private static final String TAG = "cardscan_permission_fragment";

    private final FragmentActivity mActivity;

    private PermissionHelper(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public static PermissionHelper forActivity(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionResultCallback callback) {
        if (PermissionChecker.hasPermissions(mActivity, permissions)) {
            int[] granted = new int[permissions.length];
            callback.onRequestPermissionsResult(requestCode, permissions, granted);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.requestCode = requestCode;
        fragment.callback = callback;
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        int requestCode;
        PermissionResultCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, requestCode);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (callback != null) {
                callback.onRequestPermissionsResult(code, perms, grantResults);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
