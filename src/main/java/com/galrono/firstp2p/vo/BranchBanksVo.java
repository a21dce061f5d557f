/*
 * One bank branch row; sel marks rows that the list adds itself and that do not come from the
 * server.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 银行网点（common/branchBanks）。
 */
public class BranchBanksVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;// 网点 id
    private String name;// 网点名称
    private String address;// 地址
    /**
     * Defaults to false, so rows built from server data are ordinary branches unless it is set.
     */
    private boolean sel;// 列表中的特殊行（手工填写、无结果）

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public boolean isSel() { return sel; }
    public void setSel(boolean sel) { this.sel = sel; }
}
