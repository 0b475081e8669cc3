package cn.lorreren.octopus.aspirit.main;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The module's settings, set by the host before it shows OctopusFragment: the backend's base URL,
 * the partner's code and key that every request carries, and the callback for the task's end.
 */
public class OctopusManager {

    /**
     * One instance per process. The module reads its settings from here, so the host sets them
     * before showing the fragment.
     */
    private static OctopusManager instance;

    private String baseUrl;
    private String partnerCode;
    private String partnerKey;
    private String appVersion = "";
    private OctopusTaskCallBack taskCallBack;

    public static synchronized OctopusManager getInstance() {
        if (instance == null) {
            instance = new OctopusManager();
        }
        return instance;
    }

    /**
     * Keeps the partner's code and key, and the host's version name for the App-Version header.
     */
    public void init(Context context, String partnerCode, String partnerKey) {
        this.partnerCode = partnerCode;
        this.partnerKey = partnerKey;
        try {
            // Only the version name is read; an unknown package leaves it empty, not null.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    /**
     * @param baseUrl the backend's address without a trailing slash, e.g. http://localhost:8790
     */
    public void setBaseUrl(String baseUrl) {
        // Paths such as "/octopus/task" are appended, so a trailing slash would give
        // "//octopus/task".
        this.baseUrl = baseUrl;
    }

    /**
     * Replaces any earlier callback; a task's end reaches only the latest one.
     */
    public void setTaskCallBack(OctopusTaskCallBack taskCallBack) {
        this.taskCallBack = taskCallBack;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public OctopusTaskCallBack getTaskCallBack() {
        return taskCallBack;
    }
}
