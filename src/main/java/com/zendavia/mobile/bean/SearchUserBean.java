/*
 * Holds a user search response. The outer class adds one data object to BaseBean's content,
 * carrying the matched users, a flag for more results and a byVocalistId flag.
 */
package com.zendavia.mobile.bean;

import java.util.List;

public class SearchUserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both flags default to false when unset, and nothing here changes how userList is read
         * based on byVocalistId.
         */
        private boolean byVocalistId;
        private boolean hasNext;
        /**
         * Null until set; the setter stores the caller's list reference without copying.
         */
        private List<UserListBean> userList;

        public boolean isByVocalistId() {
            return byVocalistId;
        }

        public void setByVocalistId(boolean byVocalistId) {
            this.byVocalistId = byVocalistId;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

    }
}
