package cn.lorreren.octopus.aspirit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 等待提示框：a spinner shown while the channel's task is fetched.
 */
public class SpiritProgressDialog extends Dialog {

    public SpiritProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // The spinner stays until dismissDialog; touching outside does not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setKeyListener(DialogInterface.OnKeyListener listener) {
        setOnKeyListener(listener);
    }

    /**
     * Does nothing when the dialog is hidden, so the task reply may call it either way.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
