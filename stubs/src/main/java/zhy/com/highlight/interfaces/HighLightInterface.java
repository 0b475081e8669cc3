// Stand-in for the Highlight library (zhy.com.highlight): the guide overlay's callbacks.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    /** The content frame has been laid out; targets can be added and shown now. */
    interface OnLayoutCallback {
        void onLayouted();
    }

    /** The overlay was clicked. */
    interface OnClickCallback {
        void onClick();
    }

    /** The overlay has been taken off the screen. */
    interface OnRemoveCallback {
        void onRemove();
    }
}
