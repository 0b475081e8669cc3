/*
 * Parses a server reply as a JSON object and exposes its code, msg and data entries with fallbacks
 * instead of exceptions. Callers check isOk first, which compares code with "00000" and shows the
 * msg text as a toast otherwise. They then read the payload through getData, getDataJSONObject or
 * getDataBean.
 */
package com.ralderix.tiantian.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse extends JSONObject {

    private Context mContext;

    private String retCode;
    private String msg;
    private String result;

    /**
     * Throws JSONException when the text is not a JSON object, so a malformed reply fails here
     * rather than in the getters.
     */
    public BaseResponse(String json, Context context) throws JSONException {
        super(json);
        mContext = context;
    }

    public String getCode() {
        try {
            return getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing code yields "0", which never equals "00000", so isOk reports failure.
            return "0";
        }
    }

    public String getMessage() {
        try {
            return getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取data节点
     */
    public String getData() {
        try {
            // getString coerces a non-string value to its JSON text, so an object under data comes
            // back as that object's JSON, which getDataBean then hands to GsonTools.
            return getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取数据节点
     */
    public JSONObject getDataJSONObject() {
        // When data is absent or is not an object, the whole reply is returned instead, so callers
        // get a non-null object either way.
        JSONObject jsonObject = optJSONObject("data");
        if (jsonObject == null) {
            return this;
        } else {
            return jsonObject;
        }
    }

    /**
     * 获取数据节点自定义bean
     */
    public <T> T getDataBean(Class<T> cls) {
        return GsonTools.fromJson(getData(), cls);
    }


    /**
     * 检测是否有数据返回
     */
    public boolean isOk() {
        if (TextUtils.equals(getCode(), "00000")) {
            return true;
        } else {
            // The failure message is shown to the user here as a side effect of the check, before
            // false is returned.
            UIUtils.showToast(getMessage());
        }
        return false;
    }
}
