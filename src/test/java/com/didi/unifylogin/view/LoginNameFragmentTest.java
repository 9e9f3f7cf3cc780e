package com.didi.unifylogin.view;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.presenter.LoginPresenter;
import com.didi.unifylogin.base.view.contract.FullLoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The name page of the unify-login flow and its presenter's state handling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginNameFragmentTest {

    private static ProgressBar findLoading(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar found = findLoading(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void restoringThePageStateLeavesThePageIdle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginNameFragment page = new LoginNameFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ProgressBar loading = findLoading(page.getView());
        assertNotNull(loading);

        // The presenter the page makes for itself; restoreState re-enters the flow from the page shown.
        new LoginPresenter<FullLoginView>(page, activity).restoreState();

        assertEquals(View.GONE, loading.getVisibility());
    }
}
