package com.ralderix.tiantian.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器: shows the prebuilt guide page views in list order; each page object is the view
 * itself.
 */
public class GuidancePageAdapter extends PagerAdapter {
	private List<View> pageViews;

	public GuidancePageAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		// The page count follows the list. If the list changes, the pager must be told to update.
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own key object, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pageViews.get(position);
		// A view can have only one parent. This works because destroyItem removes the page before
		// the pager creates it again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
