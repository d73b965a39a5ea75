/*
 * Response to creating a tag. data.tag_id goes into PublishRequestBean's tag list; data is null if
 * absent.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 标签附属类：新建标签的返回
 */

public class UploadLabelBean extends BaseBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int tag_id;

        public int getTag_id() {
            return tag_id;
        }
    }
}
