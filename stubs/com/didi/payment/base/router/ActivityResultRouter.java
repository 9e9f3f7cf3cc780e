// Stand-in for the payment base library's activity-result router (com.didi.payment.base.router):
// starts a page for a result through a headless fragment and hands the result to the callback.
package com.didi.payment.base.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityResultRouter {

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    private static final String TAG = "pay_activity_result_router";
    private static final int REQUEST_CODE = 0x5A7;

    private final FragmentManager manager;
    private final Activity activity;

    private ActivityResultRouter(FragmentManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public static ActivityResultRouter with(Fragment fragment) {
        return new ActivityResultRouter(fragment.getChildFragmentManager(), fragment.getActivity());
    }

    public static ActivityResultRouter with(Activity activity) {
        FragmentManager manager = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
        return new ActivityResultRouter(manager, activity);
    }

    public void startActivityForResult(Intent intent, ResultCallback callback) {
        if (manager == null) {
            // A page without fragments cannot hear the result: it is only started.
            activity.startActivity(intent);
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public void startForResult(Intent intent, ResultCallback callback) {
        startActivityForResult(intent, callback);
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        ResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
                intent = null;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && callback != null) {
                callback.onResult(resultCode, data);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
