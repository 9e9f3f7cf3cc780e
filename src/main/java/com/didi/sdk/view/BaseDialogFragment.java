package com.didi.sdk.view;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the plain dialog fragments; subclasses build their own views.
 */
public class BaseDialogFragment extends DialogFragment {
}
