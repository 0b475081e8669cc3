package cn.lorreren.octopus.aspirit.utils;

import cn.lorreren.octopus.aspirit.bean.LogInfoBean;

/**
 * Holds the current task's log, which the presenter fills as the task goes and
 * OctopusIntentService sends when the task ends.
 */
public class DataManager {

    private static DataManager instance;

    /**
     * Starts empty; startChannel puts a fresh log here for each task, and the presenter appends to
     * it.
     */
    private LogInfoBean logInfo = new LogInfoBean();

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public LogInfoBean getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(LogInfoBean logInfo) {
        this.logInfo = logInfo;
    }
}
