package com.didi.sdk.view.dialog;

/**
 * Entry to the shared dialog configuration (theme colour of pickers and loading dialogs).
 */
public class LoadingDlgUtils {

    private static final LoadingDlgUtils INSTANCE = new LoadingDlgUtils();

    public static LoadingDlgUtils getInstance() {
        return INSTANCE;
    }

    public DialogManager.Config getConfig() {
        return DialogManager.getInstance().getConfig();
    }
}
