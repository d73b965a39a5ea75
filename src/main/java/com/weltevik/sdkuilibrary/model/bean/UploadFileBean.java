package com.weltevik.sdkuilibrary.model.bean;

/**
 * 上传附属类：上传文件的返回
 */

public class UploadFileBean extends BaseBean {

    /**
     * The stored paths of the uploaded files, joined with ",".
     */
    private String filename;

    public String getFilename() {
        return filename;
    }
}
