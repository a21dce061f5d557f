package com.galrono.firstp2p.net;

/**
 * 切换查询条件（如标签页）后重新请求数据。
 */
public interface RequestCallback {

    /** @param type 查询类型，如回款计划的 1 待回款、2 已回款 */
    void onRequest(int type);
}
