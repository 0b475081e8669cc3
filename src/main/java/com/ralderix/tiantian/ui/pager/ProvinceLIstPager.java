/*
 * Pager that lists provinces from the city-list endpoint and lets the user filter them with a
 * search box. The overrides give BaseListPager its URL, its parameters and its parsing; parseList
 * also keeps the parsed list in mRegionList, which is what filterRegions searches. While the box
 * holds text, the base swipe layout is hidden and a separate RecyclerView shows the matches;
 * clearing the box swaps the two back. A tap on a province in either list passes it to the hosting
 * ChooseRegionActivity through showCityList.
 */
package com.ralderix.tiantian.ui.pager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.RegionEntity;
import com.ralderix.tiantian.ui.activity.certificate.ChooseRegionActivity;
import com.ralderix.tiantian.ui.adapter.AutoBaseViewHolder;
import com.ralderix.tiantian.ui.base.BaseListPager;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceLIstPager extends BaseListPager {

    /**
     * 0 sends SHE_BAO as the request type; any other value sends GJJ.
     */
    private int type;
    private RecyclerView mSearchListView;
    private View mHeaderView;
    private EditText mSearchView;
    private List<RegionEntity.ListBean> mRegionList;
    /**
     * One instance is reused: filterRegions clears and refills it on each search, then hands it to
     * the search adapter.
     */
    private List<RegionEntity.ListBean> mSearchRegionList = new ArrayList<RegionEntity.ListBean>();
    private RegionAdapter mRegionListAdapter;

    public ProvinceLIstPager(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void initViews() {
        super.initViews();
        //将自定义的headerView填充到父类的container中
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.header_choose_region, null);
        // Clearing first means a repeated initViews call won't stack a second header.
        if(headerLayout.getChildCount()>0){
            headerLayout.removeAllViews();
        }
        headerLayout.addView(mHeaderView);
        headerLayout.setVisibility(View.VISIBLE);
        // A second list, separate from the base class's list, that only ever shows search results.
        mSearchListView = viewHelper.getView(R.id.mSearchListView);
        UIUtils.initRecyclerView(context,mSearchListView);
        mRegionListAdapter = new RegionAdapter();
        mSearchListView.setAdapter(mRegionListAdapter);
        // Taps on the search results come here; taps on the base list go through onItemClick
        // below.
        mRegionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RegionEntity.ListBean item = (RegionEntity.ListBean) adapter.getData().get(position);
                openRegion(item);
            }
        });
        mSearchView = viewHelper.getView(R.id.search_view);
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed and lowercased, and so are the pinyin and initials it is
                // matched against.
                String key = mSearchView.getText().toString().trim().toLowerCase();
                filterRegions(key);
            }
        });

    }

    /**
     * An empty key shows the main list, hides the results and returns before the adapter is
     * touched. Otherwise a province matches if its name contains the key as typed, or if its
     * lowercased pinyin or initials contain it. For example, the key "he" matches a province whose
     * pinyin is "Hebei". When nothing matches, or nothing has loaded yet (mRegionList null), both
     * lists end up hidden.
     */
    private void filterRegions(String key) {
        mSearchRegionList.clear();
        if(TextUtils.isEmpty(key)){
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            return;
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        if(mRegionList != null){
            for (int i = 0;i < mRegionList.size(); i++){
                RegionEntity.ListBean bean = mRegionList.get(i);
                if(bean.getProvince().contains(key)||bean.getProvincePinyin().toLowerCase().contains(key)||
                        bean.getProvinceFirst().toLowerCase().contains(key)){
                    mSearchRegionList.add(bean);
                }
            }
        }
        if(mSearchRegionList.size() == 0){
            mSearchListView.setVisibility(View.GONE);
        }else {
            mSearchListView.setVisibility(View.VISIBLE);
        }
        // The same list instance is passed on every search, so the adapter's data is the list this
        // method clears.
        mRegionListAdapter.setNewData(mSearchRegionList);
    }

    private class RegionAdapter extends BaseQuickAdapter<RegionEntity.ListBean,AutoBaseViewHolder>{

        public RegionAdapter() {
            super(R.layout.item_choose_region);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, RegionEntity.ListBean item) {
            fillItem(helper,item);
        }

        /**
         * Only the province name is bound to a row.
         */
        protected void fillItem(AutoBaseViewHolder helper, RegionEntity.ListBean item) {
            helper.setText(R.id.tv_name, item.getProvince());
        }
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RegionEntity.ListBean item = (RegionEntity.ListBean) adapter.getData().get(position);
        openRegion(item);
    }

    @Override
    protected HashMap getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getInstance(context).getUserToken());
        params.put("type", type == 0?"SHE_BAO":"GJJ");
        return params;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new RegionAdapter();
    }

    @Override
    protected String getUrl() {
        return Constants.riskApiBaseUrl + "/api/auth/shebaoGjjAuth/getCityList";
    }

    /**
     * The host context must be a ChooseRegionActivity, or this cast throws ClassCastException.
     */
    private void openRegion(RegionEntity.ListBean region) {
        ((ChooseRegionActivity)context).showCityList(region);
    }

    @Override
    protected int parseTotalPages(JSONObject jsonObject) {
        // The page count isn't read from the response; 0 is returned for any input.
        return 0;
    }

    @Override
    protected List<RegionEntity.ListBean> parseList(JSONObject jsonObject) {
        // If the response has no "list" field, getString throws, null is returned and mRegionList
        // keeps whatever it held before.
        try {
            mRegionList = GsonTools.fromJsonList(jsonObject.getString("list"), new TypeToken<List<RegionEntity.ListBean>>() {
            }.getType());
            return mRegionList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
