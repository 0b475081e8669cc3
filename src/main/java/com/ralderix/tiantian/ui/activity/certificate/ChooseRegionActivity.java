/*
 * Runs a two-step region picker: a province page at index 0 and a city page at index 1 inside one
 * view pager. The type extra (0 for social security, 1 for housing fund) picks the title and is
 * passed to both pages. showCityList moves forward to the city page with the chosen province. The
 * back key steps from the city page back to the provinces, and from the provinces it closes the
 * activity. onResume refreshes the province list whenever that page is showing.
 */
package com.ralderix.tiantian.ui.activity.certificate;

import android.view.KeyEvent;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.RegionEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.ui.pager.CityListPager;
import com.ralderix.tiantian.ui.pager.ListPagerAdapter;
import com.ralderix.tiantian.ui.pager.ProvinceLIstPager;
import com.ralderix.tiantian.ui.widget.AutoViewPager;

import java.util.ArrayList;

public class ChooseRegionActivity extends BaseActivity {

    private ArrayList<BasePager> pagers = new ArrayList<>();
    private AutoViewPager pager;
    private ListPagerAdapter pagerAdapter;
    /**
     * Defaults to 0 when there are no extras. Any value other than 0 or 1 leaves the title unset
     * but is still passed to both pages.
     */
    private int type;
    private ProvinceLIstPager provincePager;
    private CityListPager cityPager;

    @Override
    protected void initViews() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        titleBar.setBottomLineVisible(true);
        if (type == 0) {
            titleBar.setTitleName("社保中心选择");
        } else if (type == 1) {
            titleBar.setTitleName("公积金中心选择");
        }
        pager = viewHelper.getView(R.id.identify_viewpager);
        provincePager = new ProvinceLIstPager(this, type);
        cityPager = new CityListPager(this, type);
        // The order matters: onResume, showCityList and onKeyDown all assume the province page is
        // index 0 and the city page is index 1.
        pagers.add(provincePager);
        pagers.add(cityPager);
        pagerAdapter = new ListPagerAdapter(pagers);
        pager.setAdapter(pagerAdapter);
        pager.setNoScroll(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The province list is reloaded on each resume, but only while it is the visible page, so
        // returning to the city page keeps its state.
        if (pager.getCurrentItem() == 0) {
            pagers.get(0).onRefreshStart();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_center;
    }

    @Override
    public void onClick(View v) {
    }

    public void showCityList(RegionEntity.ListBean province) {
        // The pager switches page first and only then hands the chosen province to the city page.
        pager.setCurrentItem(1);
        cityPager.setRegion(province);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return true, so the back key never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pager.getCurrentItem() == 1) {
                pager.setCurrentItem(0);
                return true;
            } else {
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
