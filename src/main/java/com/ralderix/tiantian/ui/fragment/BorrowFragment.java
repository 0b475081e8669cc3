/*
 * Drives the home borrowing screen, refreshing it whenever the fragment is shown. When it resumes
 * while not hidden, or the user pulls to refresh, a logged-in user whose stored loan type is not 2
 * gets a request to initPage under action 1, with the spinner turned on first. A successful reply
 * is parsed into HomeInfo, saved to SharedPreferencesUtil and announced, and then picks which
 * button pager fills the core card. The spinner stops when the request completes or on a network
 * error. initViews also builds a two-image banner carousel with dot indicators and wires three tip
 * tiles that open image or web pages.
 */
package com.ralderix.tiantian.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BannerEntity;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.model.bean.User;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.activity.ImageActivity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.base.BaseFragment;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.ui.pager.BorrowButtonPager;
import com.ralderix.tiantian.ui.pager.IdentifyButtonPager;
import com.ralderix.tiantian.ui.pager.RepayPager;
import com.ralderix.tiantian.ui.pager.WaitingPager;
import com.ralderix.tiantian.ui.widget.AutoSwipeRefreshLayout;
import com.ralderix.tiantian.ui.widget.autoviewpager.AutoScrollViewPager;
import com.ralderix.tiantian.ui.widget.autoviewpager.ImagePagerAdapter;
import com.ralderix.tiantian.ui.widget.autoviewpager.IndicatorView;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.PagerUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BorrowFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    AutoSwipeRefreshLayout refreshLayout;
    private SharedPreferencesUtil preferencesUtil;
    private AutoScrollViewPager bannerPager;
    private ImagePagerAdapter bannerAdapter;
    private List<BannerEntity> banners;
    private AutoLinearLayout indicatorGroup;
    /**
     * Index of the indicator drawn as selected; onPageSelected compares the new banner index
     * against it to choose between an instant switch and an animation.
     */
    private int selectedIndicator = 0;
    /**
     * Created lazily the first time their button type arrives and reused afterwards, so each pager
     * is built at most once per fragment.
     */
    private BasePager borrowButtonPager, identifyButtonPager, waitingPager, repayPager;
    @Override protected int getLayoutId() {
        return R.layout.fragment_borrow;
    }

    /**
     * refreshLayout must be looked up before initBanners runs, because the banner pager is given
     * refreshLayout as its nested parent there.
     */
    @Override protected void initViews() {
        preferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        viewHelper.getView(R.id.core_card_view);
        refreshLayout = viewHelper.getView(R.id.mSwipeRefreshLayout);
        // Pull-to-refresh re-runs onShow, which either starts a request or clears the spinner
        // straight away.
        refreshLayout.setOnRefreshListener(() -> onShow());
        bannerPager = viewHelper.getView(R.id.home_banner);
        indicatorGroup = viewHelper.getView(R.id.home_indicator_group);
        viewHelper.setOnClickListener(R.id.grid_home_tips_borrowing_strategy,this);
        viewHelper.setOnClickListener(R.id.grid_home_tips_product_introduction,this);
        viewHelper.setOnClickListener(R.id.grid_home_tips_help_center,this);
        initBanners();
    }

    @Override public void onShow() {
        super.onShow();
        //已登录且弹窗类型不为2时，每次显示首页都请求首页信息
        if (preferencesUtil.isLogin() && preferencesUtil.getLoanType() != 2) {
            requestHomeInfo();
        } else {
            // No request, so nothing else stops a pulled spinner.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends the stored user token and device token. The result comes back through onNetResponse
     * and onNetComplete under action 1.
     */
    private void requestHomeInfo() {
        //加载数据
        HashMap map = new HashMap<>();
        map.put("token", preferencesUtil.getUserToken());
        map.put("deviceToken", preferencesUtil.getDeviceToken());
        // Posting defers setRefreshing to the layout's message queue instead of calling it
        // directly in this method.
        refreshLayout.post((() -> {
            refreshLayout.setRefreshing(true);
        }));

        // Action 1 is the tag that onNetComplete switches on to stop the spinner.
        netHelper.postMapParams(1, Constants.BASE_URL+"/api/user/initPage", map, null);
    }

    /**
     * Stops a running spinner when the request fails, since no later step turns it off in that
     * case.
     */
    @Override public void showNetworkError() {
        super.showNetworkError();
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    /**
     * Runs for action 1 whether the reply was OK or not, so the spinner stops after every finished
     * home request.
     */
    @Override protected void onNetComplete(int action) {
        super.onNetComplete(action);
        switch (action) {
            case 1:
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Skips the refresh while the fragment is hidden, so a fragment behind another tab sends no
     * request.
     */
    @Override public void onResume() {
        super.onResume();
        if(!isHidden()) onShow();
    }

    /**
     * Action 1 is the only request this fragment sends, so every OK reply is read as HomeInfo. A
     * reply that is not OK leaves the stored values and the shown pager unchanged.
     */
    @Override protected void onNetResponse(BaseResponse response, int action) {
        super.onNetResponse(response, action);
        if (response.isOk()) {
            HomeInfo info = GsonTools.fromJson(response.getData(), HomeInfo.class);
            saveHomeInfo(info);//保存数据
            updateButtonPager(info);//更新页面状态
        }
    }

    /**
     * Copies the reply into preferences, then posts a new User on EventBus and calls
     * refreshPortrait on the host; the cast requires the host activity to be MainActivity.
     */
    private void saveHomeInfo(HomeInfo info) {
        preferencesUtil.setUserSex(info.getUserSex());
        preferencesUtil.setRealName(info.getRealName());
        preferencesUtil.setLoanTimes(info.getLoanTimes());
        preferencesUtil.setUserSex(info.getUserSex());
        //用戶是否身份認證
        if ("1".equals(info.getUserIdcardAuthStatus()) || "2".equals(info.getUserIdcardAuthStatus())) {
            preferencesUtil.setCommitIdentify(true);
        } else {
            preferencesUtil.setCommitIdentify(false);
        }
        if ("1".equals(info.getUserIdcardAuthStatus())) {
            preferencesUtil.setUserIdCardAuth(true);
        }else {
            preferencesUtil.setUserIdCardAuth(false);
        }
        //判断用户征信流程是否开通
        if ("1".equals(info.getCreditButtonStatus())) {
            preferencesUtil.setCreditButtonVisible(true);
        } else {
            preferencesUtil.setCreditButtonVisible(false);
        }
        //征信是否逾期
        if ("1".equals(info.getCreditOverdueStatus())) {
            preferencesUtil.setCreditOverdue(true);
        } else if ("0".equals(info.getCreditOverdueStatus())) {
            preferencesUtil.setCreditOverdue(false);
        }
        // The stored loan type feeds the check in onShow, so once it is 2 later shows stop
        // requesting home info.
        preferencesUtil.setLoanType(info
            .getLoanType());
        EventBus.getDefault().post(new User());
        ((MainActivity)getActivity()).refreshPortrait();
    }

    /**
     * Maps button type to a pager: "1" gives borrow, "2" gives identify, and "0" gives repay when
     * button0Status is "3" and waiting otherwise. Any other type returns early and leaves the
     * container as it was.
     */
    private void updateButtonPager(HomeInfo info) {
        final AutoRelativeLayout coreCardContainer = viewHelper.getView(R.id.core_card_view);
        BasePager buttonPager = null;
        switch (info.getButtonType()) {
            case "1":
                if(borrowButtonPager == null ) borrowButtonPager = new BorrowButtonPager(getActivity());
                buttonPager = borrowButtonPager;
                break;
            case "2":
                if(identifyButtonPager == null ) identifyButtonPager = new IdentifyButtonPager(getActivity());
                buttonPager = identifyButtonPager;
                break;
            case "0":
                if (TextUtils.equals(info.getButton0Status(),"3")) {
                    if(repayPager == null ) repayPager = new RepayPager(getActivity());
                    buttonPager = repayPager;
                } else {
                    if(waitingPager == null ) waitingPager = new WaitingPager(getActivity());
                    buttonPager = waitingPager;
                }
                break;
        }
        if (buttonPager == null)  return;
        // Hands the chosen pager and the whole HomeInfo to PagerUtil to display inside the core
        // card container.
        PagerUtil.showPager(coreCardContainer, buttonPager, info);
    }

    /**
     * Builds two fixed banners, each pairing a drawable with an H5 page under BASE_URL, then
     * configures the pager for that count.
     */
    private void initBanners() {
        banners = new ArrayList<>();
        BannerEntity bannerEntity = new BannerEntity();
        bannerEntity.setDrawableId(R.drawable.home_banner_one);
        bannerEntity.setUrl(Constants.BASE_URL+"/static/h5/guide.html");
        banners.add(bannerEntity);
        bannerEntity = new BannerEntity();
        bannerEntity.setDrawableId(R.drawable.home_banner_two);
        bannerEntity.setUrl(Constants.BASE_URL+"/static/h5/gift.html");
        banners.add(bannerEntity);
        if (banners == null || banners.size() == 0 ) {
            hideBanners();
            return;
        }
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setAutoScrollDurationFactor(3.6);
        indicatorGroup.setVisibility(View.VISIBLE);
        // The page listener, interval, nested parent and adapter are set only while bannerAdapter
        // is still null, so calling this again adds no second page-change listener.
        if(bannerAdapter == null) {
            bannerPager.addOnPageChangeListener(this);
            bannerPager.setInterval(4000);
            bannerPager.setScrollble(true);
            bannerPager.setNestedpParent(refreshLayout);//对refreshLayout添加嵌套的选择
            bannerAdapter = new ImagePagerAdapter(getActivity());
            bannerAdapter.setViewPager(bannerPager);
        }
        bannerPager.setAdapter(bannerAdapter);
        // More than one banner enables swiping, auto scroll and indicators. A single banner turns
        // all three off and hides the indicator row.
        if (banners.size() > 1) {
            updateIndicators();
            bannerAdapter.setAutoScroll(true);
            bannerPager.setScrollble(true);
            bannerPager.startAutoScroll();
        } else {
            bannerAdapter.setAutoScroll(false);
            bannerPager.setScrollble(false);
            bannerPager.stopAutoScroll();
            indicatorGroup.setVisibility(View.GONE);
        }
        // The list reaches the adapter only after the auto-scroll settings above are applied.
        bannerAdapter.setData(banners);
    }

    /**
     * Makes the indicator count equal the banner count: it resets existing dots, appends missing
     * ones or removes extras from the end, then marks dot 0. For example, with 4 dots and 2
     * banners it removes index 3 and then index 2. The caller calls it only with more than one
     * banner, so child 0 exists.
     */
    private void updateIndicators() {
        // 改变指示器
        int indicatorChildCount = indicatorGroup.getChildCount();
        if (indicatorChildCount > 0) {
            int i = 0;
            while (i < indicatorChildCount) {
                ((IndicatorView)indicatorGroup.getChildAt(i)).reset();
                i++;
            }
            if (banners.size() > indicatorChildCount) {
                i = 0;
                while (i < banners.size() - indicatorChildCount) {
                    indicatorGroup.addView(new IndicatorView(getActivity()));
                    i++;
                }
            } else if (banners.size() < indicatorChildCount) {
                i = 1;
                while (i <= indicatorChildCount - banners.size()) {
                    indicatorGroup.removeViewAt(indicatorChildCount - i);
                    i++;
                }
            }
        } else {
            int i = 0;
            while (i < banners.size()) {
                indicatorGroup.addView(new IndicatorView(getActivity()));
                i++;
            }
        }
        selectedIndicator = 0;
        ((IndicatorView)indicatorGroup.getChildAt(selectedIndicator))
            .setIndicatorBackground(R.drawable.home_indicator_selected);
    }

    /**
     * Each dot is reset before all of them are removed from the row.
     */
    private void hideBanners() {
        bannerPager.setVisibility(View.GONE);
        bannerPager.setScrollble(false);
        bannerPager.stopAutoScroll();
        indicatorGroup.setVisibility(View.GONE);
        if (0 < indicatorGroup.getChildCount()) {
            int i = 0;
            while (i < indicatorGroup.getChildCount()) {
                ((IndicatorView)indicatorGroup.getChildAt(i)).reset();
                i++;
            }
            indicatorGroup.removeAllViews();
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the pager position to a banner index through the adapter. A move to the first banner,
     * or from the first to the last, switches the dots at once. Other moves animate the current
     * dot forward or back, and its listener switches selection when the animation ends. With the
     * two banners built here, every change takes the instant branch: 0→1 matches selectedIndicator
     * 0 with 1 = size−1, and 1→0 has realPosition 0.
     */
    @Override public void onPageSelected(int position) {
        try {
            int realPosition = bannerAdapter.getRealPosition(position);
            IndicatorView indicatorView = (IndicatorView) indicatorGroup.getChildAt(selectedIndicator);
            IndicatorView selectIndicator = (IndicatorView) indicatorGroup.getChildAt(realPosition);
            //动画执行完毕，再清楚背景
            indicatorView.setListener(() -> {
                for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
                    ((IndicatorView) indicatorGroup.getChildAt(i)).reset();
                }
                selectedIndicator = realPosition;
                selectIndicator
                    .setIndicatorBackground(R.drawable.home_indicator_selected);
            });
            if (realPosition == 0 || (selectedIndicator == 0 && realPosition == banners.size() - 1)) {
                for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
                    ((IndicatorView) indicatorGroup.getChildAt(i)).reset();
                }
                selectedIndicator = realPosition;
                selectIndicator.setIndicatorBackground(R.drawable.home_indicator_selected);
            } else if (realPosition > selectedIndicator) {
                indicatorView.showNext();
            } else {
                indicatorView.showPrevious();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    /**
     * The two tip tiles both open ImageActivity, passing "borrow" or "product" under the key
     * "ImageActivity". The help tile opens H5WebViewActivity with the help page URL under
     * "h5_url".
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grid_home_tips_borrowing_strategy:
                Intent intent = new Intent(getContext(), ImageActivity.class);
                intent.putExtra("ImageActivity","borrow");
                startActivity(intent);
                break;
            case R.id.grid_home_tips_product_introduction:
                Intent productintent = new Intent(getContext(), ImageActivity.class);
                productintent.putExtra("ImageActivity","product");
                startActivity(productintent);
                break;
            case R.id.grid_home_tips_help_center:
                Intent helpIntent = new Intent(getActivity(), H5WebViewActivity.class);
                helpIntent.putExtra("h5_url", Constants.BASE_URL+"/static/h5/help.html");
                startActivity(helpIntent);
                break;
        }
    }
}
