/*
 * Starts a phone-number change. It checks the new cell typed on the view, records it as the new
 * cell in a messenger, and asks the server to set the cell. The request carries either the cell
 * ticket or the old cell, never both. For example, with no ticket, the old cell must be non-empty
 * to pass the first check, so exactly one of the two fields is non-empty. The server errno then
 * selects which code-entry state comes next.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.ChangePhoneContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneNumberUtils;
import com.didi.unifylogin.view.contract.SetCellView;

public class SetCellPresenter2 extends BasePresenter2<SetCellView> implements ChangePhoneContract {

    public SetCellPresenter2(SetCellView view, Context context) {
        super(view, context);
    }

    @Override
    public void next() {
        // Without a cell ticket, the new cell must differ from a known current cell
        if (TextUtils.isEmpty(messenger.getCellTicket())
                && (TextUtils.isEmpty(messenger.getCell()) || messenger.getCell().equals(
                PhoneNumberUtils.trimSpaces(view.getCell())))) {
            // Example: with no ticket, a stored cell of "1234567" and a typed "123 4567" (trimmed
            // to "1234567"), the change is rejected. An empty stored cell with no ticket is
            // rejected as well.
            view.showTip(R.string.login_unify_old_new_cell_consistent);
            return;
        }
        view.hideKeyboard();

        // The new cell is written through createMessenger(), while the request below reads the
        // tickets and the old cell from messenger.
        createMessenger().setNewCell(PhoneNumberUtils.trimSpaces(view.getCell()));

        // Every request carries setCheckCell(true), the verify ticket from the messenger and the
        // session token.
        SetCellParam setCellParam = new SetCellParam(context, getSceneId())
                .setCheckCell(true)
                .setVerifyTicket(messenger.getVerifyTicket())
                .setToken(LoginSession.getInstance().getToken());

        // A ticket, when present, replaces the old cell, which is then sent as an empty string.
        // Without a ticket, the ticket is sent empty and the old cell is sent instead.
        if (!TextUtils.isEmpty(messenger.getCellTicket())) {
            setCellParam.setCellTicket(messenger.getCellTicket());
            setCellParam.setOldCell("");
        } else {
            setCellParam.setCellTicket("");
            setCellParam.setOldCell(messenger.getCell());
        }

        LoginModel.getNet(context)
                .setCell(setCellParam, new BaseNetCallback<SetCellResponse>(view) {
                    @Override
                    protected boolean checkResponse(SetCellResponse response) {
                        ((SetCellView) view).hideLoading();
                        // Loading is hidden for every response first. 41000 moves to STATE_CODE
                        // and 41019 to STATE_NEW_CODE; both hide the keyboard and count as
                        // handled. Any other errno returns false.
                        switch (response.errno) {
                            case 41000: {
                                ((SetCellView) view).hideKeyboard();
                                onLoginState(LoginState.STATE_CODE);

                                return true;
                            }
                            case 41019: {
                                ((SetCellView) view).hideKeyboard();
                                onLoginState(LoginState.STATE_NEW_CODE);
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }
}
