/*
 * Pairs a download URL with the file name to save it under; unlike its neighbours it does not
 * extend BaseRequest.
 */
package com.alvolio.music.modules.practice.vo.request;

public class PracticeDownloadRequest {

    /**
     * 下载的文件的url
     */
    public String downloadUrl;

    /**
     * 文件名
     */
    public String fileName;

    public PracticeDownloadRequest(String downloadUrl, String fileName) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }
}
