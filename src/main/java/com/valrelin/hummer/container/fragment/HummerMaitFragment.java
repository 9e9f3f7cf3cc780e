/*
 * Shows one Mait Hummer page from the MFEMaitNavPage stored in its arguments. newInstance stores
 * the page, onCreateView runs Hummer init and inflates a layout once, and onViewCreated adds a
 * fresh MFEHummerMaitView to that layout and loads the page. Fragment lifecycle events resume,
 * pause and destroy the view's render, and a key listener on the root container gives the back key
 * to the render first. Config queries and load and ready callbacks go to the host activity when it
 * is alive and implements the matching interface, with defaults or local context setup otherwise.
 * The host activity is pushed onto MFEActivityStack on attach and removed on detach.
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
import com.didi.hummer.pay.g;
import com.valrelin.hummer.R;
import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.spi.HummerAppConfig;
import com.valrelin.hummer.spi.HummerLoadCallback;
import com.valrelin.hummer.spi.HummerReadyCallback;
import com.valrelin.hummer.util.ActivityStateUtils;
import com.valrelin.hummer.util.MFEActivityStack;
import com.valrelin.hummer.util.MFEHummerInitializer;
import com.valrelin.hummer.view.MFEHummerMaitView;

public class HummerMaitFragment extends Fragment implements HummerAppConfig, HummerLoadCallback, HummerReadyCallback {

    /**
     * Inflated once and returned by every later onCreateView, so the root container and its
     * children persist across view recreation. onViewCreated therefore removes the previous page
     * view.
     */
    private View baseView;

    /**
     * Holds the current page view. It stays null until onViewCreated runs with a page, and every
     * use outside the key listener checks for null.
     */
    protected MFEHummerMaitView hummerView;
    protected ViewGroup rootContainer;
    /**
     * The page is stored under "mfe_navpage", the key onViewCreated reads, and arguments survive
     * the system recreating the fragment.
     */
    public static HummerMaitFragment newInstance(MFEMaitNavPage page) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mfe_navpage",page);
        HummerMaitFragment fragment = new HummerMaitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (baseView == null) {
            // init needs getConfig from the host activity, so the fragment must already be
            // attached. Later calls skip both init and inflate.
            MFEHummerInitializer.init(getActivity(),getConfig());
            // With a null parent nothing is attached here; the fragment manager places the
            // returned view in its container.
            baseView = inflater.inflate(R.layout.mfe_activity_hummer_base, null);
        }

        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no page, the host is told through onPrepareFailed, and no page view is created or
        // loaded.
        if (args == null || args.getSerializable("mfe_navpage") == null) {
            onPrepareFailed(new RuntimeException("page is null"));
            return;
        }

        MFEMaitNavPage page = (MFEMaitNavPage) args.getSerializable("mfe_navpage");
        // A new MFEHummerMaitView is added on each onViewCreated. Any earlier one is destroyed and
        // removed first, since baseView is cached.
        if (hummerView != null) {
            if (hummerView.getHmRender() != null) {
                hummerView.getHmRender().onDestroy();
            }
            rootContainer.removeView(hummerView);
        }
        hummerView = new MFEHummerMaitView(getActivity());

        // Looked up inside this fragment's own copy of the layout, not the activity's container
        // with the same id.
        rootContainer = baseView.findViewById(R.id.mfe_activity_hummer_root);
        rootContainer.addView(hummerView);

        // The container must be focusable to receive the key events that keyListener handles.
        rootContainer.setFocusable(true);
        rootContainer.setFocusableInTouchMode(true);
        rootContainer.setOnKeyListener(keyListener);
        // The fragment passes itself as each of the last three arguments, so config queries and
        // load results from the view go through the forwarding methods below.
        hummerView.loadPage(page, this, this, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The render can be null before the view creates one, so every lifecycle call checks the
        // view and then its render.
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
        // When the activity fails ActivityStateUtils.isAlive or does not implement
        // HummerAppConfig, for example when getActivity is null after detach, an empty id is
        // returned.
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
        // doesn't, or is no longer alive, does this fragment pass the context to the four static a
        // calls below, in that order.
        if (ActivityStateUtils.isAlive(getActivity()) && getActivity() instanceof HummerReadyCallback) {
            ((HummerReadyCallback) getActivity()).onReady(hummerContext);
        }else {
            // default context setup when the host activity does not handle it
            e.a(hummerContext);
            f.a(hummerContext);
            g.a(hummerContext);
            com.didi.hummer.d.a_2.a(hummerContext);
        }
    }

    /**
     * Only a back key-down is offered to the render. true consumes it when the render handled
     * back; false lets the activity do its normal back handling.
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
