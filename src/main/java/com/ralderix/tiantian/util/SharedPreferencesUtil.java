/*
 * Persists the signed-in user's state and app settings in one private SharedPreferences file
 * through a lazily created singleton. getInstance must run before any other method, because every
 * getter and setter uses the static prefs and editor that it sets. Setters stage a value on the
 * shared editor and commit it synchronously. Getters read with a per-key default. clearUserData is
 * the logout path: it empties three local database tables and removes the user-specific keys in a
 * single commit.
 */
package com.ralderix.tiantian.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.db.table.ContactInfoTable;
import com.ralderix.tiantian.db.table.PersonInfoTable;
import com.ralderix.tiantian.db.table.WorkInfoTable;
import com.ralderix.tiantian.model.bean.RiskListInfo;

import java.util.Map;

/**
 * 存储SharedPreferences文件的工具类,提供具体方法
 */
public class SharedPreferencesUtil {
    /**
     * Private, so the only instance comes from getInstance.
     */
    private SharedPreferencesUtil() {
    }

    /**
     * Static and shared by every caller. One Editor is reused, so any change staged on it is
     * written by whichever commit runs next, including a commit from another method.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static volatile SharedPreferencesUtil instance;
    /**
     * Name of the file that holds all these values; a different name would read a separate, empty
     * file.
     */
    private static final String PREFS_NAME = "xs_user_data";

    /**
     * Double-checked locking on the volatile instance. The context is read only on the first call,
     * and later calls ignore the argument.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                    // The application context is used here, so an Activity passed in is not kept
                    // by the static fields. MODE_PRIVATE limits the file to this app.
                    prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                }

            }
        }
        return instance;
    }

    private static final String MOBILE_KEY = "mobile";
    private static final String USER_GID_KEY = "userGid";
    private static final String USER_ID_KEY = "userId";
    private static final String LOGIN_STATUS_KEY = "login_status";
    private static final String BIND_MOBILE_STATUS_KEY = "bind_mobile_status";
    private static final String REAL_NAME_KEY = "realName";

    /**
     * 清空用户数据。
     */
    public boolean clearUserData() {
        //删除数据库
        ContactInfoTable.getInstance().deleteAll();
        // The database tables are emptied first. The key removals below only take effect at the
        // final commit. Keys not removed here survive this call, such as userId, userGid, the
        // bind-mobile flag, the first-start flag, the loan type and the saved server addresses.
        WorkInfoTable.getInstance().deleteAll();
        PersonInfoTable.getInstance().deleteAll();
        //删除其它
        //删除登录token
        editor.remove(USER_TOKEN_KEY);
        //删除真实姓名
        editor.remove(REAL_NAME_KEY);
        //删除用户性别
        editor.remove(USER_SEX_KEY);
        //删除借款意向
        editor.remove(LOAN_DEMAND_STATUS_KEY);

        editor.remove(MOBILE_KEY);
        //删除登录状态
        editor.remove(LOGIN_STATUS_KEY);
        //删除是否已认证状态
        editor.remove(IS_COMMIT_IDENTIFY_KEY);
        //删除用户信用是否逾期
        editor.remove(IS_CREDIT_OVERDUE_KEY);
        //删除用户借款次数
        editor.remove(LOAN_TIMES_KEY);
        //是否已经填写工作信息
        editor.remove(WORK_INFO_FILL_STATUS_KEY);
        //是否已经填写联系人信息
        editor.remove(CONTACT_INFO_FILL_STATUS_KEY);
        //推送设备id
        editor.remove(DEVICE_TOKEN_KEY);
        //借款按钮是否亮起
        editor.remove(IS_CREDIT_BUTTON_VISIBLE_KEY);
        //用户身份证认证状态
        editor.remove(USER_ID_CARD_AUTH_STATUS_KEY);
        // 输入短信验证码前缀
        Map<String, ?> map = prefs.getAll();
        // Captcha timestamps are stored under the prefix plus a mobile number, so any key
        // containing the prefix is removed. Removal goes through the editor, not through the map
        // being iterated.
        for (String key : map.keySet()) {
            if (key.contains(LAST_OBTAIN_CAPTCHA_KEY)) {
                editor.remove(key);
            }
        }
        // Returns whether the single commit that applies every removal staged above succeeded.
        return editor.commit();

    }

    private static final String LOAN_DEMAND_STATUS_KEY = "LoanDemandStatus";
    private static final String IS_COMMIT_IDENTIFY_KEY = "IsCommitIdentify";
    private static final String IS_CREDIT_OVERDUE_KEY = "isCreditOverdue";
    private static final String IS_CREDIT_BUTTON_VISIBLE_KEY = "isCreditButtonVisible";
    private static final String USER_SEX_KEY = "userSex";
    private static final String LOAN_TIMES_KEY = "loanTimes";
    private static final String LOAN_TYPE_KEY = "loanType";
    private static final String WORK_INFO_FILL_STATUS_KEY = "workInfoFillStatus";
    private static final String CONTACT_INFO_FILL_STATUS_KEY = "contactInfoFillStatus";
    private static final String USER_ID_CARD_AUTH_STATUS_KEY = "userIdCardAuthStatus";
    private static final String IS_HOME_PAGE_SHOWED_KEY = "isHomePageShowed";
    /**
     * 设置是否是第一次启动app
     */
    public void setFirstStart(boolean firstStart) {
        editor.putBoolean("isFirstStart", firstStart);
        // commit() writes synchronously on the calling thread. Its result is dropped here and in
        // most setters below; setMobile, setUserGid and setUserId return it.
        editor.commit();
    }

    /**
     * 返回是否是第一次启动app
     * true   第一次启动app
     * false  不是第一次启动，已经启动过app
     */
    public boolean isFirstStart() {
        // Defaults to true until setFirstStart stores a value, so a fresh install reports a first
        // start.
        return prefs.getBoolean("isFirstStart", true);
    }

    /**
     * 保存登录状态
     */
    public void setLoginStatus(boolean isLogin) {
        editor.putBoolean(LOGIN_STATUS_KEY, isLogin);
        editor.commit();
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // Defaults to false, so a fresh install, or any read after clearUserData, reports logged
        // out.
        return prefs.getBoolean(LOGIN_STATUS_KEY, false);
    }

    public void setLoanDemandStatus(boolean isLoanDemand) {
        editor.putBoolean(LOAN_DEMAND_STATUS_KEY, isLoanDemand);
        editor.commit();
    }

    public boolean isLoanDemand() {
        return prefs.getBoolean(LOAN_DEMAND_STATUS_KEY, false);
    }

    /**
     * 设置真实姓名
     */
    public void setRealName(String realName) {
        editor.putString(REAL_NAME_KEY, realName);
        editor.commit();
    }

    /**
     * 获取真实姓名
     */
    public String getRealName() {
        return prefs.getString(REAL_NAME_KEY, "");
    }

    /**
     * 是否绑定手机号码
     */

    public boolean isBindMobileStatus() {
        return prefs.getBoolean(BIND_MOBILE_STATUS_KEY, false);
    }

    public void setBindMobileStatus(boolean isBindMobileStatus) {
        editor.putBoolean(BIND_MOBILE_STATUS_KEY, isBindMobileStatus);
        editor.commit();
    }

    private static final String LAST_OBTAIN_CAPTCHA_KEY = "lastObtainCaptcha";

    /**
     * 设置上次获取短信验证码时间
     */
    public void setLastObtainCaptcha(String mobile, long time) {
        // Keeps one timestamp per number: the key is the prefix followed by the mobile string. The
        // getter returns 0 for a number that was never stored.
        editor.putLong(LAST_OBTAIN_CAPTCHA_KEY + mobile, time);
        editor.commit();
    }

    /**
     * 获取上次获取短信验证码时间
     */
    public long getLastObtainCaptcha(String mobile) {
        return prefs.getLong(LAST_OBTAIN_CAPTCHA_KEY + mobile, 0);
    }

    /**
     * 保存手机号
     */
    public boolean setMobile(String mobile) {
        editor.putString(MOBILE_KEY, mobile);
        // Returns commit()'s result so the caller can tell whether the number was saved.
        return editor.commit();
    }

    /**
     * 获取手机号
     */
    public String getMobile() {
        // Mobile, gid and id default to null. The other string getters pass a literal or a
        // Constants value as their default, so only these three need a null check.
        return prefs.getString(MOBILE_KEY, null);
    }

    /**
     * 保存用户gid
     */
    public boolean setUserGid(String userGid) {
        editor.putString(USER_GID_KEY, userGid);
        return editor.commit();
    }

    /**
     * 获取用户gid
     */
    public String getUserGid() {
        return prefs.getString(USER_GID_KEY, null);
    }

    /**
     * 保存用户id
     */
    public boolean setUserId(String userId) {
        editor.putString(USER_ID_KEY, userId);
        return editor.commit();
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return prefs.getString(USER_ID_KEY, null);
    }

    private static final String USER_TOKEN_KEY = "user_token";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String LATITUDE_KEY = "latitude";
    private static final String DEVICE_TOKEN_KEY = "deviceToken";
    private static final String GO_UPDATE_KEY = "goUpdate";
    private static final String UPDATE_JSON_KEY = "updateJson";

    /**
     * 获取登录用的token
     */
    public String getUserToken() {
        return prefs.getString(USER_TOKEN_KEY, "");
    }

    /**
     * 设置登录token
     */
    public void setUserToken(String token) {
        editor.putString(USER_TOKEN_KEY, token);
        editor.commit();
    }

    /**
     * 保存当前定位坐标的经度
     */
    public void setLongitude(String longitude) {
        editor.putString(LONGITUDE_KEY, longitude);
        editor.commit();
    }


    /**
     * 获取保存在本地的经度信息
     */
    public String getLongitude() {
        //默认传0
        return prefs.getString(LONGITUDE_KEY, "00.0000");
    }

    /**
     * 保存当前定位坐标的纬度
     */
    public void setLatitude(String latitude) {
        editor.putString(LATITUDE_KEY, latitude);
        editor.commit();
    }

    /**
     * 获取保存在本地的纬度信息
     */
    public String getLatitude() {
        //默认传0
        return prefs.getString(LATITUDE_KEY, "00.0000");
    }

    /**
     * 保存推送设备id
     */
    public void setDeviceToken(String token) {
        editor.putString(DEVICE_TOKEN_KEY, token);
        editor.commit();
    }

    /**
     * 获取保存推送设备id
     */
    public String getDeviceToken() {
        return prefs.getString(DEVICE_TOKEN_KEY, "");
    }

    /**
     * 设置是否要进行更新
     */
    public void setGoUpdate(int goUpdate) {
        editor.putInt(GO_UPDATE_KEY, goUpdate);
        editor.commit();
    }

    /**
     * 获取是否更新
     */
    public int getGoUpdate() {
        // Stored as an int; reads 0 until setGoUpdate is called.
        return prefs.getInt(GO_UPDATE_KEY, 0);
    }

    /**
     * 保存接口返回的update字符串
     */
    public void setUpdateJson(String update) {
        editor.putString(UPDATE_JSON_KEY, update);
        editor.commit();
    }

    /**
     * 获取保存的update字符串
     */
    public String getUpdateJson() {
        return prefs.getString(UPDATE_JSON_KEY, "");
    }

    private static final String RISK_INFO_KEY = "riskInfo";

    /**
     * 设置风控信息
     */
    public void setRiskInfo(String riskInfo) {
        // Holds the raw JSON text that getLoanTips parses; reads as an empty string until it is
        // saved.
        editor.putString(RISK_INFO_KEY, riskInfo);
        editor.commit();
    }

    /**
     * 获取风控信息
     */
    public String getRiskInfo() {
        return prefs.getString(RISK_INFO_KEY, "");
    }

    /**
     * 设置借款按钮是否亮起
     */
    public void setCreditButtonVisible(boolean visible) {
        editor.putBoolean(IS_CREDIT_BUTTON_VISIBLE_KEY, visible);
        editor.commit();
    }

    /**
     * 获取借款按钮是否亮起
     */
    public boolean isCreditButtonVisible() {
        return prefs.getBoolean(IS_CREDIT_BUTTON_VISIBLE_KEY, false);
    }

    /**
     * 设置用户性别
     */
    public void setUserSex(String userSex) {
        editor.putString(USER_SEX_KEY, userSex);
        editor.commit();
    }

    /**
     * 获取用户性别,默认"0"
     */
    public String getUserSex() {
        // Sex and loan count are kept as strings with the default "0", not as numbers.
        return prefs.getString(USER_SEX_KEY, "0");
    }

    /**
     * 设置是否认证
     *
     * @param isCommit true ：已经认证
     *                 false：未认证
     */
    public void setCommitIdentify(boolean isCommit) {
        editor.putBoolean(IS_COMMIT_IDENTIFY_KEY, isCommit);
        editor.commit();
    }

    /**
     * 返回是否认证
     *
     * @return true ：已经认证
     * false：未认证
     */
    public boolean isCommitIdentify() {
        return prefs.getBoolean(IS_COMMIT_IDENTIFY_KEY, false);
    }

    /**
     * 设置用户借款次数
     */
    public void setLoanTimes(String loanTimes) {
        editor.putString(LOAN_TIMES_KEY, loanTimes);
        editor.commit();
    }

    /**
     * 获取用户借款次数
     */
    public String getLoanTimes() {
        return prefs.getString(LOAN_TIMES_KEY, "0");
    }


    /**
     * 设置是否已经填写工作信息
     */
    public void setWorkInfoFilled(boolean isFilled) {
        editor.putBoolean(WORK_INFO_FILL_STATUS_KEY, isFilled);
        editor.commit();
    }

    /**
     * 判断是否已经填写工作信息
     */
    public boolean isWorkInfoFilled() {
        return prefs.getBoolean(WORK_INFO_FILL_STATUS_KEY, false);
    }

    /**
     * 设置是否已经填写联系人信息
     */
    public void setContactInfoFilled(boolean isFilled) {
        editor.putBoolean(CONTACT_INFO_FILL_STATUS_KEY, isFilled);
        editor.commit();
    }

    /**
     * 判断是否已经填写联系人信息
     */
    public boolean isContactInfoFilled() {
        return prefs.getBoolean(CONTACT_INFO_FILL_STATUS_KEY, false);
    }

    /**
     * 设置是否已经认证
     */
    public void setUserIdCardAuth(boolean isAuth) {
        editor.putBoolean(USER_ID_CARD_AUTH_STATUS_KEY, isAuth);
        editor.commit();
    }

    /**
     * 判断是否已经认证
     */
    public boolean isUserIdCardAuth() {
        return prefs.getBoolean(USER_ID_CARD_AUTH_STATUS_KEY, false);
    }

    /**
     * 设置首页是否已显示
     */
    public void setHomePageShowed(boolean isHomePageShowed) {
        editor.putBoolean(IS_HOME_PAGE_SHOWED_KEY, isHomePageShowed);
        editor.commit();
    }

    /**
     * 获取首页是否已显示
     */
    public boolean isHomePageShowed() {
        return prefs.getBoolean(IS_HOME_PAGE_SHOWED_KEY, false);
    }
    /**
     * 设置用户借款类型
     */
    public void setLoanType(String loanType) {
        editor.putString(LOAN_TYPE_KEY, loanType);
        editor.commit();
    }

    /**
     * 获取用户借款类型(存的是接口返回的数字字符串)
     */
    public int getLoanType() {
        // Stored as the string the server returned and parsed on every read. The default "0" gives
        // 0, and a stored value that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(prefs.getString(LOAN_TYPE_KEY, "0"));
    }

    /**
     * 获取借款提示框的提示文字: the risk list's (dictmap's) loanType entry whose sid is the stored
     * loan type; "" when it has none.
     */
    public String getLoanTips() {
        // Parses the saved risk JSON on each call, so a later setRiskInfo is seen at once. When
        // parsing yields null or there are no loanType entries, the empty string below is
        // returned.
        RiskListInfo riskList = GsonTools.fromJson(getRiskInfo(), RiskListInfo.class);
        if (riskList != null && riskList.getLoanType() != null) {
            for (RiskListInfo.RiskInfo tips : riskList.getLoanType()) {
                // Compares against the integer turned back into text, so a stored "05" is looked
                // up as sid "5". The first matching entry wins.
                if (String.valueOf(getLoanType()).equals(tips.getSid())) return tips.getName();
            }
        }
        return "";
    }

    /**
     * 保存用户信用状况
     */
    public void setCreditOverdue(boolean isCreditOverdue) {
        editor.putBoolean(IS_CREDIT_OVERDUE_KEY, isCreditOverdue);
        editor.commit();
    }

    /**
     * 获取当前用户信用状况
     */
    public boolean isCreditOverdue() {
        return prefs.getBoolean(IS_CREDIT_OVERDUE_KEY, false);
    }

    private static final String AMOUNT_SCOPE_KEY = "amountScope";


    /**
     * 保存借款额度范围
     */
    public void setAmountScope(String amountScope) {
        editor.putString(AMOUNT_SCOPE_KEY, amountScope);
        editor.commit();
    }

    /**
     * 获取借款额度范围
     */
    public String getAmountScope() {
        // With no saved scope, the literal "200000" is returned as a string, not a number.
        return prefs.getString(AMOUNT_SCOPE_KEY, "200000");
    }


    private static final String KEFU_NUMBER_KEY = "kefuNumber";

    /**
     * 保存客服电话号码
     */
    public void setKefuNumber(String kefuNumber) {
        editor.putString(KEFU_NUMBER_KEY, kefuNumber);
        editor.commit();
    }

    /**
     * 获取客服电话号码
     */
    public String getKefuNumber() {
        return prefs.getString(KEFU_NUMBER_KEY, "010-55550100");
    }

    private static final String SHOW_HOMEPAGE_ACTIVITIES_KEY = "isShowHomepageActivities";

    /**
     * 控制是否需要显示首页的活动
     */
    public void setShowHomepageActivities(boolean isShow) {
        editor.putBoolean(SHOW_HOMEPAGE_ACTIVITIES_KEY, isShow);
        editor.commit();
    }

    /**
     * 判断是否需要显示首页的活动
     */
    public boolean isShowHomepageActivities() {
        return prefs.getBoolean(SHOW_HOMEPAGE_ACTIVITIES_KEY, false);
    }

    private static final String NET_ADDRESS_KEY = "netAddress";
    private static final String RISK_ADDRESS_KEY = "riskAddress";

    public void setNetAddress(String netAddress) {
        editor.putString(NET_ADDRESS_KEY, netAddress);
        editor.commit();
    }

    /**获取json接口域名主地址 */
    public String getNetAddress() {
        // A saved address replaces the Constants.apiBaseUrl default for every later read until it
        // is overwritten. The risk address below works the same way.
        return prefs.getString(NET_ADDRESS_KEY, Constants.apiBaseUrl);
    }

    public void setRiskAddress(String riskAddress) {
        editor.putString(RISK_ADDRESS_KEY, riskAddress);
        editor.commit();
    }

    /** 风控域名地址 */
    public String getRiskAddress() {
        return prefs.getString(RISK_ADDRESS_KEY, Constants.riskApiBaseUrl);
    }

    private static final String MOXIE_API_KEY_KEY = "moxieApiKey";

    public void setMoxieApiKey(String moxieApiKey) {
        editor.putString(MOXIE_API_KEY_KEY, moxieApiKey);
        editor.commit();
    }

    /** 第三方数据key */
    public String getMoxieApiKey() {
        return prefs.getString(MOXIE_API_KEY_KEY, Constants.thirdPartyKey);
    }
}
