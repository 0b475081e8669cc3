package com.ralderix.tiantian.interfaces;

/**
 * Implemented by a screen whose pages report back to it: a page that has finished its part asks the
 * screen to move on, e.g. BasicIdentifyPager sends "toSenior" once the basic checks are done.
 */
public interface OnGetResultListener {

    /**
     * whatJump names the step to move to, such as "toSenior".
     */
    void onJumpRequest(String whatJump);
}
