/*
 * Handles the coupon check for InvestConfirmActivity. A valid coupon is stored on the activity,
 * shown, and marked with the mark image. An invalid one hides both verify views, shows the error
 * tip and hides the mark.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.view.View;

import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.CouponVo;

/**
 * 优惠码校验（deal/coupon）：有效时显示有效期和说明，无效时显示错误提示。
 */
public class CouponCallback extends RequestManager.RequestListener {

    private final InvestConfirmActivity activity;

    public CouponCallback(InvestConfirmActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        if (!(result instanceof CouponVo) || activity.isDestory()) {
            return;
        }
        CouponVo coupon = (CouponVo) result;
        // A missing status counts as success, so only an explicit non-success status is treated as
        // invalid.
        if (coupon.getStatus() == null || InvestConstants.SUCCESS_CODE.equals(coupon.getStatus())) {
            activity.coupon = coupon;
            activity.showCoupon(coupon);
            activity.markImage.setVisibility(View.VISIBLE);
        } else {
            activity.couponVerifyOne.setVisibility(View.GONE);
            activity.couponVerifyTwo.setVisibility(View.GONE);
            activity.couponWrongTip.setVisibility(View.VISIBLE);
            // Without a message, the tip keeps whatever text it already had.
            if (coupon.getMessage() != null) {
                activity.couponWrongTip.setText(coupon.getMessage());
            }
            activity.markImage.setVisibility(View.GONE);
        }
    }
}
