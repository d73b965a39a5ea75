package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 关注附属类：我关注的用户列表
 */

public class TeacherBean extends BaseBean {

    /**
     * Stays null until set; check it before iterating the users.
     */
    private List<TeacherListBean> data;

    public List<TeacherListBean> getData() {
        return data;
    }
}
