package com.didi.sdk.view.dialog;

/**
 * Loading dialog with a message; see {@link BaseProgressDialogFragment}.
 */
public class LoadingDialogFragment extends BaseProgressDialogFragment {
}
