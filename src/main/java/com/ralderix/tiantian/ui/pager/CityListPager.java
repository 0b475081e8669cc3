/*
 * Lists the cities of one region and filters them with a search box, with no network load.
 * setRegion supplies the cities, fills the base list and turns off load-more. Typing filters
 * allCities into a second RecyclerView that replaces the main list while the query is non-empty.
 * Tapping a city in either list opens SocialSecurityActivity with its channel code, its name and
 * the type given at construction.
 */
package com.ralderix.tiantian.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.RegionEntity;
import com.ralderix.tiantian.ui.activity.certificate.SocialSecurityActivity;
import com.ralderix.tiantian.ui.adapter.AutoBaseViewHolder;
import com.ralderix.tiantian.ui.base.BaseListPager;
import com.ralderix.tiantian.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityListPager extends BaseListPager {

    private EditText searchView;
    private RecyclerView searchListView;
    private RegionAdapter regionAdapter;
    /**
     * Reused on every search: cleared first and then handed to the search adapter, so that
     * adapter's data is this same list object.
     */
    private List<RegionEntity.ListBean.CityListBean> filteredCities = new ArrayList<>();
    private RegionEntity.ListBean region;
    /**
     * Empty until setRegion runs, then the region's own city list, so searching before that finds
     * nothing.
     */
    private List<RegionEntity.ListBean.CityListBean> allCities = new ArrayList<>();
    private View headerView;
    /**
     * Passed through unchanged as the "type" extra when a city is opened.
     */
    private int type;

    public CityListPager(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected String getUrl() {
        // There is no URL, because cities come from setRegion rather than a network load.
        return null;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new RegionAdapter();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The header is inflated without a parent, and the container is cleared first, so only one
        // header is shown even if initViews runs again.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_choose_region, null);
        if (headerLayout.getChildCount() > 0) {
            headerLayout.removeAllViews();
        }
        headerLayout.addView(headerView);

        headerLayout.setVisibility(View.VISIBLE);
        // Refresh is turned off because there is no URL to reload from.
        swipeRefreshLayout.setEnabled(false);

        searchListView = viewHelper.getView(R.id.mSearchListView);
        UIUtils.initRecyclerView(context, searchListView);
        // A separate adapter from the base class's, so filtering never changes the main list's
        // data.
        regionAdapter = new RegionAdapter();
        searchListView.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String channelCode = ((RegionEntity.ListBean.CityListBean) adapter.getData().get(position)).getChannel_code();
                openSocialSecurity(channelCode, ((RegionEntity.ListBean.CityListBean) adapter.getData().get(position)).getChannel_city());
            }
        });

        searchView = viewHelper.getView(R.id.search_view);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed and lowercased, and so are the pinyin fields it is matched
                // against.
                String searchStr = searchView.getText().toString().trim().toLowerCase();
                filterCities(searchStr);
            }
        });

    }

    /**
     * Matches the Chinese name by plain substring, and the pinyin and first-letter fields after
     * lowercasing them, as the query already is. For example "bj" matches a city whose
     * first-letter field is "BJ". An empty query shows the main list and hides the search list. A
     * query with no matches hides both.
     */
    private void filterCities(String searchStr) {
        filteredCities.clear();
        if (TextUtils.isEmpty(searchStr)) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            return;
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        RegionEntity.ListBean.CityListBean targetCity;
        if (allCities != null) {
            for (int i = 0; i < allCities.size(); i++) {
                targetCity = allCities.get(i);
                if (targetCity.getChannel_city().contains(searchStr) || targetCity.getChannel_city_pinyin().toLowerCase().contains(searchStr) || targetCity.getChannel_city_first().toLowerCase().contains(searchStr)) {
                    filteredCities.add(targetCity);
                }
            }
        }
        if (filteredCities.size() != 0) {
            searchListView.setVisibility(View.VISIBLE);
        } else {
            searchListView.setVisibility(View.GONE);
        }
        regionAdapter.setNewData(filteredCities);
    }

    /**
     * Ignores the response and returns the region's cities, so it relies on setRegion having run
     * first.
     */
    @Override
    protected List<RegionEntity.ListBean.CityListBean> parseList(JSONObject response) {
        return region.getCityList();
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
        // Same action as the search list's click handler, applied to the main list.
        String channelCode = ((RegionEntity.ListBean.CityListBean) adapter.getData().get(postion)).getChannel_code();
        openSocialSecurity(channelCode, ((RegionEntity.ListBean.CityListBean) adapter.getData().get(postion)).getChannel_city());
    }

    private void openSocialSecurity(String channelCode, String cityName) {
        Intent it = new Intent(context, SocialSecurityActivity.class);
        it.putExtra("channelCode", channelCode);
        it.putExtra("cityName", cityName);
        it.putExtra("type", type);
        context.startActivity(it);
    }

    /**
     * Zero pages, because the list is loaded in one go by setRegion.
     */
    @Override
    protected int parseTotalPages(JSONObject response) {
        return 0;
    }

    /**
     * The region must be non-null, since it is dereferenced at once. Load-more is switched off
     * because there are no further pages to fetch.
     */
    public void setRegion(RegionEntity.ListBean region) {
        this.region = region;
        allCities = region.getCityList();
        adapter.setNewData(region.getCityList());
        adapter.setEnableLoadMore(false);
    }

    /**
     * Backs both the main list and the search list, and binds only the city name to each row.
     */
    private class RegionAdapter extends BaseQuickAdapter<RegionEntity.ListBean.CityListBean, AutoBaseViewHolder> {


        public RegionAdapter() {
            super(R.layout.item_choose_region);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, RegionEntity.ListBean.CityListBean item) {
            bindCity(helper, item);
        }

        protected void bindCity(AutoBaseViewHolder helper, RegionEntity.ListBean.CityListBean city) {
            helper.setText(R.id.tv_name, city.getChannel_city());
        }
    }
}
