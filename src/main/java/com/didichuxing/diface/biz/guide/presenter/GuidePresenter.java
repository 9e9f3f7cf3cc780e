/*
 * Presenter for the guide screen: start() asks the view to show the guide, and showResult stores a
 * GuideResult and updates the view according to the result's code.
 */
package com.didichuxing.diface.biz.guide.presenter;

import com.didichuxing.diface.biz.guide.GuideModel;
import com.didichuxing.diface.biz.guide.GuideView2;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.MVP.MvpPresenter;

import java.util.List;

public class GuidePresenter extends MvpPresenter<GuideView2> {


    private final GuideModel guideApi;
    private GuideResult result;

    public GuidePresenter(GuideView2 view) {

        super(view);
        guideApi = new GuideModel(view.getContext());
    }

    @Override
    public void start() {
        getView().showGuide();
    }

    public GuideResult getResult() {
        return result;
    }

    public GuideModel getGuideApi() {
        return guideApi;
    }

    /**
     * Requires result and result.data to be non-null. Code 100000 shows the user name from
     * data.result. Code 100006 shows an appeal dialog with the server message, offline link and
     * highlight keys, then shows the name from the appeal info. Any other code is stored but
     * changes nothing on screen.
     */
    public void showResult(GuideResult result) {
        this.result = result;
        int errNo = this.result.data.code;
        String errMsg = this.result.data.message;
        GuideResult.Result data = this.result.data.result;

        if (errNo == 100000) {
            List<String> cameras = data.flipCameraType;
            String showName = data.user_name;
            getView().showUserName(showName);
        } else if (errNo == 100006) {
            GuideResult.Result.AppealInfo info = this.result.data.result.getAppealInfo();
            getView().showAppealDialog(errMsg, info.offlineLink, data.highlightKeys);
            getView().showUserName(info.name);
        }
    }

}
