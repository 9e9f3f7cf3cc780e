/*
 * Shows the login-help page: three clickable rows plus a fixed list of four common problem texts.
 * Each row's click is passed to the presenter created by createPresenter. Flags from LoginApi can
 * hide the no-code and no-use rows and the divider, and when both rows are hidden the whole phone
 * section is removed. Each resume resets the scene controller to the login scene.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.PresenterContract;
import com.didi.unifylogin.base.view.LoginBaseFragment;
import com.didi.unifylogin.presenter.OldPhoneNoUsePresenter;
import com.didi.unifylogin.presenter.ability.ILoginProblemPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.LoginProblemView;
import com.didi.unifylogin.view.adpter.LoginProblemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录遇到问题页面：收不到验证码、手机号不可用、其他常见问题
 */
public class LoginProblemFragment extends LoginBaseFragment
        implements LoginProblemView {

    /**
     * These are assigned in createView; initData and bindListeners dereference them, so createView
     * must have run first.
     */
    private RelativeLayout noCodeLayout;
    private RelativeLayout noUseLayout;
    private RelativeLayout commonLayout;
    private RecyclerView problemList;
    private View dividerView;
    private View phoneLayout;

    @Override
    protected PresenterContract initPresenter() {
        return createPresenter();
    }

    /**
     * This protected factory, called by initPresenter, decides which presenter handles the three
     * row clicks.
     */
    protected ILoginProblemPresenter createPresenter() {
        return new OldPhoneNoUsePresenter(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_login_with_problem, container, false);
        noCodeLayout = (RelativeLayout) view.findViewById(R.id.login_problem_no_code);
        noUseLayout = (RelativeLayout) view.findViewById(R.id.login_problem_no_use);
        commonLayout = (RelativeLayout) view.findViewById(R.id.login_problem_common);
        problemList = (RecyclerView) view.findViewById(R.id.login_unify_problem_list);
        dividerView = view.findViewById(R.id.login_unify_problem_divider);
        phoneLayout = view.findViewById(R.id.login_problem_phone_layout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting this on every resume means actions started from this page, even after returning
        // from another, run under the login scene.
        sceneController.setScene(LoginScene.SCENE_LOGIN);
    }

    @Override
    protected void initData() {
        super.initData();
        setPageTitle(getString(R.string.login_unify_login_problem_title));
        showTitleBar(true);

        List<String> lists = new ArrayList<>();
        lists.add(getString(R.string.login_unify_problem_common_phone_error));
        lists.add(getString(R.string.login_unify_problem_common_exist_risk));
        lists.add(getString(R.string.login_unify_problem_common_net_error));
        lists.add(getString(R.string.login_unify_problem_common_no_code));
        problemList.setLayoutManager(new LinearLayoutManager(context));
        problemList.setAdapter(new LoginProblemAdapter(lists));
        // Freezing the layout stops scrolling and layout passes, so the four rows stay as first
        // laid out.
        problemList.setLayoutFrozen(true);

        // The divider is made INVISIBLE rather than GONE, so it keeps its space while hidden.
        if (!LoginApi.isShowNoCodeEntry()) {
            //隐藏无法收验证码选项
            noCodeLayout.setVisibility(View.GONE);
            //假如没有该条目，则需要将分割线隐藏
            dividerView.setVisibility(View.INVISIBLE);
        }

        if (LoginApi.isHideNoUseEntry()) {
            noUseLayout.setVisibility(View.GONE);
            //假如没有该条目，则需要将分割线隐藏
            dividerView.setVisibility(View.INVISIBLE);
        }

        // Only when the no-code row is disabled and the no-use row is hidden does the whole phone
        // section collapse; if only one of them is hidden, the section stays.
        if (!LoginApi.isShowNoCodeEntry() && LoginApi.isHideNoUseEntry()) {
            //两项都不显示时隐藏整个区域
            phoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindListeners() {
        // The listeners are bound even on rows made GONE, but a hidden row cannot be clicked.
        noCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ILoginProblemPresenter) presenter).handleNoCode();
            }
        });

        noUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ILoginProblemPresenter) presenter).handleNoUse();
            }
        });

        commonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ILoginProblemPresenter) presenter).handleCommonProblem();
            }
        });
    }

    @Override
    public LoginState getLoginState() {
        // Identifies this page as the login-problem step of the flow.
        return LoginState.STATE_LOGIN_PROBLEM;
    }
}
