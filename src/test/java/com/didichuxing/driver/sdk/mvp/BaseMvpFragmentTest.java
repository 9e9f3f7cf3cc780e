package com.didichuxing.driver.sdk.mvp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpFragmentTest {

    public static class Group extends PresenterGroup<Object> {
        boolean created;
        boolean destroyed;

        public Group(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle arguments) {
            created = true;
        }

        @Override
        protected void onDestroy() {
            destroyed = true;
        }
    }

    /** Like HomepageFragment: createView hands the page's group to the presenters it builds. */
    public static class Page extends BaseMvpFragment {
        PresenterGroup seenInCreateView;

        @Override
        protected PresenterGroup createPresenterGroup() {
            return new Group(getActivity());
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            seenInCreateView = presenterGroup;
            return new View(getActivity());
        }
    }

    @Test
    public void groupExistsWhenTheViewIsBuiltAndIsCreatedWithThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertNotNull(page.seenInCreateView);
        assertSame(page.presenterGroup, page.seenInCreateView);
        assertTrue(((Group) page.presenterGroup).created);
    }

    @Test
    public void aRebuiltViewDestroysTheOldGroup() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Group first = (Group) page.presenterGroup;

        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();

        assertNotSame(first, page.presenterGroup);
        assertTrue(first.destroyed);
    }
}
