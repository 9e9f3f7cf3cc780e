/*
 * Builds the change-seat component for the MVP framework by creating a ChangeSeatView and a
 * ChangeSeatPresenter, returning null for either when context is null. onBind casts both and hands
 * them to onBindView, an empty hook subclasses can override.
 */
package com.garvidor.didi.gsui.orderflow.common.component.changeseat;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.ComponentFactory;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.IView;

public class ChangeSeatFactory extends ComponentFactory {
    @Override
    protected IView onCreateView(Context context, ViewGroup parent, String mvpGroup) {
        return createView(context, parent, mvpGroup);
    }

    @Override
    protected IPresenter onCreatePresenter(Context context, String mvpGroup) {
        return createPresenter(context, mvpGroup);
    }

    @Override
    protected void onBind(IView view, IPresenter presenter) {
        // The casts hold because createView and createPresenter are declared to return these
        // types.
        onBindView((ChangeSeatView) view, (ChangeSeatPresenter) presenter);
    }

    protected ChangeSeatView createView(Context context, ViewGroup parent, String mvpGroup) {
        return null == context ? null : new ChangeSeatView(context, parent, mvpGroup);
    }

    protected ChangeSeatPresenter createPresenter(Context context, String mvpGroup) {
        return null == context ? null : new ChangeSeatPresenter(context);
    }

    /**
     * Intentionally empty here; wiring between view and presenter happens in the presenter's
     * onCreate.
     */
    protected void onBindView(ChangeSeatView view, ChangeSeatPresenter presenter) {

    }
}
