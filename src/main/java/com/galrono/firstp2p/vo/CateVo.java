/*
 * One project-type option on the search page, with a numeric id and a display name.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 标的分类（deals/cate），搜索页的“项目类型”选项。
 */
public class CateVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type_id;// 分类 id，0 为不限
    private String name;// 分类名称

    public int getType_id() { return type_id; }
    public void setType_id(int type_id) { this.type_id = type_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
