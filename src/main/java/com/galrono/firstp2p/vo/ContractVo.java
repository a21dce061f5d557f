/*
 * One contract entry on the bid confirmation screen, holding a title and a link that may need a
 * base address.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 投资确认页列出的合同：名称和地址。
 */
public class ContractVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;// 合同名称
    private String url;// 合同地址（可为相对地址）

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
