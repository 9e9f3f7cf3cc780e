package com.didichuxing.driver.sdk.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages and dialogs shown over the current screen, newest last, and adds and removes
 * them through their fragment managers.
 */
public final class DialogStackManager {

    private static final DialogStackManager INSTANCE = new DialogStackManager();

    private final List<Fragment> stack = new ArrayList<>();

    private DialogStackManager() {
    }

    public static DialogStackManager getInstance() {
        return INSTANCE;
    }

    /** Adds the fragment over the container's content. */
    public synchronized void addFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        if (activity == null || fragment == null || fragment.isAdded()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .commitAllowingStateLoss();
        push(fragment);
    }

    /** Shows the fragment in place of the container's content, optionally on the back stack. */
    public synchronized void showFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        if (activity == null || fragment == null) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
        push(fragment);
    }

    public synchronized void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        stack.remove(fragment);
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null && fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public synchronized void showDialogFragment(FragmentManager fm, DialogFragment dialog) {
        show(fm, null, dialog);
    }

    public synchronized void show(FragmentManager fm, String tag, DialogFragment dialog) {
        if (fm == null || dialog == null || dialog.isAdded()) {
            return;
        }
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        push(dialog);
    }

    public synchronized void dismiss(DialogFragment dialog) {
        dismiss(dialog, null);
    }

    /** Dismisses the dialog shown under the tag. */
    public synchronized void dismiss(DialogFragment dialog, String tag) {
        if (dialog == null) {
            return;
        }
        stack.remove(dialog);
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private void push(Fragment fragment) {
        stack.remove(fragment);
        stack.add(fragment);
    }
}
