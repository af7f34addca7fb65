/*
 * Bound service that downloads queued tasks into a cache folder one at a time on a shared thread
 * pool. Clients add and delete tasks through DownloadServiceBinder, and a NetworkChangeReceiver
 * restarts the queue when Wi-Fi connects. startNextDownload is the single entry point: it hands
 * the next pending row to a DownloadJob, which runs a FileDownloadCallable and waits on latch.
 * downloadState, latch and currentFuture are shared across these classes to mark which task is in
 * flight.
 */
package com.meltebex.shortvideo.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.meltebex.shortvideo.RemoteDownloadServiceStub;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.db.DownloadColumns;
import com.meltebex.shortvideo.db.DownloadTask;
import com.meltebex.shortvideo.main.MainApplication;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DMService extends Service {
	 /**
	  * Set once by ensureCacheDir and then reused; FileDownloadCallable builds every local file
	  * path under it and checks that paths stay inside it.
	  */
	 static String cacheDir  = null;
	 
	 /**
	  * Synchronized on the class so concurrent callers agree on one root. External storage is used
	  * when mounted, otherwise the app's internal files directory; a failed mkdirs only shows a
	  * toast and leaves cacheDir set.
	  */
	 synchronized static void ensureCacheDir(){
		if (cacheDir==null) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				cacheDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
						+  "cache_over_wifi";
			} else {
				cacheDir =  MainApplication.getInstance().getFilesDir() + File.separator + "cache_over_wifi";
			}
		}
		File file  = new File(cacheDir);
		if( !file.exists()) {
			Log.v("TAG", "文件不存在 mkdirs ");
			if (!file.mkdirs()) {
				Toast.makeText(MainApplication.getInstance(), "创建文件夹失败", Toast.LENGTH_LONG).show();
			}
		}
	 }
	 
	static volatile int downloadState = 0;       // 下载状态  :  0 未进行下载任务   1  正在下载视频
	private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 cores this gives 5 core threads and at most 9; threads above the core size start only
     * once the 6-slot queue is full, and with 9 busy and 6 queued a further submit is rejected by
     * the executor's default policy.
     */
    private final static int CORE_POOL_SIZE = CPU_COUNT + 1;
    private final static int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(6);  //  等待队列容量为6
    private final static ThreadFactory threadFactory = new AsyncTaskThreadFactory();
	public final static ExecutorService executor = new  ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            1, TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * Replaced with a fresh one-count latch by each DownloadJob; FileDownloadCallable counts it
	 * down when its transfer ends, and deleteTask counts it down when cancelling.
	 */
	CountDownLatch latch  ;   //用来控制  将整个下载的 过程编程同步

	private CyclicBarrier barrier = new CyclicBarrier(2);
	Future<String> currentFuture ;   // 当前是否有下载任务  ，如果有就是正在下载，如果没有就是等待下载

	// 当前的网络状态 ： 1  是wifi 网络  2  : 流量网络。 3：无网络
	int  networkType ;
    private NetworkChangeReceiver networkReceiver;

	private Object lock = new Object() ;

    /**
	 * 
	 * 
	 * 描述 不管是添加 还是下载进行时  ，不是下载完成 ，都会进行执行这个入口
	 *  
	 * 功能
	 *       1  ，先查询是否有下载项  ，没有就不操作
	 *       2   有下载项 就根据当前下载的状态 是  是否 为 正在下载  设定下载状态 改为正在下载
	 */
	final void startNextDownload() {
		Log.e("TAG", " try To Download ing     ..........");
		// Holding the service lock makes the checks and the switch of downloadState to 1 one step,
		// so the network receiver and a finishing job cannot both start a task.
		synchronized(this){
			if(isDownloading() || DbHelper.hasActiveDownloads()){
				return;
			}
			// With 10 or more completed tasks nothing new starts and pending rows stay untouched;
			// otherwise the next row is set to status 3 before submitting.
			Log.e("TAG",  " 统一判断是否可以下一个任务的入口");
			
			// 获取下载完成的个数   （10个）
			if(DbHelper.countCompletedTasks() >= 10){
			  	Log.e("TAG", "正在下载+ 已缓存完成个数 》 指定个数");
			}else{
				// 直接执行下载
				DownloadTask downloadTask  = DbHelper.getNextPendingTask();
				if(downloadTask != null){
					// 状态 3：下载中
					DbHelper.updateTaskInt(downloadTask.vid, DownloadColumns.statueColumn.name, 3);
					submitDownload(downloadTask);
				}else{
					return;
				}
			}
		}
	 }
	
    private boolean isDownloading() {
		if( downloadState == 1 )
			return true;
		else 
			return false ;
	}
	
	/**
	 * 注册网络广播
	 */
	private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver(DMService.this);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		Log.i("TAG", "注册广播");
    }
    
    private void unregisterNetworkReceiver() {
    	if (networkReceiver!= null) {
    		unregisterReceiver(networkReceiver);
    	}
    }
    
	
	public void submitDownload(DownloadTask downloadTask) {
		// Set to 1 before the job is queued so isDownloading already blocks further starts while
		// the job waits for a thread.
		downloadState = 1;
		DownloadJob callable = new DownloadJob(DMService.this, downloadTask);
		executor.submit(callable);
	}
    
    private final RemoteDownloadServiceStub binder = new DownloadServiceBinder(DMService.this);
    
    
   
	@Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	// The cache folder is prepared before the receiver is registered, because a connectivity
    	// broadcast can start a download that writes under cacheDir.
    	ensureCacheDir();
    	registerNetworkReceiver();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	unregisterNetworkReceiver();
    }

}
