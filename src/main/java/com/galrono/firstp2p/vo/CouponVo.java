/*
 * Coupon data with a status and message pair plus the code, validity window, remark and rebate
 * ratio. Dates and ratio stay as strings.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 优惠码（user/latestFix、优惠码校验）：status 为 "0" 表示成功，否则 message 为原因。
 */
public class CouponVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;// 状态
    private String message;// 提示
    private String coupon;// 优惠码
    /**
     * A primitive, so a response without this field reads as not bound and the code stays
     * editable.
     */
    private boolean is_binded;// 已绑定的优惠码不能修改
    private String valid_begin;// 有效期开始
    private String valid_end;// 有效期结束
    private String remark;// 说明
    private String rebate_ratio;// 返利比例

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getCoupon() { return coupon; }
    public void setCoupon(String coupon) { this.coupon = coupon; }
    /**
     * The getter name repeats the field's is_ prefix because it follows the field name.
     */
    public boolean isIs_binded() { return is_binded; }
    public void setIs_binded(boolean is_binded) { this.is_binded = is_binded; }
    public String getValid_begin() { return valid_begin; }
    public void setValid_begin(String valid_begin) { this.valid_begin = valid_begin; }
    public String getValid_end() { return valid_end; }
    public void setValid_end(String valid_end) { this.valid_end = valid_end; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getRebate_ratio() { return rebate_ratio; }
    public void setRebate_ratio(String rebate_ratio) { this.rebate_ratio = rebate_ratio; }
}
