/*
 * Builds the task card as an MVP component. createPresenter and createView hand off to two
 * overridable factories, and bindViewPresenter passes the resulting pair to bindComponent, which
 * does nothing here. A subclass can override the factories to supply other implementations, and
 * can override bindComponent to connect the two.
 */
package com.garvidor.didi.gsui.main.homepage.component.taskcardcomp;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.BaseComponent;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.IView;
import com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.presenter.TaskCardPresenter;
import com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.view.TaskCardMvpView;
import com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.view.TaskCardView;

public class TaskCardComponent extends BaseComponent {

    @Override
    protected IPresenter createPresenter(Context ctx, String componentId) {
        return newTaskCardPresenter(ctx, componentId);
    }

    @Override
    protected void bindViewPresenter(IView mvpView, IPresenter presenter) {
        // The casts assume the view and presenter came from the factories below. An override that
        // returns any other type throws ClassCastException here.
        bindComponent((TaskCardMvpView) mvpView, (TaskCardPresenter) presenter);
    }

    @Override
    protected IView createView(Context ctx, ViewGroup parent, String componentId) {
        return newTaskCardView(ctx, parent, componentId);
    }

    /**
     * The parent and componentId arguments are not used. The view and presenter receive only the
     * context.
     */
    protected TaskCardMvpView newTaskCardView(Context ctx, ViewGroup parent, String componentId) {
        return new TaskCardView(ctx);
    }

    protected TaskCardPresenter newTaskCardPresenter(Context ctx, String componentId) {
        return new TaskCardPresenter(ctx);
    }

    protected void bindComponent(TaskCardMvpView view,TaskCardPresenter presenter){

    }

}
