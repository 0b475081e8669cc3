package cn.lorreren.octopus.aspirit.bean.base;

/**
 * The backend's reply: result_code 0 is success; 1000 and up are refusals, described by
 * result_message (1000 to 1099) or message (1100 and up).
 */
public class RespBase {

    /**
     * Subclasses such as TaskResp add the reply's own fields beside these.
     */
    public int result_code;
    public String result_message;
    public String message;
}
