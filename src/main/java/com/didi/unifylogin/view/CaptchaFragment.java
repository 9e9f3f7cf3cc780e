package com.didi.unifylogin.view;

import androidx.fragment.app.Fragment;

/**
 * 图形验证码页；captchaPassed 记录最近一次验证是否通过，密码登录返回时据此重试
 */
public class CaptchaFragment extends Fragment {

    public static boolean captchaPassed = false;
}
