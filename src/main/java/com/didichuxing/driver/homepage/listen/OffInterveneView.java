package com.didichuxing.driver.homepage.listen;

/**
 * 禁听遮罩的显示状态; 遮罩显示时不接收听单
 */
public final class OffInterveneView {

    private volatile boolean showing;

    private OffInterveneView() {
    }

    private static final class SingletonHolder {
        static final OffInterveneView INSTANCE = new OffInterveneView();
    }

    public static OffInterveneView getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isShowing() {
        return showing;
    }
}
