/*
 * Feeds the main ViewPager one page per menu entry, and builds a TabFragment for each menu that
 * supplies both the page fragment and the tab strip's item and indicator views. setMenus stores
 * the menus and rebuilds the tabs, reusing fragments that the FragmentManager already holds under
 * the tag prefix plus menu id. The ViewPager calls startUpdate, then instantiateItem and
 * destroyItem, then finishUpdate. These share one pending transaction, which is committed and
 * cleared at the end. Because getItemPosition returns POSITION_NONE, every data change recreates
 * all pages.
 */
package com.garvidor.didi.gsui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.garvidor.didi.gsui.main.homepage.view.HomepageFragment;
import com.garvidor.didi.gsui.main.tab.MoreTab;
import com.garvidor.didi.gsui.main.tab.TabFragment;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.ui.PagerSlidingTabStrip;

import java.util.ArrayList;

public class HomePagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.TabStripListener {

    /**
     * The menu id is appended to this prefix, so id "HomePage" gives the tag
     * "android:switcher:driver_mainHomePage".
     */
    private final String switcherTag = "android:switcher:driver_main";

    private ArrayList<NIndexMenuResponse.IndexMenuData.MainTabInfo> menus = new ArrayList<>();
    /**
     * After refresh, this holds one tab per menu in the same order, so a position indexes both
     * lists.
     */
    private ArrayList<TabFragment> tabs = new ArrayList<>();
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by instantiateItem, destroyItem or refresh, and committed and set back to null
     * by finishUpdate.
     */
    private FragmentTransaction transaction = null;
    private Context context;

    public HomePagerAdapter(FragmentManager fm, Context context) {
        fragmentManager = fm;
        this.context = context;
    }

    /**
     * Null or empty data keeps the previous menus, but the tabs are still rebuilt from them.
     */
    public void setMenus(ArrayList<NIndexMenuResponse.IndexMenuData.MainTabInfo> data) {
        if (data != null && !data.isEmpty()) {
            menus.clear();
            menus.addAll(data);
        }
        refresh();
    }

    /**
     * An out-of-range position gives null, which the selection callbacks skip.
     */
    public TabFragment getTab(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getTabView(ViewGroup container, int position) {
        if (position < tabs.size()) {
            return tabs.get(position).getRootView();
        }

        return null;
    }

    @Override
    public void onTabSelected(int position) {
        TabFragment tab = getTab(position);
        if (tab != null) {
            tab.setSelected(true);
        }
    }

    @Override
    public void onTabDeselected(int position) {
        TabFragment tab = getTab(position);
        if (tab != null) {
            tab.setSelected(false);
        }
    }

    @Override
    public View getTabIndicatorView(int position) {
        if (position < tabs.size()) {
            return tabs.get(position).getTitleView();
        }

        return null;
    }

    public Fragment getFragment(int position) {
        if (position < tabs.size()) {
            return tabs.get(position).getFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so a changed menu list takes effect.
        return POSITION_NONE;
    }

    @Override
    public int getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a container without one cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final String name = getTagAt(position);

        // Do we already have this fragment?
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // Reattaching the fragment found by tag avoids adding a second copy of the same page.
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            // If the tab has no fragment, nothing is added and null is returned as the page
            // object.
            fragment = getFragment(position);
            if (fragment != null) {
                transaction.add(container.getId(), fragment, getTagAt(position));
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        /* Do nothing for home fragment */
        if (object instanceof HomepageFragment) {
            return;
        }
        // The identity check finds whether a current tab still owns this fragment after refresh.
        boolean isRemove = true;
        for (TabFragment tab : tabs) {
            if (tab.getFragment() == object) {
                isRemove = false;
                break;
            }
        }
        // Fragments no longer held by a tab are removed, the others detached.
        if (isRemove) {
            transaction.remove((Fragment) object);
        } else {
            // A detached fragment stays in the FragmentManager under its tag, so instantiateItem
            // or refresh can find it again.
            transaction.detach((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committing now makes the changes visible at once to later findFragmentByTag calls,
            // and allowing state loss avoids an exception after the state has been saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    /**
     * Creates a fresh tab for every menu. It reuses any fragment found by tag, except for the more
     * tab, whose old fragment is removed so that bind can make a new one.
     */
    private void refresh() {
        if (menus == null) {
            return;
        }
        ArrayList<TabFragment> newTabs = new ArrayList<>();
        for (NIndexMenuResponse.IndexMenuData.MainTabInfo menu : menus) {
            String tag = buildTag(menu);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            TabFragment tab = TabFragment.create(context, menu);
            if (tab instanceof MoreTab) {
                if (fragment != null) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.remove(fragment).commitAllowingStateLoss();//删除more tab碎片
                    transaction = null;
                }
            }
            // A new fragment is bound when none is stored under the tag, and always for the more
            // tab.
            if (fragment == null || tab instanceof MoreTab) {
                tab.bind(menu);
            } else {
                tab.setFragment(fragment);
            }
            newTabs.add(tab);
        }
        // The list is swapped only after the loop, so getTab sees the old tabs until the rebuild
        // finishes.
        tabs.clear();
        tabs.addAll(newTabs);
    }

    private String buildTag(NIndexMenuResponse.IndexMenuData.MainTabInfo menu) {
        StringBuilder sb = new StringBuilder(switcherTag);
        if (menu != null) {
            sb.append(menu.id);
        }
        return sb.toString();
    }

    /**
     * A position outside the menus, or a null menu, gives the bare prefix.
     */
    private String getTagAt(int position) {
        if (position >= 0 && position < menus.size()) {
            return buildTag(menus.get(position));
        } else {
            return switcherTag;
        }
    }
}
