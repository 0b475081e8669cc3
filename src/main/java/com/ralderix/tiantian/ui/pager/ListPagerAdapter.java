/*
 * PagerAdapter that pages through a fixed list of pagers, using each pager's root view as the page
 * object, and records the view of the primary page for getCurrentView.
 */
package com.ralderix.tiantian.ui.pager;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralderix.tiantian.ui.base.BasePager;

import java.util.ArrayList;

public class ListPagerAdapter extends PagerAdapter {
	private ArrayList<BasePager> pagers;
	private View currentView;

	public View getCurrentView() {
		return currentView;
	}

	/**
	 * The list is stored by reference, and getCount reads its size on every call.
	 */
	public ListPagerAdapter(ArrayList<BasePager> pagers) {
		this.pagers = pagers;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removal goes by position, not by object; both refer to the same root view.
		container.removeView(pagers.get(position).getRootView());
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// A View or a Fragment's view becomes currentView; any other object returns early and
		// leaves currentView unchanged.
		View item = null;
		if (object instanceof View) {
			item = (View) object;
		} else if (object instanceof Fragment) {
			item = ((Fragment) object).getView();
		} else {
			return;
		}
		currentView = item;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returning the same root view that was added lets isViewFromObject's identity check match
		// the page.
		container.addView(pagers.get(position).getRootView(), 0);
		return pagers.get(position).getRootView();
	}

	@Override
	public int getCount() {
		return pagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
