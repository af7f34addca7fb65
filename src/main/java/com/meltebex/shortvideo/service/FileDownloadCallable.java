/*
 * Transfers one URL into a file under the service cache folder, recording local path, expected
 * length and progress in the task's row. It counts down the service latch however it ends, which
 * is what lets DownloadJob proceed. The returned task id tells DownloadJob which row to check;
 * null comes back only when no cache folder can be set.
 */
package com.meltebex.shortvideo.service;

import android.util.Log;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.db.DownloadColumns;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

class FileDownloadCallable implements Callable {

	final DMService service;

	// 默认的启动 开始坐标
	private int startOffset;
	// 默认的启动 结束坐标
	private int endOffset;

	private String taskId;
	// 下载模式，决定进度写入的列
	private int mode;
	private String url;
	// 已下载字节数
	private int downloadedBytes = 0;

	public FileDownloadCallable(DMService service, String taskId, String url, int mode) {
		super();
		this.service = service;
		this.downloadedBytes = 0;
		this.taskId = taskId;
		this.mode = mode;
		this.url = url;

	}

	/**
	 * 
	 * 描述 将已下载的字节数更新到数据库
	 */
	private void reportProgress() {

		// Mode 1 writes the t1s column, every other mode writes t2s; the value counts bytes of
		// this call only, not startOffset.
		if (mode == 0) {
			DbHelper.updateTaskInt(taskId, DownloadColumns.t2sColumn.name, downloadedBytes);
		} else {
			DbHelper.updateTaskInt(taskId, mode == 1 ? DownloadColumns.t1sColumn.name : DownloadColumns.t2sColumn.name, downloadedBytes);
		}
	}

	/**
	 * Both paths are made canonical, resolving .. segments and links, and the base gets a trailing
	 * separator so a sibling such as cache_over_wifi2 does not pass as inside cache_over_wifi.
	 */
	private static boolean isInsideCacheDir(String path) throws IOException {
		String base = new File(DMService.cacheDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	public String download() {

		BufferedInputStream is = null;
		RandomAccessFile raf = null;
		HttpURLConnection connection = null;

		try {
			// 下载文件缓存引用目录 正常情况启动会进行初始化 。确保异常  出错情况时引用无空指针的情况
			if(DMService.cacheDir == null){
				DMService.ensureCacheDir();
			}
			if (DMService.cacheDir == null) {
				return null;
			}

			String name = android.net.Uri.parse(url).getLastPathSegment();
			// The extension comes from the URL's last path segment: .../clip.mp4 gives .mp4, and a
			// segment without a dot gives none, so the file is named after the task id alone.
			String extra = name != null && name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
			String localPath = DMService.cacheDir + File.separator + taskId + extra;
			// A task id leading outside the folder raises IOException, which the catch below only
			// logs; the row's local path is then not updated and no file is opened.
			if (!isInsideCacheDir(localPath)) {
				throw new IOException("local path outside cache dir: " + localPath);
			}
			// 进行缓存路径设定
			DbHelper.updateTaskString(taskId, DownloadColumns.localColumn.name, localPath);

			Log.i("TAG", "RandomAccessFile  " + localPath);

			Log.i("TAG", "  and start pos " + startOffset + " end pos " + endOffset);

			// rwd mode writes file content to storage synchronously on each write.
			raf = new RandomAccessFile(localPath, "rwd");
			raf.seek(startOffset);

			// 创建连接
			URL httpUrl = new URL(url);
			connection = (HttpURLConnection) httpUrl.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			connection.setRequestMethod("GET");

			// A Range header is sent only when endOffset is nonzero; at 0 the whole resource is
			// requested.
			if (endOffset != 0) {
				connection.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
			}
			Log.v("TAG", "Runnable   reponseCode is " + connection.getResponseCode());
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK
					|| connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
				// getContentLength gives -1 when the server sends no length, and the value is
				// narrowed to int for the t2e column.
				long contentLength = connection.getContentLength();
				Log.v("TAG", "total size ::  " + contentLength);
				DbHelper.updateTaskInt(taskId, DownloadColumns.t2eColumn.name, (int) contentLength);
				is = new BufferedInputStream(connection.getInputStream());

				byte[] buff = new byte[1024];
				int len = 0;

				long lastShowTime = System.currentTimeMillis();
				while ((len = is.read(buff)) != -1) {
					raf.write(buff, 0, len);

					downloadedBytes += len;
					// Progress reaches the database at most once per 600 ms; the finally block
					// writes the final count.
					if (System.currentTimeMillis() - lastShowTime > 600) {
						lastShowTime = System.currentTimeMillis();
						reportProgress();
						Log.v("TAG", "正在下载数据 " + downloadedBytes);
					}

				}

				Log.i("TAG", taskId + " total size is  " + mode + "start " + startOffset + "   end size is " + endOffset);

			} else {
				Log.e("TAG",
						"responseCode is ==========  !!!!!!!!!!!!!!!!!!!!" + connection.getResponseCode());
			}
		} catch (IOException e) {
			Log.e("TAG", "down ---> Exception update db " + "----------" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("TAG", "down ---> Exception update db  send to Message " + "---------" + e.getMessage());
			e.printStackTrace();
		}finally{
			Log.e("TAG", "down ---> finally - update db");
			reportProgress();
			// Counted down on every exit path, including the early null return, so the waiting
			// DownloadJob wakes however this method ends.
			service.latch.countDown();		// 表示当前的下载任务完成
			try {
				if (is != null) {
					is.close();
				}
				if (raf != null) {
					raf.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return taskId;
	}

	@Override
	public Object call() throws Exception {
		return download();
	}

}
