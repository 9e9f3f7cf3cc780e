/*
 * Shows a full-screen dialog with no title that holds a ViewPager of banners, a row of indicator
 * dots and a close button. Callers create it, give banners to the adapter through setBanners or
 * addBanner, and register the click and close listeners before the view is built. onCreateView
 * reads the adapter's real count only once, both to lay out the dots and to choose the opening
 * page. After that, the pager's page listener keeps selected the dot that matches getRealPosition,
 * and item taps are reported with that same real index.
 */
package com.garvidor.didi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.nmodel.NBannerResponse;
import com.garvidor.didi.ui.adapter.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerDialogFragment extends DialogFragment {
	
	/**
	 * Built in the constructor so banners can be set before any view exists; onCreateView later
	 * attaches it to the pager.
	 */
	private BannerPagerAdapter adapter;
	private ViewPager viewPager;
	private ViewGroup pointContainer;
	/**
	 * Holds one dot per real banner, in order; it stays empty when there is at most one banner.
	 */
	private ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
	private ImageView closeButton;
	private OnBannerItemClickListener itemClickListener;
	private OnBannerCloseListener closeListener;
	
	public BannerDialogFragment() {
		super();
		adapter = new BannerPagerAdapter(getActivity(), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run in onCreate, before the dialog is built, for the style and translucent theme to
		// apply.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Window window = getDialog().getWindow();
		if (window != null) {
			// The dialog window exists only once the dialog has been created, so it is stretched
			// to fill the screen here.
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_dialog_banner, container);
		viewPager = (ViewPager) view.findViewById(R.id.main_dialog_banner_viewpager);
		pointContainer = (ViewGroup) view.findViewById(R.id.main_dialog_banner_point);
		closeButton = (ImageView) view.findViewById(R.id.main_dialog_banner_image_close);
		viewPager.setAdapter(adapter);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeListener != null) {
					// The close listener runs before the dismiss; allowing state loss lets closing
					// work even after the host has saved its state.
					closeListener.onClose();
				}
				dismissAllowingStateLoss();
			}
		});

		// Read only here: banners set after this point reach the adapter but do not rebuild the
		// dots.
		int count = adapter.getRealCount();

		// Must run before setCurrentItem, because updatePoints registers the page listener; the
		// jump below is then seen by onPageSelected and the dots follow it.
		updatePoints(count);
		if (adapter.getCount() > 1) {
			// Opens on item count * 100 instead of 0; for example, three banners start at item
			// 300. This is skipped when the adapter has only one page.
			viewPager.setCurrentItem(count * 100);
		}

		adapter.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// Reports the banner index mapped from the pager position by getRealPosition.
					itemClickListener.onItemClick(adapter.getRealPosition(viewPager.getCurrentItem()));
				}
			}
		});
		return view;
	}

	public BannerDialogFragment addBanner(NBannerResponse.BannerData bannerData) {
		ArrayList<NBannerResponse.BannerData> datas = new ArrayList<NBannerResponse.BannerData>();
		datas.add(bannerData);
		// Replaces any banners already set with a one-item list, so the dialog shows only this
		// banner.
		return setBanners(datas);
	}

	
	/**
	 * Takes a raw List whose elements go to the adapter unchecked; returns this so calls can
	 * chain.
	 */
	public BannerDialogFragment setBanners(List bannerDatas) {
		adapter.setItems(bannerDatas);
		return this;
	}
	
	public BannerDialogFragment setOnItemClickListener(OnBannerItemClickListener itemClickListener) {
		// A null listener is ignored, so a listener once set cannot be cleared through this
		// method.
		if (itemClickListener == null) {
            return this;
        }
		this.itemClickListener = itemClickListener;
		return this;
	}
	
	public BannerDialogFragment setOnCloseListener(OnBannerCloseListener closeListener) {
		if (closeListener == null) {
            return this;
        }
		this.closeListener = closeListener;
		return this;
	}
	
	/**
	 * Rebuilds the dots from scratch by dropping the old ones and then adding count dots with the
	 * first one selected; count 3 gives three dots with dot 0 selected.
	 */
	private BannerDialogFragment updatePoints(int count) {
		if (pointContainer == null || pointViews == null) {
            return this;
        }
		pointContainer.removeAllViews();
		pointViews.clear();

		if (count <= 1) {
            /** 若Banner只有<=1张图片,则不显示小圆点 **/
            return this;
        }

		for (int i = 0; i < count; i++) {
			ImageView tmpImage = new ImageView(this.getContext());
			tmpImage.setPadding(5, 0, 5, 0);
			tmpImage.setImageResource(R.drawable.fc_ad_select_index_bg);
			if (pointViews.isEmpty()) {
				tmpImage.setSelected(true);
			} else {
				tmpImage.setSelected(false);
			}
			pointViews.add(tmpImage);
			pointContainer.addView(tmpImage);
		}

		// Reached only when there are two or more dots, so a single banner gets no page listener.
		viewPager.addOnPageChangeListener(pageChangeListener);
		return this;
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Maps the raw pager position to a banner index and selects only that dot; an index
			// outside the dot range selects none.
			int index = adapter.getRealPosition(position);
			if (pointViews == null) {
                return;
            }
			for (int i = 0; i < pointViews.size(); i++) {
				if (pointViews.get(i) == null) {
                    continue;
                }
				if (i == index) {
					pointViews.get(i).setSelected(true);
				} else {
					pointViews.get(i).setSelected(false);
				}
			}
		}
	};
	
	/**
	 * Receives the real banner index of the tapped page.
	 */
	public interface OnBannerItemClickListener {
		public void onItemClick(int index);
	}
	
	public interface OnBannerCloseListener {
		public void onClose();
	}

}
