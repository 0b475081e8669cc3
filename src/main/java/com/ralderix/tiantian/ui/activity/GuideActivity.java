/*
 * Shows the first-launch feature pages as a swipeable pager of full-screen images, one page per
 * entry in featureImages. The start button is visible only while the last page is in view. Tapping
 * it opens MainActivity, clears the first-start flag and finishes. Back closes every activity
 * through finishAll instead of going on to the main screen.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.adapter.GuidancePageAdapter;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 启动导航页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Page count and order follow this array; adding an image adds a page and moves the start
	 * button to the new last page.
	 */
	private static final int[] featureImages={R.drawable.new_feature_1,R.drawable.new_feature_2,R.drawable.new_feature_3};

	private ViewPager pager;
	private List<View> pageViews;
	private GuidancePageAdapter pagerAdapter;
	private TextView startButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initViews() {
		pager= viewHelper.getView(R.id.activity_guidance_viewpager);
		startButton= viewHelper.getView(R.id.activity_guidance_starthome);
		startButton.setOnClickListener(this);

		initPages();
	}

	private void initPages() {
		pageViews=new ArrayList<>();
		//通过代码创建view,设置背景图片
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i=0;i<featureImages.length;i++){
			ImageView image=new ImageView(this);
			image.setLayoutParams(layoutParams);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(featureImages[i]);
			pageViews.add(image);
		}

		pagerAdapter=new GuidancePageAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.activity_guidance_starthome:
				startActivity(new Intent(this, MainActivity.class));
				// The first-start flag is cleared only on this tap, so leaving the guide with back
				// does not clear it.
				SharedPreferencesUtil.getInstance(this).setFirstStart(false);
				finish();
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// onPageScrolled reports the left-hand page of a scroll. With three images the button
		// shows only at position 2, so it appears once the last page has settled and hides as soon
		// as a swipe back toward the second page begins.
		if (position==featureImages.length-1){
			startButton.setVisibility(View.VISIBLE);
		}else{
			startButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK){
			finishAll();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
