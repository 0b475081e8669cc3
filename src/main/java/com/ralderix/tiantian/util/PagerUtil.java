/*
 * Switches the home screen container to a given pager. The container is cleared and the pager's
 * root view added only when no child already carries that view's tag. The pager then gets the
 * latest HomeInfo on every call.
 */
package com.ralderix.tiantian.util;

import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.ui.base.BasePager;
import com.zhy.autolayout.AutoRelativeLayout;

//首页控制器切换
public class PagerUtil {
    //该方法用于切换页面,只有容器内不存在当前页面视图时才重新添加视图
    public static void showPager(AutoRelativeLayout flContent, BasePager currentPager, HomeInfo lastResult) {
        //父容器内不存在当前需要显示的视图时
        if (flContent.findViewWithTag(currentPager.getRootView().getTag()) == null) {
            //清空容器内已有视图
            flContent.removeAllViews();
            //添加当前视图
            flContent.addView(currentPager.getRootView());
        }
        //用最新数据初始化页面
        currentPager.onHomeInfo(lastResult);

    }


    //枚举类,用来区分不同页面,设置标识
    public enum Tag{
        BORROW,IDENTIFY,WAITING,REPAY

    }


}
