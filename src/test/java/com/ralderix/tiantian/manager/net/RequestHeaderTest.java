package com.ralderix.tiantian.manager.net;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;

import com.ralderix.tiantian.AppTest;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.helper.NetHelper;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

/** Every call carries the common fields and the user's token in a url that the backend verifies. */
public class RequestHeaderTest extends AppTest {
    /**
     * Set by the callback; waitFor polls it.
     */
    private BaseResponse reply;

    @Before
    public void setUp() throws Exception {
        // a path of the test's own: it echoes what arrived
        backend.route("/api/echo", request -> request.params);
    }

    @Test
    public void postCarriesSignedCommonFieldsTokenAndForm() throws Exception {
        SharedPreferencesUtil.getInstance(app()).setUserToken("token-1");
        NetHelper netHelper = new NetHelper(app(), new StringCallBack(app()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                reply = response;
            }
        });
        HashMap<String, String> form = new HashMap<>();
        form.put("amount", "5000");
        // The echo route returns the params as the backend received them, so the data below is
        // what was sent.
        netHelper.postMapParams(3, Constants.apiBaseUrl + "/api/echo", form, null);
        waitFor(() -> reply != null);

        // Checked first: a rejected sign fails here before any field is compared.
        assertEquals("the backend accepted the sign", "00000", reply.getCode());
        JSONObject data = reply.getDataJSONObject();
        assertEquals("token-1", data.getString("token"));
        assertEquals("android", data.getString("deviceType"));
        // 13 digits: a timestamp in milliseconds.
        assertTrue(data.getString("timestamp").matches("\\d{13}"));
        assertEquals("5000", data.getString("amount"));
    }
}
