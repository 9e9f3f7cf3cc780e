/*
 * Shows a dialog that lists payment channels in two groups, loaded through a presenter, and
 * reports the chosen channel's outcome to a PayCallback. A method that contains channel 153 fills
 * the cash list and any other method fills the online list. Selecting a row in one list clears the
 * other, so getSelectedChannel resolves one channel. Authorization results arrive either through
 * the WeChat callback registered in onCreate or through a local broadcast, and both forward the
 * selected channel to presenter.onAuthResult. newInstance must supply the arguments and callback
 * before onCreate reads them, and onCreateView builds the presenter before loading data.
 */
package com.didi.payment.auth.feature.verify.fragmemt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.activity.VerifyEmptyActivity;
import com.didi.payment.auth.feature.verify.adapter.ChannelAdapter;
import com.didi.payment.auth.feature.verify.contract.VerifyContract;
import com.didi.payment.auth.feature.verify.tracker.VerifyTracker;
import com.didi.payment.auth.feature.verify.presenter.VerifyPresenter;
import com.didi.payment.auth.feature.verify.util.VerifyTextUtil;
import com.didi.payment.auth.open.feature.callback.PayCallback;
import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.base.view.ToastUtil;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.ConnectivityUtil;
import com.didi.sdk.util.NetworkUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.LoadingDialog;
import com.didi.sdk.wechatbase.WeChatCallback;
import com.didi.sdk.wechatbase.WeChatHelper;
import com.didichuxing.security.safecollector.SafeCollector;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import java.util.List;

import org.json.JSONObject;

public class VerifyDialogFragment extends DialogFragment implements VerifyContract.View {

    /**
     * Context received in onAttach; getContext returns it, and the adapters, toasts and string
     * lookups use it.
     */
    private Context appContext;
    private VerifyContract.Presenter presenter;

    private RecyclerView cashRecyclerView;
    private RecyclerView onlineRecyclerView;
    private ChannelAdapter cashAdapter;
    private ChannelAdapter onlineAdapter;
    private Button openButton;

    private TextView titleMainView;
    private TextView cashTitleView;
    private TextView cashDescView;
    private TextView onlineTitleView;
    private TextView onlineDescView;
    private View cashLayout;
    private View onlineLayout;
    private View mainLayout;
    private View networkErrorLayout;

    private VerifyParam verifyParam;
    private PayCallback callback;
    private LoadingDialog loadingDialog;
    /**
     * Method groups chosen in showVerifyInfo; updateButton reads them to pick the button label.
     */
    private VerifyBean.MethodBean cashMethod;
    private VerifyBean.MethodBean onlineMethod;

    /**
     * The param travels in the arguments bundle under "VERIFY_PARAM", which onCreate reads back.
     * The callback is only a field on this instance.
     */
    public static VerifyDialogFragment newInstance(VerifyParam param, PayCallback callback) {
        VerifyDialogFragment dialog = new VerifyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VERIFY_PARAM", param);
        dialog.setArguments(bundle);
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen light theme without a title bar; onCreateView then makes the window
        // background transparent.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
        verifyParam = (VerifyParam) getArguments().getSerializable("VERIFY_PARAM");
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
        // life of the fragment.
        registerReceiver();

        WeChatHelper.register(new WeChatCallback() {
            @Override
            public void onReq(BaseReq baseReq, Activity pActivity) {
                // A null request gets no auth result; the WeChat entry activity is just closed.
                if (baseReq == null) {
                    pActivity.finish();
                    return;
                }
                int channelId = getSelectedChannel();
                // The request's openId is the default. It is replaced by the "openid" field of
                // messageExt when that JSON parses, and a parse failure keeps the default.
                String openId = baseReq.openId;

                if (baseReq instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                    if (req != null && req.message != null && req.message.messageExt != null) {
                        try {
                            JSONObject object = new JSONObject(req.message.messageExt);
                            openId = object.getString("openid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Result type 1 marks an openId result, the same type the broadcast receiver uses
                // for channel 0x7f.
                presenter.onAuthResult(channelId, 1, openId);
                pActivity.finish();
            }

            @Override
            public void onResp(BaseResp baseResp, Activity pActivity) {
                // Responses are not forwarded; only the activity that carried them is closed.
                pActivity.finish();
            }
        });
    }

    /**
     * paused tracks onPause/onResume, and pendingShow records a showSelfDialog call made while
     * paused.
     */
    boolean paused = false;
    boolean pendingShow = false;

    @Override
    public void onResume() {
        // Runs before super.onResume so a deferred dialog is shown as soon as the fragment
        // resumes.
        resumeDeferredShow();
        super.onResume();
        // Checked on every resume, and the presenter's isAutoVerified flag keeps it from
        // repeating.
        tryAutoVerify();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        // When the host is the empty VerifyEmptyActivity, it is closed too so no blank screen
        // stays behind.
        if (getActivity() instanceof VerifyEmptyActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 150 and 192 are handled. Success dismisses the dialog and reports the
        // request code with an empty message. Any other result code reports -5 and leaves the
        // dialog open.
        if (requestCode == 150 || requestCode == 192) {
            if (resultCode == Activity.RESULT_OK) {
                dismissDialog();
                if (callback != null) {
                    callback.onSuccess(requestCode, "");
                }
            } else {
                if (callback != null) {
                    callback.onFailure(requestCode, -5);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_fragment_verify_dialog, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

        // The presenter must exist before loadData, which calls it.
        initPresenter();
        initViews(view);
        loadData();

        VerifyTracker.track("tone_p_x_fcall_openpay_sw");
        return view;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    private void initPresenter() {
        presenter = new VerifyPresenter(this);
        presenter.init(verifyParam, callback);
    }

    private void initViews(View view) {
        cashAdapter = new ChannelAdapter(appContext);
        onlineAdapter = new ChannelAdapter(appContext);

        // Each listener clears the other list so at most one list holds a selection, then relabels
        // the button for the new channel.
        cashAdapter.setItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemSelected(int index, int selectedChannelID) {
                onlineAdapter.clearSelection();
                updateButton(selectedChannelID);
            }
        });

        onlineAdapter.setItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemSelected(int index, int selectedChannelID) {
                cashAdapter.clearSelection();
                updateButton(selectedChannelID);
            }
        });

        cashRecyclerView = view.findViewById(R.id.recycler_view_cash);
        onlineRecyclerView = view.findViewById(R.id.recycler_view_online);

        cashRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        cashRecyclerView.setAdapter(cashAdapter);

        onlineRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        onlineRecyclerView.setAdapter(onlineAdapter);

        titleMainView = view.findViewById(R.id.tv_title_main);
        cashTitleView = view.findViewById(R.id.tv_title_cash);
        cashDescView = view.findViewById(R.id.tv_desc_cash);
        onlineTitleView = view.findViewById(R.id.tv_title_online);
        onlineDescView = view.findViewById(R.id.tv_desc_online);
        cashLayout = view.findViewById(R.id.layout_cash);
        onlineLayout = view.findViewById(R.id.layout_online);

        openButton = view.findViewById(R.id.btn_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network a toast is shown and nothing is sent. A fast repeat click is
                // also ignored, so verify runs at most once per quick tap burst.
                if (!ConnectivityUtil.isNetworkAvailable(getActivity())) {
                    ToastHelper.showShort(getActivity(), appContext.getString(R.string.auth_net_work_fail));
                    return;
                }
                if (NetworkUtil.isFastClick()) {
                    return;
                }

                presenter.verify(getSelectedChannel());
                VerifyTracker.track("tone_p_x_openpay_open_ck");
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyTracker.track("tone_p_x_openpay_close_ck");
                if (callback != null) {
                    // Closing reports failure code -2 with the current channel before the dialog
                    // goes away.
                    callback.onFailure(getSelectedChannel(), -2);
                }
                dismissDialog();
            }
        });

        mainLayout = view.findViewById(R.id.layout_main);
        networkErrorLayout = view.findViewById(R.id.layout_network_error);
        view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same load; showContent or showNetworkError switches the
                // layouts again.
                loadData();
            }
        });
    }

    /**
     * Called on creation and from the retry button.
     */
    private void loadData() {
        presenter.loadVerifyInfo(verifyParam.productLine, verifyParam.isSupportCash);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.garmetro.action.EXTERNAL_INTENT");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(externalIntentReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(externalIntentReceiver);
    }

    private BroadcastReceiver externalIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int channelId;
            String result;
            int rstType;
            // The channel is read at delivery time, so the result belongs to whatever is selected
            // when the broadcast arrives.
            channelId = getSelectedChannel();
            switch (channelId) {
                case 0x7f:
                    // For channel 0x7f the wrapped intent's URI supplies "openid" with type 1, and
                    // for 0x80 it supplies "authCode" with type 2. A missing URI ends the call
                    // without reporting.
                    Intent local = intent.getParcelableExtra("intent");
                    Uri data = local.getData();
                    if (data == null) {
                        return;
                    }
                    result = data.getQueryParameter("openid");
                    rstType = 1;
                    break;

                case 0x80:
                    Intent inner = intent.getParcelableExtra("intent");
                    Uri uri = inner.getData();
                    if (uri == null) {
                        return;
                    }
                    result = uri.getQueryParameter("authCode");
                    rstType = 2;
                    break;

                default:
                    // Any other channel is still reported, with an empty result and type -1.
                    result = "";
                    rstType = -1;
                    break;
            }
            presenter.onAuthResult(channelId, rstType, result);
        }
    };

    private int getSelectedChannel() {
        // The cash selection wins. The online list is consulted only when the cash adapter returns
        // zero or less, for example when the cash list was cleared by an online click.
        int channel = cashAdapter.getSelectedChannelId();
        if (channel <= 0) {
            channel = onlineAdapter.getSelectedChannelId();
        }
        return channel;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public void showLoading(String message) {
        // Any earlier loading dialog is dismissed first, so at most one is tracked. The new one is
        // shown only while a fragment manager is available.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog();
        loadingDialog.setContent(message, true);
        if (!loadingDialog.isAdded() && getFragmentManager() != null) {
            loadingDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showVerifyInfo(VerifyBean bean) {
        titleMainView.setText(bean.title);

        // Each method holding a 153 channel becomes cashMethod and every other becomes
        // onlineMethod; with several of one kind, the last wins. The fields are not reset, so a
        // value from an earlier call stays when a reload lacks that kind.
        for (VerifyBean.MethodBean method : bean.payMethods) {
            if (hasChannel153(method)) {
                cashMethod = method;
            } else {
                onlineMethod = method;
            }
        }

        // The cash and online channel lists are both filtered when present. The first call throws
        // if neither method was set.
        filterChannels(cashMethod != null ?
                cashMethod.payChannelList : onlineMethod.payChannelList);
        // The second call covers the online list only when both groups exist, because otherwise
        // the first call already filtered the only list present.
        if (cashMethod != null && onlineMethod != null) {
            filterChannels(onlineMethod.payChannelList);
        }

        if (cashMethod != null) {
            cashTitleView.setText(cashMethod.title);
            cashDescView.setText(VerifyTextUtil.format(cashMethod.desc));
            cashLayout.setVisibility(View.VISIBLE);
            // Both adapters get the same defaultChannel, and updateButton labels the button for
            // it. For example, a default of 153 shows the cash method's btnMsg.
            cashAdapter.setChannels(cashMethod.payChannelList, bean.defaultChannel);
        }

        if (onlineMethod != null) {
            onlineTitleView.setText(onlineMethod.title);
            onlineDescView.setText(VerifyTextUtil.format(onlineMethod.desc));
            onlineLayout.setVisibility(View.VISIBLE);
            onlineAdapter.setChannels(onlineMethod.payChannelList, bean.defaultChannel);
        }

        updateButton(bean.defaultChannel);
    }

    private void filterChannels(List<VerifyBean.ChannelBean> channels) {
        // Channel 128 is not offered when running inside this host package
        if (!"com.didi.mini.passenger".equals(SafeCollector.getTopPackageName(getContext()))) {
            return;
        }
        if (channels == null || channels.isEmpty()) {
            return;
        }
        for (VerifyBean.ChannelBean channel : channels) {
            if (channel == null) {
                continue;
            }
            if (channel.channelID == 128) {
                // Returning right after the removal ends the for-each loop before it advances over
                // the changed list, and only the first 128 entry is removed.
                channels.remove(channel);
                return;
            }
        }
    }

    @Override
    public void showNetworkError() {
        // The error layout replaces the main layout; showContent reverses this.
        networkErrorLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // The fragment is added through a transaction instead of DialogFragment.show. The
            // IllegalStateException that commit throws after the state has been saved is logged
            // rather than crashing.
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            LoggerFactory.getLogger("VerifyDialogFragment").error(e.getMessage());
        }
    }

    @Override
    public void showContent() {
        networkErrorLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    private boolean hasChannel153(VerifyBean.MethodBean method) {
        // A null or empty list counts as not containing 153, so that method goes to the online
        // group.
        if (method.payChannelList == null || method.payChannelList.isEmpty()) {
            return false;
        }
        for (VerifyBean.ChannelBean bean : method.payChannelList) {
            if (bean.channelID == 153) {
                return true;
            }
        }
        return false;
    }

    private void updateButton(int channelId) {
        // Channel 153 takes the cash method's label and any other id takes the online one. Nothing
        // changes when that group is absent, so the button keeps its previous state.
        if (channelId == 153) {
            if (cashMethod != null) {
                openButton.setText(cashMethod.btnMsg);
                openButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (onlineMethod != null) {
                openButton.setText(onlineMethod.btnMsg);
                openButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showNetworkFailure() {
        ToastUtil.showToast(appContext, R.string.auth_net_work_fail);
    }

    @Override
    public void dismissDialog() {
        // Allows state loss, so it can run from callbacks that arrive after the state has been
        // saved.
        dismissAllowingStateLoss();
    }

    private void tryAutoVerify() {
        // Auto verification is skipped for ProjectName.DIDI. Otherwise it runs only when channel
        // 0x7f is selected and the presenter has not yet auto-verified.
        if (verifyParam.projectName != ProjectName.DIDI) {
            int selected = getSelectedChannel();
            if (selected == 0x7f && !presenter.isAutoVerified()) {
                presenter.autoVerify(selected);
            }
        }
    }

    // Shows a dialog that was requested while the fragment was paused
    public void resumeDeferredShow() {
        // Clears paused before the pending check so that showSelfDialog actually shows the dialog
        // instead of deferring it again.
        paused = false;
        if (pendingShow) {
            pendingShow = false;
            showSelfDialog();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Set after super.onPause; from here on, showSelfDialog only records a pending show.
        paused = true;
    }
    private void showSelfDialog() {
        // While paused the request is stored in pendingShow, and resumeDeferredShow shows it on
        // the next resume. Otherwise a new instance is added under the tag "BaseDialogFragment".
        if (paused) {
            pendingShow = true;
        } else {
            FragmentManager fm = getFragmentManager();
            VerifyDialogFragment dialog = new VerifyDialogFragment();
            dialog.show(fm, "BaseDialogFragment");

        }
    }

    @Override
    public Fragment asFragment() {
        return this;
    }
}
