package com.didi.drouter.router;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.didi.drouter.context.DRouterContext;
import com.didi.drouter.store.RouterStore;

import java.io.Serializable;

/**
 * Builds one route: a path and its extras; start() opens the activity registered for the path, or the
 * one whose intent filter takes the path as a URI on the router host.
 */
public class RouteBuilder {
    private static final int REQUEST_CODE = 0x4452;
    private final String path;
    private final Bundle extras = new Bundle();

    private RouteBuilder(String path) {
        this.path = path;
    }

    public static RouteBuilder build(String path) {
        return new RouteBuilder(path);
    }

    public RouteBuilder putExtra(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteBuilder putExtra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouteBuilder putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public void start(Context context) {
        start(context, null);
    }

    public void start(Context context, final RouterCallback callback) {
        if (context == null) {
            context = DRouterContext.getApplication();
        }
        if (context == null || path == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        Intent intent = new Intent();
        // the query of the path ("/a/b?k=v") goes to the started page as string extras
        Uri uri = Uri.parse(path);
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        Class<?> target = RouterStore.getTarget(uri.getPath());
        if (target != null) {
            intent.setClass(context, target);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("drouter://" + RouterStore.getHost() + path));
            intent.setPackage(context.getPackageName());
        }
        intent.putExtras(extras);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        try {
            if (callback instanceof RouterCallback.ActivityCallback && context instanceof Activity) {
                ResultFragment fragment = new ResultFragment();
                fragment.intent = intent;
                fragment.callback = (RouterCallback.ActivityCallback) callback;
                FragmentManager fm = ((Activity) context).getFragmentManager();
                fm.beginTransaction().add(fragment, "drouter_result").commitAllowingStateLoss();
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            if (callback != null) {
                callback.onResult(true);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Starts the route for a result and hands the result to the callback, then removes itself.
     */
    public static class ResultFragment extends Fragment {
        Intent intent;
        RouterCallback.ActivityCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE && callback != null) {
                callback.onActivityResult(resultCode, data);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
