package com.garvidor.didi.gsui.base;

import androidx.fragment.app.Fragment;

/**
 * 首页选项卡里的Fragment基类，selected由选项卡在切换时设置
 */
public class BaseFragment2 extends Fragment {

    /**
     * 当前是否是选中的选项卡
     */
    public boolean selected;
}
