package com.bokecc.vod.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * 文件说明：下载记录的数据集。记录以 videoId 为键保存在内存中；init 之后同时保存在 ObjectBox 里，
 * 重新启动后由 init 读回。Without init (no store) the records live in memory only.
 */
public class DataSet {
    private static final Map<String, DownloadInfo> downloadInfoMap = new LinkedHashMap<>();
    private static Box<DownloadInfo> downloadInfoBox;

    public static synchronized void init(BoxStore boxStore) {
        downloadInfoBox = boxStore.boxFor(DownloadInfo.class);
        downloadInfoMap.clear();
        for (DownloadInfo downloadInfo : downloadInfoBox.getAll()) {
            downloadInfoMap.put(downloadInfo.getVideoId(), downloadInfo);
        }
    }

    /** All records, oldest first; the list is a copy the caller may change. */
    public static synchronized List<DownloadInfo> getDownloadInfos() {
        return new ArrayList<>(downloadInfoMap.values());
    }

    /** The finished downloads (status 400); the list is a copy the caller may change. */
    public static synchronized List<DownloadInfo> getDownloadOverInfos() {
        List<DownloadInfo> overInfos = new ArrayList<>();
        for (DownloadInfo downloadInfo : downloadInfoMap.values()) {
            if (downloadInfo.getStatus() == 400) {
                overInfos.add(downloadInfo);
            }
        }
        return overInfos;
    }

    /** Adds the record; an older record of the same video is replaced. */
    public static synchronized void addDownloadInfo(DownloadInfo downloadInfo) {
        DownloadInfo old = downloadInfoMap.put(downloadInfo.getVideoId(), downloadInfo);
        if (downloadInfoBox != null) {
            if (old != null && old != downloadInfo) {
                downloadInfoBox.remove(old);
            }
            downloadInfoBox.put(downloadInfo);
        }
    }

    public static synchronized boolean hasDownloadInfo(String videoId) {
        return downloadInfoMap.containsKey(videoId);
    }

    public static synchronized DownloadInfo getDownloadInfo(String videoId) {
        return downloadInfoMap.get(videoId);
    }

    /** Saves a changed record (status, size, format). */
    public static synchronized void updateDownloadInfo(DownloadInfo downloadInfo) {
        downloadInfoMap.put(downloadInfo.getVideoId(), downloadInfo);
        if (downloadInfoBox != null) {
            downloadInfoBox.put(downloadInfo);
        }
    }

    public static synchronized void removeDownloadInfo(DownloadInfo downloadInfo) {
        downloadInfoMap.remove(downloadInfo.getVideoId());
        if (downloadInfoBox != null) {
            downloadInfoBox.remove(downloadInfo);
        }
    }
}
