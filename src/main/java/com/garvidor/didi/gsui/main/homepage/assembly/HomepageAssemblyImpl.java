/*
 * Builds the homepage out of four MVP components inside a given content view and forwards the
 * host's lifecycle events to their presenters. assemble must run before any lifecycle method,
 * because those methods call presenters that are only set while assembling; calling them earlier
 * throws a NullPointerException. Build order matters: the driver queue view is handed to the
 * service label presenter, and the service label and control panel views are handed to the task
 * card presenter. Each presenter is also added to the HomepageGroup, and only the control panel
 * and task card views are placed into layouts here.
 */
package com.garvidor.didi.gsui.main.homepage.assembly;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.ControlPanelComponent;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view.ControlPanelContract;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.DriverQueueMvpHelper;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.presenter.DriverQueuePresenter;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.view.DriverQueueViewContract;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.ServiceLabelComponent;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.presenter.ServiceLabelPresenter;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelContract;
import com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.TaskCardComponent;
import com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.presenter.TaskCardPresenter;
import com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.view.TaskCardMvpView;
import com.garvidor.didi.gsui.main.homepage.group.HomepageGroup;

public class HomepageAssemblyImpl implements HomepageAssembly {
    /**
     * Passed as the tag to every component's init call; nothing in this class sets it, so it stays
     * null unless a subclass changes it.
     */
    protected String tag = null;
    private Context context;

    private RelativeLayout bottomLayout;
    private LinearLayout contentLayout;

    private View controlPanelView;
    private View driverQueueView;
    private View serviceLabelView;
    private View taskCardView;

    private ServiceLabelPresenter serviceLabelPresenter;
    private ControlPanelPresenter controlPanelPresenter;
    private DriverQueuePresenter driverQueuePresenter;
    private TaskCardPresenter taskCardPresenter;

    public HomepageAssemblyImpl(Context context) {
        this.context = context;
    }

    @Override
    public void assemble(View contentView, HomepageGroup group) {
        // The two layouts must be found first, because buildControlPanel and buildTaskCard add
        // their views into them.
        findLayouts(contentView);
        buildComponents(group);
    }

    @Override
    public void onStart() {
        // Needs assemble to have run, since serviceLabelPresenter is only set in
        // buildServiceLabel.
        serviceLabelPresenter.startRefresh();
    }

    @Override
    public void onViewReady() {
        // Refresh is turned off 1000 ms later, while clearHelper runs at once, before the delayed
        // task.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                serviceLabelPresenter.setRefreshEnabled(false);
            }
        }, 1000);
        serviceLabelPresenter.clearHelper();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        // Runs on every resume, before the analytics event and before service label refresh is
        // turned off.
        taskCardPresenter.clearDatabase();
        // Reports this object as the resumed page; onPause sends the matching paused event.
        OmegaSDK.fireFragmentResumed(this);
        serviceLabelPresenter.setRefreshEnabled(false);
    }

    @Override
    public void onPause() {
        OmegaSDK.fireFragmentPaused(this);
        controlPanelPresenter.showEndOffDialog();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the control panel's broadcast receiver and online status listener, then
        // reloads its layout.
        controlPanelPresenter.release();
        serviceLabelPresenter.destroy();
        taskCardPresenter.destroy();
    }

    private void findLayouts(View view) {
        bottomLayout = (RelativeLayout) view.findViewById(R.id.homepage_bottom_layout);
        contentLayout = (LinearLayout) view.findViewById(R.id.homepage_content_layout);
    }

    private void buildComponents(HomepageGroup group) {
        // The order is required: driverQueueView must exist before buildServiceLabel, and
        // serviceLabelView and controlPanelView must exist before buildTaskCard.
        buildControlPanel(group);
        buildDriverQueue(group);
        buildServiceLabel(group);
        buildTaskCard(group);
    }

    private void buildControlPanel(HomepageGroup group) {
        ControlPanelComponent component = new ControlPanelComponent();
        // A null root is passed, so the view is not attached by init; it is added to bottomLayout
        // below.
        component.init(context, null, tag);

        controlPanelPresenter = component.getPresenter();
        group.addPresenter(controlPanelPresenter);

        ControlPanelContract contract = component.getView();
        controlPanelView = contract.getView();
        // setup talks to the view through the presenter, so it runs after the component has
        // created both.
        controlPanelPresenter.setup();

        // Clearing first means a second assemble replaces the panel instead of stacking a second
        // copy.
        bottomLayout.removeAllViews();
        bottomLayout.addView(controlPanelView);
    }

    private void buildDriverQueue(HomepageGroup group) {
        DriverQueueMvpHelper component = new DriverQueueMvpHelper();
        component.init(context, null, tag);
        driverQueuePresenter = component.getPresenter();
        group.addPresenter(driverQueuePresenter);
        DriverQueueViewContract contract = component.getView();
        driverQueueView = contract.getView();
    }

    private void buildServiceLabel(HomepageGroup group) {
        ServiceLabelComponent component = new ServiceLabelComponent();
        component.init(context, null, tag);
        serviceLabelPresenter = component.getPresenter();
        group.addPresenter(serviceLabelPresenter);
        // The presenter is started before its view is read and before the driver queue view is
        // given to it.
        serviceLabelPresenter.start();
        ServiceLabelContract contract = component.getView();
        // driverQueueView was set by buildDriverQueue, which must run first or null is passed
        // here.
        serviceLabelPresenter.onViewClicked(driverQueueView);
        serviceLabelView = contract.getView();
    }

    private void buildTaskCard(HomepageGroup group) {
        TaskCardComponent component = new TaskCardComponent();
        component.init(context, null, tag);
        // getPresenter and getView are cast here, unlike the other components, so
        // TaskCardComponent must return these concrete types.
        taskCardPresenter = (TaskCardPresenter) component.getPresenter();
        group.addPresenter(taskCardPresenter);
        TaskCardMvpView contract = (TaskCardMvpView) component.getView();
        taskCardView = contract.getView();
        // onCreate, then setViews, then initView; initView runs after the sibling views are known.
        taskCardPresenter.onCreate();
        taskCardPresenter.setViews(serviceLabelView, controlPanelView);
        taskCardPresenter.initView();

        contentLayout.removeAllViews();
        contentLayout.addView(taskCardView);
    }

}
