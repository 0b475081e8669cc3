package cn.lorreren.octopus.aspirit.bean;

/**
 * A task's log, sent to the backend when the task ends.
 */
public class LogInfoBean {

    /**
     * Set only when the task reply succeeds; otherwise it stays null.
     */
    public String task_id;
    public String channel_code;
    /**
     * 经过的阶段，逗号分隔，如 start,task,login,page,data,upload
     */
    public String stage = "";
    public String device_model;
    public String os_version;
    public String network;
}
