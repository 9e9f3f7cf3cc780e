/*
 * View-less fragment that starts one Request from inside itself with request code 24. It passes
 * the matching result, or any start error, to its ResultListener and then removes itself.
 * newInstance stores the request in the fragment arguments as a Parcelable so that onCreate can
 * read it back, while the listener is held only in memory.
 */
package com.weltetor.nova.pospay.inlineactivityresult;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weltetor.nova.pospay.inlineactivityresult.request.Request;

public class InlineResultFragment extends Fragment {

    interface ResultListener {

        void onResult(int requestCode, int resultCode, Intent data);

        void onError(Throwable e);
    }

    private Request request;

    private ResultListener listener;

    private boolean launched;

    public InlineResultFragment() {
        // Retaining the instance keeps request, listener and launched across configuration
        // changes.
        setRetainInstance(true);
    }

    public static InlineResultFragment newInstance(final Request request, final ResultListener listener) {
        InlineResultFragment fragment = new InlineResultFragment();
        fragment.setRequest(request);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreRequest();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment gets onActivityCreated again when its activity is recreated, and
        // this flag stops a second launch.
        if (!launched) {
            launched = true;
            launchRequest();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; 24 matches the code passed to request.start.
        if (requestCode == 24) {
            if (listener != null) {
                listener.onResult(requestCode, resultCode, data);
            }
            // Removal after delivery means each fragment handles a single result.
            removeSelf();
        }
    }

    public void launchRequest() {
        if (request != null) {
            try {
                request.start(this, 24);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(e);
                }
                removeSelf();
            }
        } else {
            if (listener != null) {
                listener.onError(new NullPointerException("request is empty"));
            }
            removeSelf();
        }
    }

    private void setRequest(Request request) {
        this.request = request;
        // Saving at once puts the arguments in place during newInstance, before the fragment is
        // added, while setArguments is still allowed.
        saveRequest();
    }

    private void setListener(ResultListener listener) {
        // A null listener leaves any listener already set in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    private void removeSelf() {
        // getFragmentManager is null once the fragment is detached, and then nothing is removed.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    private void restoreRequest() {
        Bundle savedBundle = getArguments();
        if (savedBundle != null) {
            // After recreation from arguments only the request comes back; the listener stays
            // null.
            request = savedBundle.getParcelable("INTENT_TO_START");
        }
    }

    private void saveRequest() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_TO_START", request);
        setArguments(bundle);
    }
}
