/*
 * Holds an int code and a list of users, each identified by a String id, without extending
 * BaseModel.
 */
package com.calrolio.ybyk.entity;

import java.util.List;

public class RongUserListModel {

    private int code;
    /**
     * Null until set, so check it before iterating.
     */
    private List<UsersBean> users;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
