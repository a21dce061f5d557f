/*
 * Small response bean holding a switch status and its description text.
 */
package com.ixtefen.bean;

/**
 *  CFCA状态信息
 * 
 */
public class CFCAInfoBean extends BaseBean {

    /** 0：停用, 1：启用 */
    public String status;
    public String desc;
    
}
