/*
 * Groups three internal callback interfaces, for the login outcome, page navigation and phone
 * entry, each a pair of methods with no shared state.
 */
package com.didi.one.login.store;

public class LoginListeners2 {
    // 登陆事件：内部回调
    public interface LoginStateCallback {
        void onSuccess();

        void onCancel();
    }


    // 页面切换事件：内部回调
    public interface PageCallback {
        void onNext();

        void onPrevious();
    }

    // 手机编辑事件：内部回调
    public interface PhoneCallback {
        void onBack();

        void onPhoneEntered(String mobile);
    }
}
