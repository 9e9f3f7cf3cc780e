package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.ability.IVerifyPersonInfoPresenter;
import com.didi.unifylogin.presenter.contract.VerifyContract;
import com.didi.unifylogin.utils.choice.ChoiceItem;
import com.didi.unifylogin.utils.choice.VerifyChoice;
import com.didi.unifylogin.view.ability.VerifyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证类页面（短信码、人脸、身份信息）presenter父类
 */
public abstract class BaseVerifyPresenter extends BasePresenter2<VerifyView>
        implements IVerifyPersonInfoPresenter, VerifyContract {

    /**
     * Other ways to verify, built once by the subclass.
     */
    protected List<VerifyChoice> verifyChoices;
    protected List<ChoiceItem> choices;

    public BaseVerifyPresenter(VerifyView view, Context context) {
        super(view, context);
    }

    /**
     * Submits what the page collected; each page sends its own request.
     */
    public void submit() {
    }

    public void submitCode() {
        submit();
    }

    public void submitVerify() {
        submit();
    }

    public void setCell(boolean trackResult, boolean isOverwrite) {
    }

    public void showOldCellCodeInput() {
    }

    @Override
    public void next() {
        submit();
    }

    @Override
    public void nextOperate() {
        submit();
    }

    @Override
    public void handleNotMyInfo() {
        view.showNotMyInfoDialog();
    }

    public void goNext() {
        view.goNextPage();
    }

    public void clear() {
        view.clearInput();
    }

    public List<VerifyChoice> getVerifyChoices() {
        return verifyChoices != null ? verifyChoices : new ArrayList<VerifyChoice>();
    }

    public List<ChoiceItem> getChoices() {
        return choices != null ? choices : new ArrayList<ChoiceItem>();
    }

    public String getCode() {
        return messenger.getCode();
    }

    public int getCodeType() {
        return messenger.getCodeType();
    }

    public int getRemain() {
        return 0;
    }

    public void setType(int type) {
        messenger.setCodeType(type);
    }
}
