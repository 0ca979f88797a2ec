// Stand-in for the BokeCC VOD SDK download.VodDownloadBean (proprietary, not served): the video a download task
// fetches and the file name it saves under.
package com.bokecc.sdk.mobile.download;

public class VodDownloadBean {

    private final String videoId;
    private final String fileName;

    VodDownloadBean(String videoId, String fileName) {
        this.videoId = videoId;
        this.fileName = fileName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFileName() {
        return fileName;
    }
}
