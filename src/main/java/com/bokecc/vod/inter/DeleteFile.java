/*
 * Callback that DeleteFileDialog runs when the user confirms a deletion.
 */
package com.bokecc.vod.inter;

/**
 * 文件说明：删除文件的回调，用户在删除确认框中点击确定后调用
 */
public interface DeleteFile {
    void deleteFile();
}
