/*
 * Lets the user pick a place and returns it to the calling screen, either from points of interest
 * near the map centre or from address suggestions typed in the search box. A one-shot location fix
 * records province, city and area, then moves the camera. Each settled camera position marks the
 * centre and runs a 5 km nearby search that fills the lower list. Typing fetches input tips,
 * parsed into name, coordinates and administrative parts, for a second list shown instead of the
 * map. A tap in either list writes a LocationResultBean into the launching intent, sets RESULT_OK
 * and finishes.
 */
package com.ralderix.tiantian.ui.activity.amap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.LocationResultBean;
import com.ralderix.tiantian.ui.activity.amap.adapter.AMapLocationAdapter;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IAmapView, so the activity itself is the listener for text changes, clicks, location
 * fixes, camera moves, the map's location source, input tips and POI search; each hookup below
 * passes this.
 */
public class AmapActivity extends BaseActivity implements IAmapView {


    public static final String TAG = "AmapActivity";
    public static final String LAT_KEY = "lat";
    public static final String LNG_KEY = "lng";
    public static final String DES_KEY = "des";
    MapView mapView;
    ListView listView;
    ListView searchListView;
    AutoCompleteTextView searchEditText;

    SimpleAdapter searchAdapter;
    /**
     * One map per usable tip, rebuilt on every tips reply; the search list click reads it by
     * position, so it must match what the adapter shows.
     */
    List<HashMap<String, String>> searchResults;
    /**
     * Reassigned to a fresh map for each tip while parsing.
     */
    HashMap<String, String> searchItem;

    /**
     * Used as the POI category in searchNearby; initMap resets it to empty.
     */
    private String keyword = "";
    private PoiSearch poiSearch;
    /**
     * The newest nearby query; onPoiSearched ignores any result whose query differs from it.
     */
    private PoiSearch.Query poiQuery;
    private PoiResult poiResult;
    private PoiOverlay poiOverlay;
    private List<PoiItem> poiItems;
    /**
     * Read from the "PersonInfoActivity" extra; the values "person" and "work" decide which text
     * is returned as the input address.
     */
    private String fromSource;
    /**
     * Filled in two stages: the location fix sets province, city and area, then a list tap adds
     * the input address and coordinates before the bean is returned.
     */
    private LocationResultBean locationResult;
    private String province;
    /**
     * The launching intent, reused to carry the result back.
     */
    private Intent intent;
    /**
     * Centre of the nearby search, set by the location fix and by each finished camera move; it
     * must be non-null before searchNearby runs.
     */
    private LatLng currentLatLng;
    /**
     * Non-null only between activate and deactivate; onLocationChanged drops fixes while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMap aMap;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initViews() {
        mapView = viewHelper.getView(R.id.mapview);
        listView = viewHelper.getView(R.id.activity_amap_listview);
        searchListView = viewHelper.getView(R.id.activity_amap_search_listview);
        searchEditText = viewHelper.getView(R.id.activity_amap_search_editext);

        viewHelper.getView(R.id.activity_amap_back).setOnClickListener(this);

        // The map view must receive onCreate before getMap is called in initMap, or the map
        // has no backing state.
        mapView.onCreate(getIntent().getExtras());
        initMap();

        // Created before any location callback can arrive, since onLocationChanged writes into it.
        locationResult = new LocationResultBean();

        intent = getIntent();
        fromSource = intent.getStringExtra("PersonInfoActivity");
        // Every edit reaches onTextChanged, which sends a new input tips request.
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnClickListener(this);
        initSearchListClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_amap_back:
                finish();
                break;

            // Tapping the search box switches to search mode: the tips list replaces the map and
            // the nearby list until back is pressed (see onKeyDown).
            case R.id.activity_amap_search_editext:
                searchListView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                searchEditText.setCursorVisible(true);
                break;
        }
    }

    private void initMap() {
        // 初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            initLocationLayer();
        }
        keyword = "";
    }

    private void initLocationLayer() {
        // The client is created first because activate calls startLocation on it without a null
        // check.
        initLocationClient();
        // 设置自定义定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.arrw));
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.BLACK);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    private void initLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // One-shot mode gives a single fix per startLocation, so activate and onResume start
            // it again to get a fresh one.
            locationOption.setOnceLocation(true);
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            // A fix that arrives before activate has supplied the listener is dropped by
            // onLocationChanged.
            locationClient.startLocation();
        }
    }

    protected void searchNearby() {
        aMap.setOnMapClickListener(null);
        // Query text is empty, the category is keyword, and the city is province from the last
        // fix, which is still null if a camera move triggers the search before any fix.
        poiQuery = new PoiSearch.Query("", keyword, province);
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(20);
        // 设置查第一页
        poiQuery.setPageNum(0);
        // Both callers set currentLatLng just before calling.
        LatLonPoint latLonPoint = new LatLonPoint(currentLatLng.latitude,
                currentLatLng.longitude);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域
        poiSearch
                .setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
        // 异步搜索
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored until activate supplies the listener and again after deactivate clears
        // it.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Passing the fix to the map's listener moves the location dot.
                locationChangedListener.onLocationChanged(amapLocation);
                //省份
                locationResult.setUserProvince(amapLocation.getProvince());
                //城市
                locationResult.setUserCity(amapLocation.getCity());
                //区域
                locationResult.setUserArea(amapLocation.getDistrict());
                // 当前的经纬度
                currentLatLng = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                // 将地图移动到定位点
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        currentLatLng, 14), 1000, null);
                // The province is stored before searchNearby because the POI query is limited to
                // it.
                province = amapLocation.getProvince();
                searchNearby();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Storing the map's listener here is what lets onLocationChanged forward fixes.
        locationChangedListener = listener;
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Only stops the location: onResume, onPause, onDestroy and a later activate still use the
        // client, which onDestroy destroys.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every settled move, by the user or by the animation after a fix, re-centres the search
        // on the new map centre.
        currentLatLng = cameraPosition.target;
        // clear removes the previous marker and overlays, so only one centre marker is shown.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(currentLatLng));
        searchNearby();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        // Only code 1000 is handled; other codes leave the previous list in place.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                // searchNearby replaces poiQuery on each call, so a reply to an older query fails
                // this test and is ignored.
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    // Items without coordinates are removed because the item click splits the
                    // point text into latitude and longitude.
                    for (int i = 0; i < poiItems.size(); i++) {
                        if (poiItems.get(i).getLatLonPoint() == null) {
                            poiItems.remove(i);
                            // 删除后下一项移到当前位置，需重新检查
                            i--;
                        }
                    }
                    poiResult.getSearchSuggestionCitys();
                    // With no usable items, the old adapter and list stay as they were.
                    if (poiItems != null && poiItems.size() > 0) {
                        // A new adapter is made for each result; the click listener reads poiItems
                        // by position, which matches this adapter's data.
                        AMapLocationAdapter adapter = new AMapLocationAdapter(
                                this);
                        listView.setAdapter(adapter);
                        adapter.setData(poiItems);
                        listView.setOnItemClickListener(
                                new mOnItemClickListener());
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Requests a fresh one-shot fix each time the activity returns to the foreground.
        locationClient.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops while the activity is in the background, matching the map view's pause.
        locationClient.stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Releases the location client; nothing uses it after this.
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed text, so whitespace-only input sends an empty keyword.
        String newText = s.toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // Each keystroke sends its own asynchronous request, and every reply rebuilds the list, so
        // the list shows whichever reply arrives last.
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        try {

            // Rebuilt on every reply, so a failing code yields an empty list that clears the shown
            // tips.
            searchResults = new ArrayList<HashMap<String, String>>();
            if (rCode == 1000) {// 正确返回
                for (int a = 0; a < list.size(); a++) {
                    searchItem = new HashMap<String, String>();
                    Tip tip = list.get(a);
                    // Tips without a point are skipped, so list positions count only tips with
                    // coordinates.
                    if (tip.getPoint() != null) {
                        String pointText = String.valueOf(tip.getPoint());
                        // The first part of the split point text is stored as Latitude, the second
                        // as Longitude.
                        String[] userLocation = pointText.split(",");

                        String district = tip.getDistrict();
                        searchItem.put("name", tip.getName());
                        // address keeps the whole district text. The branches below split it into
                        // Province, City and Area; a district matching no branch leaves those keys
                        // absent, so they read as null on click.
                        searchItem.put("address", tip.getDistrict());
                        searchItem.put("Latitude", userLocation[0]);
                        searchItem.put("Longitude", userLocation[1]);
                        int b, c, d;
                        // Example "广东省深圳市南山区": 省 is at 2, 市 at 5 and 区 at 8, giving "广东省", "深圳市"
                        // and "南山区". Text containing 省, 市 and 区 is caught here before the 市+区
                        // branch.
                        if (district.contains("省") && district.contains("市")
                                && district.contains("区")) {//省+市+区模式
                            b = district.indexOf("省");
                            c = district.indexOf("市");
                            d = district.indexOf("区");

                            searchItem.put("Province", district.substring(0, b + 1));//提取省
                            searchItem.put("City", district.substring(b + 1, c + 1));//提取市
                            searchItem.put("Area", district.substring(c + 1, d + 1));//提取区，县

                        } else if (district.contains("区") && district.contains("州")) {//区+州模式
                            // Province runs up to the first 区, City from there to the first 州, and
                            // Area from there to the first 市; the index arithmetic needs them in
                            // that order.
                            if (district.contains("市")) {//    区+自治州+市模式
                                b = district.indexOf("区");
                                c = district.indexOf("州");
                                d = district.indexOf("市");
                                searchItem.put("Province", district.substring(0, b + 1));
                                searchItem.put("City", district.substring(b + 1, c + 1));
                                searchItem.put("Area", district.substring(c + 1, d + 1));
                            } else {//区+自治州
                                // Without 市, Province and City both get the text up to the first
                                // 区, and Area gets the text from there to the first 州.
                                b = district.indexOf("区");
                                c = district.indexOf("州");

                                searchItem.put("Province", district.substring(0, b + 1));
                                searchItem.put("City", district.substring(0, b + 1));
                                searchItem.put("Area", district.substring(b + 1, c + 1));
                            }
                        } else if (district.contains("市") && district.contains("区")) {//市+区模式
                            b = district.indexOf("市");
                            // If no 区 follows 市, indexOf returns -1 and max yields b, so Area is
                            // empty: for "内蒙古自治区呼和浩特市", b is 10, c becomes 10 and Area is
                            // substring(11, 11).
                            c = Math.max(district.indexOf("区", b), b);
                            // An autonomous region before the city ("内蒙古自治区呼和浩特市新城区") is the
                            // province; for municipality-style text such as "北京市朝阳区", province and
                            // city are the same text.
                            d = district.indexOf("区") < b ? district.indexOf("区") + 1 : 0;
                            searchItem.put("Province", district.substring(0, d > 0 ? d : b + 1));
                            searchItem.put("City", district.substring(d, b + 1));
                            searchItem.put("Area", district.substring(b + 1, c + 1));

                        } else if (district.contains("省") && district.contains("市") && district.contains("县")) {//省+市+县模式

                            b = district.indexOf("省");
                            c = district.indexOf("市");
                            d = district.indexOf("县");

                            searchItem.put("Province", district.substring(0, b + 1));//提取省
                            searchItem.put("City", district.substring(b + 1, c + 1));//提取市
                            searchItem.put("Area", district.substring(c + 1, d + 1));//提取区，县
                        }

                        searchResults.add(searchItem);
                    }
                }
            }

            // Only name and address are shown; the other keys are read back from searchResults on
            // click.
            searchAdapter = new SimpleAdapter(
                    getApplicationContext(),
                    searchResults,
                    R.layout.item_layout,
                    new String[]{"name", "address"},
                    new int[]{R.id.poi_field_id, R.id.poi_value_id}
            );

            searchListView.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // In search mode, back restores map mode and consumes the key; otherwise it finishes
            // the activity.
            if (searchListView.getVisibility() == View.VISIBLE) {
                searchListView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
                // Removing the adapter empties the tips list, so old tips do not show when search
                // mode is opened again.
                searchListView.setAdapter(null);
                searchEditText.setCursorVisible(false);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keycode, event);
    }

    /**
     * 搜索结果ListView点击事件
     */
    public void initSearchListClick() {

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // "person" returns the tip name and "work" its district text; any other value
                    // leaves the input address unchanged.
                    if (!TextUtils.isEmpty(fromSource) && "person".equals(fromSource)) {
                        //从个人信息过来
                        locationResult.setInputAddress(searchResults.get(position).get("name"));
                    } else if (!TextUtils.isEmpty(fromSource) && "work".equals(fromSource)) {
                        //从工作信息过来
                        locationResult.setInputAddress(searchResults.get(position).get("address"));

                    }
                    //经度
                    locationResult.setInputAddressLng(searchResults.get(position).get("Longitude"));
                    //纬度
                    locationResult.setInputAddressLat(searchResults.get(position).get("Latitude"));
                    //省份
                    locationResult.setUserProvince(searchResults.get(position).get("Province"));
                    //城市
                    locationResult.setUserCity(searchResults.get(position).get("City"));
                    //区域
                    locationResult.setUserArea(searchResults.get(position).get("Area"));
                    Bundle bundle = new Bundle();
                    // The bean is stored under the key "AmapActivity" in the same intent that
                    // started this screen.
                    bundle.putParcelable("AmapActivity", locationResult);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    searchEditText.setCursorVisible(false);
                } catch (Exception e) {
                    UIUtils.showToast("系统异常,退出重新进入");
                }
            }
        });

    }

    /**
     * Handles taps in the nearby list; poiItems stays in step with the adapter because
     * onPoiSearched sets both together.
     */
    private class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                String pointText = String
                        .valueOf(poiItems.get(position).getLatLonPoint());
                String[] userLocation = pointText.split(",");
                // For "work", the address is built from the location fix, not the tapped item,
                // e.g. "广东省-深圳市-南山区"; those parts are null if no fix has arrived.
                if (!TextUtils.isEmpty(fromSource) && "person".equals(fromSource)) {
                    //从个人信息过来
                    locationResult.setInputAddress(poiItems.get(position).getTitle());
                } else if (!TextUtils.isEmpty(fromSource) && "work".equals(fromSource)) {
                    //从工作信息过来
                    locationResult.setInputAddress(locationResult.getUserProvince() + "-" + locationResult.getUserCity() + "-" + locationResult.getUserArea());
                }
                //经度
                locationResult.setInputAddressLng(userLocation[1]);
                //纬度
                locationResult.setInputAddressLat(userLocation[0]);
                Bundle bundle = new Bundle();
                bundle.putParcelable("AmapActivity", locationResult);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amap;
    }
}
