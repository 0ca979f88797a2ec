// Stand-in for the BokeCC VOD SDK download.DownloadConfig (proprietary, not served): what one video download
// needs, handed to VodDownloadManager.insertBatchDownload.
package com.bokecc.sdk.mobile.download;

public class DownloadConfig {

    final String userId;
    final String apiKey;
    final String videoId;
    final String verificationCode;
    final String fileName;
    final int downloadMode;
    final int definition;
    final String videoCover;

    /**
     * The last three values (an int, a string and a flag) are passed as 0, "" and false by the app; their
     * meaning is the SDK's, the stand-in does not use them.
     */
    public DownloadConfig(String userId, String apiKey, String videoId, String verificationCode, String fileName,
                          int downloadMode, int definition, String videoCover, int option, String optionText,
                          boolean optionFlag) {
        this.userId = userId;
        this.apiKey = apiKey;
        this.videoId = videoId;
        this.verificationCode = verificationCode;
        this.fileName = fileName;
        this.downloadMode = downloadMode;
        this.definition = definition;
        this.videoCover = videoCover;
    }
}
