/*
 * Describes the song categories as a two-level tree. Top-level entries in data.tagList have a name
 * and a list of children, and each child carries an int id and a name.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v3/category: song categories, each with its sub-categories.
 */
public class WantSingClassifyBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<TagListBean> tagList;

        public List<TagListBean> getTagList() {
            return tagList;
        }

        /**
         * A top-level entry carries only a name and no id of its own. Only the children have ids.
         */
        public static class TagListBean {

            private String name;
            private List<ChildrenListBean> childrenList;

            public String getName() {
                return name;
            }

            public List<ChildrenListBean> getChildrenList() {
                return childrenList;
            }

            /**
             * Each child's id is an int. Any field the reply leaves out is null, or 0 for the id.
             */
            public static class ChildrenListBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

            }
        }
    }
}
