/*
 * Nests two levels under data: the isLatest flag and a VersionBean holding the offered version's
 * text, notes, download link and force flag. Only getters exist below data.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v3/version/check: whether this build is the latest and, if not, the version to offer.
 */
public class CheckVersionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean isLatest;
        private VersionBean version;

        /**
         * The getter is named isIsLatest because the field itself is named isLatest.
         */
        public boolean isIsLatest() {
            return isLatest;
        }

        public VersionBean getVersion() {
            return version;
        }

        public static class VersionBean {

            private String version;
            private String remark;
            private String download_url;
            private boolean is_force;

            public String getVersion() {
                return version;
            }

            public String getRemark() {
                return remark;
            }

            public String getDownload_url() {
                return download_url;
            }

            /**
             * Likewise, isIs_force reads the field is_force.
             */
            public boolean isIs_force() {
                return is_force;
            }

        }
    }
}
