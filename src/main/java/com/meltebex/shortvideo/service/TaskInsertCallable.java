/*
 * Inserts either one task or a list of tasks into the database on a pool thread, for the binder to
 * wait on.
 */
package com.meltebex.shortvideo.service;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.db.DownloadTask;

import java.util.List;
import java.util.concurrent.Callable;

class TaskInsertCallable implements Callable {

	final DMService service;

	private DownloadTask task;

	private List<DownloadTask> tasks;

	public TaskInsertCallable(DMService service, DownloadTask task) {
		super();
		this.service = service;
		this.task = task;
	}

	public TaskInsertCallable(DMService service, List tasks) {
		super();
		this.service = service;
		this.tasks = tasks;
	}

	/**
	 * 添加任务到数据库
	 * 
	 * @return 插入后的个数，任务已存在时为 1
	 */
	public Integer insertTasks() throws Exception {
		int insertCount = 0;
		
		// A single task takes precedence if both were set; it is skipped with result 1 when its
		// vid already exists, and a null or empty list yields 0.
		if (task != null) {
			DownloadTask query = DbHelper.queryTask(task.vid);
			if (query != null) {
				return 1;
			}
			insertCount = DbHelper.insertTask(task);
		} else if (tasks != null && tasks.size() > 0) {
			insertCount = DbHelper.insertTasks(tasks);
		}
		
		return insertCount;

	}

	@Override
	public Object call() throws Exception {
		return insertTasks();
	}

}
