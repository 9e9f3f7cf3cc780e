/*
 * Shows a capture requirement page with an image, a title and body text, all read from the
 * arguments that newInstance packs. If the host activity implements RequirePageListener, the page
 * reports itself shown once the activity is created and hidden when its view is destroyed. The
 * close button removes the fragment, and the back key is consumed while the root view has focus.
 */
package com.didichuxing.security.carface.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.ui.RequirePageListener;
import com.didi.safety.onesdk.utils.FragmentHelper;
import com.didichuxing.saimageloader.ImageLoadBuilder;
import com.didichuxing.security.carface.R;

public class CaptureRequireFragment extends Fragment {

    /**
     * Set only when the host activity implements RequirePageListener. Otherwise it stays null and
     * both show and hide notifications are skipped.
     */
    private RequirePageListener hostCallback;

    /**
     * Create instances through this factory so onCreateView finds its arguments. An imgId of 0
     * means the image loads from imgUrl; any other value loads that id.
     */
    public static CaptureRequireFragment newInstance(String imgUrl, String title, String content, int imgId) {
        Bundle args = new Bundle();
        args.putString("img", imgUrl);
        args.putString("reqTitle", title);
        args.putString("reqContent", content);
        args.putInt("gif", imgId);
        CaptureRequireFragment captureRequireFragment = new CaptureRequireFragment();
        captureRequireFragment.setArguments(args);
        return captureRequireFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        View view = inflater.inflate(R.layout.carface_capture_require, container, false);
        Bundle arguments = getArguments();
        ImageView imgView = view.findViewById(R.id.capture_require_image);
        String img = arguments.getString("img");
        int gif = arguments.getInt("gif");
        // A zero id selects loading from the URL string.
        if (gif == 0) {
            ImageLoadBuilder.with(getActivity()).load(img).into(imgView);
        } else {
            ImageLoadBuilder.with(getActivity()).load(gif).into(imgView);
        }

        TextView titleTv = view.findViewById(R.id.shannon_capture_require_info_title);
        String title = arguments.getString("reqTitle");
        titleTv.setText(title);
        TextView contentTv = view.findViewById(R.id.shannon_capture_require_info_content);
        contentTv.setText(arguments.getString("reqContent"));
        View close = view.findViewById(R.id.capture_require_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentHelper.removeFragment(CaptureRequireFragment.this);
            }
        });
        // The key listener below receives key events only while this view has focus.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true marks the back key as handled for both its down and up events, so
                // it goes no further while this view has focus. Every other key passes on.
                return keyCode == KeyEvent.KEYCODE_BACK ? true : false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The show notification sent here pairs with onRequirePageHide in onDestroyView, and both
        // use the same hostCallback.
        if (activity instanceof RequirePageListener) {
            hostCallback = (RequirePageListener) activity;
            hostCallback.onRequirePageShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hostCallback != null) {
            hostCallback.onRequirePageHide();
        }
    }
}
