package cn.lorreren.octopus.aspirit.main;

/**
 * The host's callback for the end of a crawl task.
 */
public interface OctopusTaskCallBack {

    /**
     * @param state 0 on success, otherwise the failure code (10 error or lost network, 50 cancel,
     *              -1 watchdog timeout)
     * @param data  the task's id once its data was uploaded, otherwise null
     */
    void onCallBack(int state, String data);
}
