/*
 * Contract for rows sorted and grouped by a first-letter key.
 */
package com.galrono.firstp2p.vo;

/**
 * 可按拼音首字母排序、分组的列表项（地区、银行网点等）。
 */
public interface SortableItem {

    String getName();

    /** 拼音首字母，用于排序和侧边字母栏 */
    String getFirstPY();

    void setFristPY(String fristPY);
}
