// Stand-in for the com.didi.payment.base.router SDK (not in the tree): starts a page and hands its result to a callback.
package com.didi.payment.base.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActivityRouter {
    public interface ResultCallback {
    void onActivityResult(int resultCode, android.content.Intent data);
    }

    private final Activity activity;

    private ActivityRouter(Activity activity) {
        this.activity = activity;
    }

    public static ActivityRouter with(Activity activity) {
        return new ActivityRouter(activity);
    }

    /** From a FragmentActivity the result reaches the callback through a headless fragment; otherwise the page is only started. */
    public void startForResult(Intent intent, ResultCallback callback) {
        if (activity instanceof FragmentActivity) {
            ResultFragment fragment = new ResultFragment();
            fragment.intent = intent;
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "ActivityRouter").commitNowAllowingStateLoss();
        } else if (activity != null) {
            activity.startActivity(intent);
        }
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        ResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) startActivityForResult(intent, 0x52);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (callback != null) callback.onActivityResult(resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
