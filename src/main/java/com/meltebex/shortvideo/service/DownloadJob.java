/*
 * Runs one queued task on a pool thread: it submits the file transfer, blocks on the service latch
 * until the transfer signals, then reads the task row to judge completion. Afterwards it resets
 * downloadState and calls startNextDownload, so each finished task pulls in the next.
 */
package com.meltebex.shortvideo.service;

import android.util.Log;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.db.DownloadColumns;
import com.meltebex.shortvideo.db.DownloadTask;
import com.meltebex.shortvideo.util.AppUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

class DownloadJob implements Callable {

	final DMService service;
	private DownloadTask task;
	

	public DownloadJob(DMService service, DownloadTask task) {
		super();
		this.service = service;
		this.task = task;
	}

	/**
	 * Returns -1 for a null task, 1 when the row shows a finished transfer, and 0 on failure or
	 * deletion.
	 */
	public Integer runDownload() throws Exception {
		if (task == null) {
			return -1;
		} else {
			// The new latch must exist before the transfer is submitted, since the transfer counts
			// it down in its finally block.
			service.latch = null ;
			service.latch = new CountDownLatch(1); 
			service.currentFuture = DMService.executor.submit(new FileDownloadCallable(service, task.vid, task.url,0));
			try {
				// 这里使用  锁死当前的下载状态 ，进行同步处理
				service.latch.await();		// 进行阻塞到完成
				// 回调获取当前的下载状态
				if (task.vid.equals(service.currentFuture.get())) {
					// The row counts as finished when still status 3, the first part is empty or
					// full, and the second part is non-empty and full: first 0, second 5000 of
					// 5000 passes; second 4000 of 5000 sets status 2.
					DownloadTask  downloadTask =  DbHelper.findTask(service.currentFuture.get());
					// 如果完成项等于下载 项 ，说明下载结束 ，如果不等 说明下载失败
					if(downloadTask.status	 == 3 && 
							((downloadTask.firstPartLoaded <= 0  || downloadTask.firstPartLoaded  == downloadTask.firstPartSize)) &&( downloadTask.secondPartLoaded > 0 && downloadTask.secondPartLoaded == downloadTask.secondPartSize)){
						DbHelper.markTaskCompleted(downloadTask);		// 进行暂停
						service.downloadState = 0 ;			// 设定为没有
						service.currentFuture = null;
						service.startNextDownload();		// 继续进行其他的下载状态
						return 1;
					} else {
						DbHelper.updateTaskInt(task.vid, DownloadColumns.statueColumn.name, 2);
					}
				} else {
					// No task id back (no cache folder): the task failed, so the queue moves on.
					DbHelper.updateTaskInt(task.vid, DownloadColumns.statueColumn.name, 2);
				}
			} catch (  InterruptedException | CancellationException e) {
				// Reached when deleteTask cancels the transfer: get throws CancellationException,
				// so the row and its partial file are removed before the queue moves on.
				Log.d("TAG", " InterruptedException 当前下载任务中断"+task.vid);
				service.currentFuture = null;
				String localPath = DbHelper.findTask(task.vid).localPath;
				// 直接删除当前的任务对象
				DbHelper.deleteTask(task.vid);
				// 删除已下载的资源文件
				AppUtils.deleteFile(localPath);
				e.printStackTrace();
				
			} catch (ExecutionException e) {
				Log.d("TAG", " ExecutionException 当前下载任务中断"+task.vid);
				service.currentFuture = null;
				String localPath = DbHelper.findTask(task.vid).localPath;
				// 直接删除当前的任务对象
				DbHelper.deleteTask(task.vid);
				// 删除已下载的资源文件
				AppUtils.deleteFile(localPath);
				e.printStackTrace();
			}
			
			service.downloadState = 0 ;			// 设定为没有
			service.startNextDownload();		// 继续进行其他的下载状态
		}
		return 0;
	}

	@Override
	public Object call() throws Exception {
		return runDownload();
	}

}
