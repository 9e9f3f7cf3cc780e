/*
 * Shows one Hummer page from the MFENavPage stored in its arguments. newInstance stores the page,
 * onCreateView runs Hummer init and inflates a layout once, and onViewCreated puts a fresh
 * MFEHummerView into that layout and starts loading. Fragment lifecycle events resume, pause and
 * destroy the view's render, and a key listener on the root container offers the back key to the
 * render first. Config queries and load and ready callbacks go to the host activity when it is
 * alive and implements the matching interface. Otherwise defaults are returned or, for onReady,
 * the context is set up here. onAttach and onDetach register and remove the host activity in
 * MFEActivityStack.
 */
package com.valrelin.hummer.container.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.didi.hummer.b_2;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.pay.e;
import com.didi.hummer.pay.f;
import com.valrelin.hummer.R;
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.spi.HummerAppConfig;
import com.valrelin.hummer.spi.HummerLoadCallback;
import com.valrelin.hummer.spi.HummerReadyCallback;
import com.valrelin.hummer.util.ActivityStateUtils;
import com.valrelin.hummer.util.MFEActivityStack;
import com.valrelin.hummer.util.MFEHummerInitializer;
import com.valrelin.hummer.view.MFEHummerView;

public class HummerFragment extends Fragment implements HummerAppConfig, HummerLoadCallback, HummerReadyCallback {
    private static final String TAG = HummerFragment.class.getSimpleName();

    /**
     * Inflated once and returned by every later onCreateView, so its root container and the views
     * in it survive view recreation. That is why onViewCreated clears the previous page view.
     */
    private View baseView;

    /**
     * Holds the current page view. It stays null until onViewCreated runs with a page, and every
     * use outside the key listener checks for null.
     */
    protected MFEHummerView hummerView;
    protected ViewGroup rootContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //把实例对入到Activity的堆栈管理中，如果是FragmentActivity 也是一样的
        MFEActivityStack.getInstance().push(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //移除Activity的堆栈管理，当Fragment脱落的时候，不在有效
        MFEActivityStack.getInstance().remove(getActivity());
    }
    /**
     * The page travels in the arguments Bundle under "mfe_navpage", which is the key onViewCreated
     * reads. Arguments survive the system recreating the fragment.
     */
    public static HummerFragment newInstance(MFENavPage javaNavPage) {
        HummerFragment fragment = new HummerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mfe_navpage",javaNavPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (baseView == null) {
            // init takes getConfig, which asks the host activity, so this needs the fragment
            // attached. On later calls, init and inflate are both skipped.
            MFEHummerInitializer.init(getActivity(),getConfig());
            // Inflated with a null parent, so nothing is attached here; the fragment manager adds
            // the returned view to its container.
            baseView = inflater.inflate(R.layout.mfe_activity_hummer_base, null);
        }

        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no page, the host hears about it through onPrepareFailed, and no page view is
        // created or loaded.
        if (args == null || args.getSerializable("mfe_navpage") == null) {
            onPrepareFailed(new RuntimeException("page is null"));
            return;
        }

        MFENavPage page = (MFENavPage) args.getSerializable("mfe_navpage");
        // A new MFEHummerView is created and added on every onViewCreated. Any earlier one is
        // destroyed and removed first, since baseView is cached.
        if (hummerView != null) {
            if (hummerView.getHmRender() != null) {
                hummerView.getHmRender().onDestroy();
            }
            rootContainer.removeView(hummerView);
        }
        hummerView = new MFEHummerView(getActivity());

        // Looked up inside this fragment's own copy of the layout, not the activity's container
        // with the same id.
        rootContainer = baseView.findViewById(R.id.mfe_activity_hummer_root);
        rootContainer.addView(hummerView);

        // The container must be focusable to receive the key events that keyListener handles.
        rootContainer.setFocusable(true);
        rootContainer.setFocusableInTouchMode(true);
        rootContainer.setOnKeyListener(keyListener);
        // The fragment passes itself as each of the last three arguments, so the view's config
        // queries and load results go through the forwarding methods below.
        hummerView.loadPage(page, this, this, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The render can be null before the view has built one, so every lifecycle call checks
        // both the view and its render.
        if (hummerView != null && hummerView.getHmRender() != null) {
            hummerView.getHmRender().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hummerView != null && hummerView.getHmRender() != null) {
            hummerView.getHmRender().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hummerView != null && hummerView.getHmRender() != null) {
            hummerView.getHmRender().onDestroy();
        }
    }

    @Override
    public String getAppId() {
        // The activity must pass ActivityStateUtils.isAlive and implement HummerAppConfig.
        // Otherwise, for example when getActivity is null after detach, an empty id is returned.
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerAppConfig) {
            return ((HummerAppConfig) getActivity()).getAppId();
        }

        return "";
    }

    @Override
    public com.didi.hummer.devtools.a_2 getDevTools() {
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerAppConfig) {
            return ((HummerAppConfig) getActivity()).getDevTools();
        }
        return null;
    }

    @Override
    public b_2 getConfig() {
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerAppConfig) {
            return ((HummerAppConfig) getActivity()).getConfig();
        }

        return null;
    }

    @Override
    public void onPrepareFailed(Exception e) {
        // The failure is dropped when the host is not alive or does not implement
        // HummerLoadCallback.
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerLoadCallback) {
            ((HummerLoadCallback) getActivity()).onPrepareFailed(e);
        }

    }

    @Override
    public void onPrepared(HummerContext hummerContext, com.didi.hummer.core.engine.JSContext hummerEngine) {
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerLoadCallback) {
            ((HummerLoadCallback) getActivity()).onPrepared(hummerContext, hummerEngine);
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerLoadCallback) {
            ((HummerLoadCallback) getActivity()).onLoadFailed(e);
        }
    }

    @Override
    public void onLoaded(HummerContext hummerContext, com.didi.hummer.core.engine.JSContext hummerEngine) {
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerLoadCallback) {
            ((HummerLoadCallback) getActivity()).onLoaded(hummerContext, hummerEngine);
        }
    }

    @Override
    public void onReady(HummerContext hummerContext) {
        // A host that takes the ready callback does all the context setup itself. Only when it
        // doesn't, or is no longer alive, does this fragment pass the context to the static a
        // calls below.
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerReadyCallback) {
            ((HummerReadyCallback) getActivity()).onReady(hummerContext);
        }else {
            // default context setup when the host activity does not handle it
            e.a(hummerContext);
            f.a(hummerContext);
            com.didi.hummer.d.a_2.a(hummerContext);
        }
    }

    /**
     * Only a back key-down goes to the render. Returning true consumes it when the render handled
     * back; false lets the activity handle it as usual, for example by finishing.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (i == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //如果要处理内部容器的回退操作，需要外部容器获取KeyDown事件，进行处理
                    if (hummerView.getHmRender() != null && hummerView.getHmRender().onBack()) {
                        return true;
                    }
                }
            }
            // Back key-up events and all other keys are never consumed here.
            return false;
        }
    };
}
