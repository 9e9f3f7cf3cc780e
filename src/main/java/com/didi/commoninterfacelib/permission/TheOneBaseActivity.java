package com.didi.commoninterfacelib.permission;

import androidx.fragment.app.FragmentActivity;

/**
 * Base activity of the pages that ask for runtime permissions; results arrive through
 * {@link #onRequestPermissionsResult}.
 */
public class TheOneBaseActivity extends FragmentActivity {
}
