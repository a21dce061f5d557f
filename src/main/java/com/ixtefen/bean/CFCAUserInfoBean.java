/*
 * Response listing the user's details as name and detailname pairs, plus agreement titles with
 * their URLs.
 */
package com.ixtefen.bean;

import java.util.ArrayList;

/**
 * CFCA用户信息
 */
public class CFCAUserInfoBean extends BaseBean {

    public ArrayList<UserInfo> user_info;

    public class UserInfo {
        public String name;
        public String detailname;
    }

    public ArrayList<Agreement> agreement_list;

    public class Agreement {
        public String title;
        public String url;
    }

}
