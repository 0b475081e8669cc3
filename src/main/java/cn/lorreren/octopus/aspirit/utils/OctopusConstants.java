package cn.lorreren.octopus.aspirit.utils;

/**
 * The presenter reads currentState to ignore page finishes and page errors once the task has
 * ended.
 */
public class OctopusConstants {

    /**
     * 任务状态：0 进行中，1 已结束（结束后网络回调不再送出）
     */
    public static int currentState = 0;
}
