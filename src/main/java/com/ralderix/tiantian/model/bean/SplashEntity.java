/*
 * Bundles start-up data: the option dictionary as a RiskListInfo, app version details in the
 * nested AppverBean, a service phone number, a loan amount range and a flag for showing
 * activities. Every value is a plain field behind getters and setters, with no parceling and no
 * parsing. Values stay exactly as they were set.
 */
package com.ralderix.tiantian.model.bean;

public class SplashEntity {

    private RiskListInfo dictmap;
    private AppverBean appver;
    private String servicePhone;
    /**
     * The range is held as a single string. Nothing here splits it into lower and upper bounds.
     */
    private String loanMoneyArea; //额度区间
    /**
     * The flag is kept as a String rather than a boolean, so callers compare text. An unset value
     * is null.
     */
    private String showActivities;//是否显示活动

    public RiskListInfo getDictmap() {
        return dictmap;
    }

    public void setDictmap(RiskListInfo dictmap) {
        this.dictmap = dictmap;
    }

    public AppverBean getAppver() {
        return appver;
    }

    public String getLoanMoneyArea() {
        return loanMoneyArea;
    }

    public void setLoanMoneyArea(String loanMoneyArea) {
        this.loanMoneyArea = loanMoneyArea;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getShowActivities() {
        return showActivities;
    }

    public void setShowActivities(String showActivities) {
        this.showActivities = showActivities;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setAppver(AppverBean appver) {
        this.appver = appver;
    }

    /**
     * A static nested class holding iOS and Android version text, update notes, force-update flags
     * and a latest APK link. Version numbers and flags are strings, and nothing here compares
     * versions or reads a flag as true or false. That parsing is left to whoever reads these
     * values.
     */
    public static class AppverBean {
        private String iosVersion;
        private String iosVersionContent;
        private String isIosForceUpdate;
        private String androidVersion;
        private String androidVersionContent;
        private String latestApkUrl;
        private String isAndroidForceUpdate;

        public String getIosVersion() {
            return iosVersion;
        }

        public void setIosVersion(String iosVersion) {
            this.iosVersion = iosVersion;
        }

        public String getIosVersionContent() {
            return iosVersionContent;
        }

        public void setIosVersionContent(String iosVersionContent) {
            this.iosVersionContent = iosVersionContent;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getIsIosForceUpdate() {
            return isIosForceUpdate;
        }

        public void setIsIosForceUpdate(String isIosForceUpdate) {
            this.isIosForceUpdate = isIosForceUpdate;
        }

        public String getIsAndroidForceUpdate() {
            return isAndroidForceUpdate;
        }

        public void setIsAndroidForceUpdate(String isAndroidForceUpdate) {
            this.isAndroidForceUpdate = isAndroidForceUpdate;
        }

        public String getAndroidVersionContent() {
            return androidVersionContent;
        }

        public void setAndroidVersionContent(String androidVersionContent) {
            this.androidVersionContent = androidVersionContent;
        }

        public String getLatestApkUrl() {
            return latestApkUrl;
        }

        public void setLatestApkUrl(String latestApkUrl) {
            this.latestApkUrl = latestApkUrl;
        }
    }
}
