/*
 * Keeps the app's own download records in DataSet in step with the VodDownloadManager SDK queue.
 * Queuing writes a local DownloadInfo record and passes a DownloadConfig batch to the SDK.
 * Deleting removes the local record, the SDK task in one overload, and optionally the video and
 * subtitle files. Other helpers toggle pause or resume through the SDK, and report an existing
 * record to the user with a Toast.
 */
package com.bokecc.vod.download;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.DownloadConfig;
import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.utils.MultiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class DownloadController {
	/**
	 * The local record is added to DataSet before the SDK check. The SDK batch then gets at most
	 * one config, and only when neither the SDK nor DataSet reports an entry for this title.
	 * Otherwise an empty list is passed.
	 */
	public static void newinsertDownloadInfos(String videoId, String title, int downloadMode, String videoCover, int definition,String proTitle, String stuId, String proId,String subject, String subjectId, String course, String courseId, String videoTime,int type,int years,String courseNewId) {
		Log.i("tag", "newinsertDownloadInfos: ===="+videoId+"===="+title);
		String downloadPath = MultiUtils.createDownloadPath();
		DownloadInfo downloadInfo = new DownloadInfo(videoId, title, 100, 0,
				0, new Date(),proTitle,stuId,proId,subject,subjectId,course, courseId,videoTime,  downloadPath,type,years,courseNewId);
			downloadInfo.setDefinition(definition);
		downloadInfo.setDownloadMode(downloadMode);
		downloadInfo.setVideoCover(videoCover);
		downloadInfo.setStuId(stuId);
		DataSet.addDownloadInfo(downloadInfo);

		ArrayList<DownloadConfig> configs = new ArrayList<DownloadConfig>();

		// Both existence checks use the title, while the delete and lookup methods below find
		// records by video id.
		boolean hasDownloadEntity = VodDownloadManager.getInstance().isExistDownloadInfo(title);
		if (!hasDownloadEntity&&!DataSet.hasDownloadInfo(title)) {
			DownloadConfig config = new DownloadConfig("YOUR_USER_ID",
					"YOUR_API_KEY", videoId, "", title,
					downloadMode, definition, videoCover, 0, "", false);
			configs.add(config);
		}
		VodDownloadManager.getInstance().insertBatchDownload(configs);
		VodDownloadManager.getInstance().setDownloadSubtitle(true);
	}
	/**
	 * Re-queues from an existing record's fields, but download mode is always passed as 0 rather
	 * than read from the record.
	 */
	public static void insertDownloadInfo(DownloadInfo downloadInfo) {
		Log.i("tag", "insertDownloadInfo: ===="+downloadInfo.getVideoId()+"===="+downloadInfo.getTitle());

		newinsertDownloadInfos(downloadInfo.getVideoId(),downloadInfo.getTitle(),0,downloadInfo.getVideoCover(),downloadInfo.getDefinition(),downloadInfo.getProTitle(),
				downloadInfo.getStuId(),downloadInfo.getProId(),downloadInfo.getSubject(),downloadInfo.getSubjectId(),downloadInfo.getCourse(),downloadInfo.getCourseId(),
				downloadInfo.getVideoTime(),downloadInfo.getType(),downloadInfo.getYears(),downloadInfo.getCourseNewId());
	}


	/**
	 * The SDK task is removed first, then the DataSet record matching the operator's video id. If
	 * DataSet has no such record, no files are deleted even when flag is true.
	 */
	public static void deleteDownloadingInfo(DownloadOperator mOperator,
			boolean flag) {
		String videoid = mOperator.getVodDownloadBean().getVideoId();
		VodDownloadManager.getInstance().deleteDownloadInfo(mOperator);
		Log.i("tag", "deletes1: ===="+videoid);
		if (DataSet.hasDownloadInfo(videoid)) {
			DownloadInfo downloadInfo = DataSet.getDownloadInfo(videoid);
			DataSet.removeDownloadInfo(downloadInfo);
			if (flag) {
				removeFile(downloadInfo);
			}
		}
	}
	/**
	 * Unlike the operator overload, this touches only DataSet and the disk and leaves any SDK task
	 * in place.
	 */
	public static void deleteDownloadingInfo(DownloadInfo info,
											 boolean flag) {

		DataSet.removeDownloadInfo(info);
		Log.i("tag", "deletes: ===="+info.getVideoId()+"===="+info.getTitle());
		if (flag) {
			removeFile(info);
		}
	}

	// 删除已下载视频
	private static void removeFile(DownloadInfo downloadInfo) {
		// 删除已下载的视频文件
		String downloadPath = MultiUtils.createDownloadPath();
		// The video may be named with or without the subject id prefix. For example, title
		// "Lesson1", format ".mp4" and subject id "12" try "Lesson1.mp4" first, and
		// "12Lesson1.mp4" only if the first is absent.
		File VSdCardFileName = new File(downloadPath,
				downloadInfo.getTitle() + downloadInfo.getFormat());
		if (VSdCardFileName.exists()) {
			Log.i("删除已下载", "删除已下载视频成功1：" + VSdCardFileName.getAbsolutePath());
			VSdCardFileName.delete();
		} else {
			File SdCardFileName = new File(downloadPath,
					downloadInfo.getSubjectId() + downloadInfo.getTitle() + downloadInfo.getFormat());
			if (SdCardFileName.exists()) {
				Log.i("删除已下载", "删除已下载视频成功1s：" + SdCardFileName.getAbsolutePath());
				SdCardFileName.delete();
			}
		}

		// 删除已下载的字幕文件
		File fileSubtitle = new File(downloadPath, downloadInfo.getTitle() + "subtitle.srt");
		// Each subtitle file is named from the title alone and checked on its own, whichever video
		// name matched above.
		if (fileSubtitle.exists()) {
			Log.e("删除已下载", "删除已下载视频成功2：" + fileSubtitle.getAbsolutePath());
			fileSubtitle.delete();
		}

		File fileSubtitle2 = new File(downloadPath, downloadInfo.getTitle()
				+ "subtitle2.srt");
		if (fileSubtitle2.exists()) {
			Log.e("删除已下载", "删除已下载视频成功3：" + fileSubtitle2.getAbsolutePath());
			fileSubtitle2.delete();
		}

		File fileSubtitleJson = new File(downloadPath, downloadInfo.getTitle()
				+ "subtitleSet.json");
		if (fileSubtitleJson.exists()) {
			Log.e("删除已下载", "删除已下载视频成功4：" + fileSubtitleJson.getAbsolutePath());
			fileSubtitleJson.delete();
		}

	}

	/**
	 * 根据下载状态暂停或继续下载
	 */
	public static void parseItemClick(DownloadOperator operator) {
		// Locking on the operator keeps the status read and the pause or resume call together
		// against other code locking the same object. Statuses other than 200 and 300 do nothing.
		synchronized (operator) {
			int status = operator.getStatus();
			if (status == 200)
				// 下载中
				VodDownloadManager.getInstance().pauseDownload(operator);
			else if (status == 300)
				// 暂停下载
				VodDownloadManager.getInstance().resumeDownload(operator);
		}
	}
	/**
	 * 判断是否已经下载过视频
	 */
	public static boolean getIsExist(Context context, String videoId) {
		// Returns true for any existing record, even one whose status matches none of the four
		// cases, in which case no Toast is shown.
		DownloadInfo downlaodInfo = DataSet.getDownloadInfo(videoId);
		if (downlaodInfo != null) {
			int status = downlaodInfo.getStatus();
			if (status == 100) {
				Toast.makeText(context,
						downlaodInfo.getTitle() + "，该视频等待下载，请在离线课程-下载中查看",
						Toast.LENGTH_SHORT).show();
			} else if (status == 200) {
				Toast.makeText(context,
						downlaodInfo.getTitle() + "，该视频正在下载，请在离线课程-下载中查看",
						Toast.LENGTH_SHORT).show();
			} else if (status == 300) {
				Toast.makeText(context,
						downlaodInfo.getTitle() + "，该视频已暂停下载，请在离线课程-下载中查看",
						Toast.LENGTH_SHORT).show();
			} else if (status == 400) {
				Toast.makeText(context,
						downlaodInfo.getTitle() + "，该视频已下载，请在离线课程-已下载查看",
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return false;
	}
	
}
