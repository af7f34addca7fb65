/*
 * Client entry points of the download service. Adds insert rows on the shared pool, block the
 * calling binder thread until the insert returns, then call startNextDownload. Deleting either
 * cancels the running transfer through currentFuture and the latch, or removes a waiting row and
 * its file at once.
 */
package com.meltebex.shortvideo.service;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.meltebex.shortvideo.IRemoteServiceCallback;
import com.meltebex.shortvideo.RemoteDownloadServiceStub;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.db.DownloadTask;
import com.meltebex.shortvideo.util.AppUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class DownloadServiceBinder extends RemoteDownloadServiceStub {

	final DMService service;

	DownloadServiceBinder(DMService service) {
		super();
		this.service = service;
	}

	/**
	 * 
	 * 在下载任务正在进行时删除一个当前或者等待中的任务 。要先锁死状态，根据任务的状态进行处理
	 * 
	 * 描述
	 */
	@Override
	public int deleteTask(String vid) throws RemoteException {
		// Returns 1 when no row matches, 0 after cancelling a running task, and otherwise the
		// count DbHelper.deleteTask reports.
		Log.e("TAG", " 删除指定vid " + vid);
		DownloadTask  downloadTask =  DbHelper.findTask(vid);
		int result  = 1;
		if(downloadTask == null){
			// 没有找到要删除的任务，直接返回
			Log.e("TAG", "没有找到要删除的任务，直接返回");
			service.startNextDownload();		// 继续进行其他的下载状态
			return result;
		}
		
		// 状态 3 表示正在下载，就进行停止 任务
		if(downloadTask.status  == 3){
			Log.e("TAG", "当前下载任务是要停止任务， 正在停止");
			if(service.currentFuture != null){
				// Interrupting the transfer and counting down the latch wake the waiting
				// DownloadJob, whose get then throws CancellationException; that handler deletes
				// the row and file and starts the next task.
				service.currentFuture.cancel(true);    // 直接根据Future 进行中断 
				service.latch.countDown();
			}
		}else{
			Log.e("TAG", "还未进行下载，直接删除");
			AppUtils.deleteFile(downloadTask.localPath);
			int delete  = DbHelper.deleteTask(vid);		// 直接删除
			service.startNextDownload();		// 继续进行其他的下载状态
			return delete;
		}
		return 0;
	}

	@Override
	public void pauseAll() throws RemoteException {
	}
	

	/**
	 * 描述  外部调用的添加任务 方法
	 */
	@Override
	public int addTask(String vid, String remotePath, String localPath) throws RemoteException {
		
		// A null or empty vid or remote path returns 0 without touching the database; an empty
		// local path leaves localPath unset on the new task.
		if (vid == null || TextUtils.isEmpty(vid)) {
			return 0;
		}
		if (remotePath == null || TextUtils.isEmpty(remotePath)) {
			return 0;
		}

		DownloadTask downloadTask = new DownloadTask();
		downloadTask.vid = vid;
		downloadTask.url =  remotePath;
		if (localPath != null && !TextUtils.isEmpty(localPath)) {
			downloadTask.localPath = localPath;
		}

		TaskInsertCallable callable = new TaskInsertCallable(service, downloadTask);
		int insertCount = 0;
		// Blocks until the insert finishes: 1 if the vid already exists, otherwise the insert
		// count, or -1 if waiting fails, in which case no download is started.
		Future<Integer> future = DMService.executor.submit(callable);
		try {
			insertCount  = future.get();
			
			// 新安添加到数据库成功后，进行全局下载操作调用
			service.startNextDownload();
		} catch (InterruptedException e) {
			e.printStackTrace();
			insertCount = -1;
		} catch (ExecutionException e) {
			e.printStackTrace();
			insertCount = -1;
		}

		return insertCount;
	}

	@Override
	public int addTasks(List<DownloadTask> downloadTasks) throws RemoteException {
		// A null or empty list still calls startNextDownload, and unlike addTask the queue is
		// started even when the insert fails.
		if (downloadTasks == null || downloadTasks.size() <= 0) {
			service.startNextDownload();		// 继续进行其他的下载状态
			return 0;
		}
		
		TaskInsertCallable callable = new TaskInsertCallable(service,downloadTasks);
		int insertCount = 0;
		Future<Integer> future = DMService.executor.submit(callable);
		try {
			insertCount = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
			insertCount = -1;
		} catch (ExecutionException e) {
			e.printStackTrace();
			insertCount = -1;
		}
		// 新安添加到数据库成功后，进行全局下载操作调用
		service.startNextDownload();		// 继续进行其他的下载状态
		return insertCount;
	}

	@Override
	public boolean isRunning() throws RemoteException {
		return false;
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
		
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
		
	}
}
