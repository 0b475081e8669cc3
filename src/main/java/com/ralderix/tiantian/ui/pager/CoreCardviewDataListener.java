/*
 * Callback that delivers a User object to a listener.
 */
package com.ralderix.tiantian.ui.pager;

import com.ralderix.tiantian.model.bean.User;

public interface CoreCardviewDataListener {
    void onUserData(User user);
}
