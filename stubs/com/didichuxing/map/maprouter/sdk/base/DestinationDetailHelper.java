// Stand-in for the maker's map/navigation SDK class DestinationDetailHelper (maker SDK, not in the
// tree): the destination's detail card, with a button that navigates there.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;

public class DestinationDetailHelper {
    public interface Callback {
        void onNavigate();
    }

    public static void show(FragmentActivity activity, LatLng position, String name, final Callback callback, int source) {
        new AlertDialog.Builder(activity).setTitle(name)
                .setMessage(position.latitude + ", " + position.longitude)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNavigate();
                    }
                }).show();
    }
}
