// Stand-in for the Hummer JS engine's ViewPager adapter base (holders a_2 with their item view b).
package com.didi.hummer.component.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class b extends PagerAdapter {

    public abstract void a(a_2 holder, int position);

    public abstract a_2 b(ViewGroup parent, int position);

    public abstract int b();

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        a_2 holder = b(container, position);
        a(holder, position);
        container.addView(holder.b);
        return holder.b;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public static abstract class a_2 {
        public final View b;

        public a_2(View itemView) {
            this.b = itemView;
        }
    }
}
