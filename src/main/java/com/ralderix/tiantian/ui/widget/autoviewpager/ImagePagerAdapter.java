package com.ralderix.tiantian.ui.widget.autoviewpager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralderix.tiantian.model.bean.BannerEntity;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages: each shows its banner's image, and a click opens the banner's page in
 * H5WebViewActivity. With auto scroll on, the pages loop: the adapter reports many rounds of the
 * banners and getRealPosition maps a page back to its banner.
 */
public class ImagePagerAdapter extends PagerAdapter {

    /** 循环时的总轮数, 从中间一轮开始, 两个方向都能一直滑 */
    private static final int LOOP_ROUNDS = 1000;

    private Context context;
    private List<BannerEntity> banners = new ArrayList<>();
    private boolean autoScroll = false;
    private AutoScrollViewPager viewPager;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setViewPager(AutoScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 是否循环显示(自动滚动时循环)
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * 设置数据; 循环时让ViewPager停在中间一轮的第一张
     */
    public void setData(List<BannerEntity> banners) {
        this.banners = banners == null ? new ArrayList<BannerEntity>() : banners;
        notifyDataSetChanged();
        if (viewPager != null && isLooping()) {
            viewPager.setCurrentItem(LOOP_ROUNDS / 2 * this.banners.size(), false);
        }
    }

    /**
     * 页面位置对应的banner位置
     */
    public int getRealPosition(int position) {
        return banners.isEmpty() ? 0 : position % banners.size();
    }

    private boolean isLooping() {
        return autoScroll && banners.size() > 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? banners.size() * LOOP_ROUNDS : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BannerEntity banner = banners.get(getRealPosition(position));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(banner.getDrawableId());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(banner.getUrl())) return;
                Intent intent = new Intent(context, H5WebViewActivity.class);
                intent.putExtra("h5_url", banner.getUrl());
                context.startActivity(intent);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
