package com.weltetor.nova.pospay.inlineactivityresult;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.weltetor.nova.pospay.inlineactivityresult.callbacks.ResultCallbacks;
import com.weltetor.nova.pospay.inlineactivityresult.request.RequestFactory;

/**
 * Starts an activity for a result through a headless InlineResultFragment and hands the result
 * to the callbacks: RESULT_OK is a success, any other code or an error is a failure.
 */
public class InlineActivityHelper {

    private static final String TAG = "InlineActivityHelper";

    public static void startForResult(FragmentActivity activity, Intent intent, final ResultCallbacks callbacks) {
        final InlineActivityHelper host = new InlineActivityHelper();
        InlineResultFragment fragment = InlineResultFragment.newInstance(RequestFactory.of(intent), new InlineResultFragment.ResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (callbacks == null) {
                    return;
                }
                ActivityResult result = new ActivityResult(host, resultCode, requestCode, data);
                if (resultCode == Activity.RESULT_OK) {
                    callbacks.onSuccess(result);
                } else {
                    callbacks.onFailure(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callbacks != null) {
                    callbacks.onFailure(new ActivityResult(host, e));
                }
            }
        });
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }
}
