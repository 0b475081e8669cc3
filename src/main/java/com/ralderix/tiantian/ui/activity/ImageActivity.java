/*
 * Shows one full-width image under a title on a transparent title bar, with both chosen by the
 * string extra stored under EXTRA_TYPE.
 */
package com.ralderix.tiantian.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.GlideUtils;

/**
 * 公共大图显示
 */

public class ImageActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "ImageActivity";
    private ImageView imageView;
    @Override
    protected void initViews() {
        titleBar.setViewBackgroundColor(Color.TRANSPARENT);
        imageView = viewHelper.getView(R.id.activity_image_lv);
        // With the extra missing or empty, neither a title nor an image is set here.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TYPE))){
            // "borrow" selects the borrowing-strategy image; any other non-empty value shows the
            // product-introduction image.
            if (TextUtils.equals(getIntent().getStringExtra(EXTRA_TYPE),"borrow")){
                titleBar.setTitleName("借还攻略");
                GlideUtils.getInstance().loadFitWidthImage(this,R.drawable.borrowing_strategy,R.drawable.borrowing_strategy,imageView);
            }else{
                titleBar.setTitleName("产品介绍");
                GlideUtils.getInstance().loadFitWidthImage(this,R.drawable.product_introduction,R.drawable.product_introduction,imageView);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public void onClick(View view) {

    }
}
