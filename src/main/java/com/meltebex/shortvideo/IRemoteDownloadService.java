/*
 * Declares the download service's cross-process calls: registering and unregistering a progress
 * callback, adding one or several tasks, deleting a task by vid, asking whether it is running, and
 * pausing everything. RemoteDownloadServiceStub turns incoming parcels into calls on these
 * methods.
 */
package com.meltebex.shortvideo;

import android.os.IInterface;
import android.os.RemoteException;

import com.meltebex.shortvideo.db.DownloadTask;

import java.util.List;

public interface IRemoteDownloadService extends IInterface {

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    int addTask(String vid, String remotePath, String localPath) throws RemoteException;

    int deleteTask(String vid) throws RemoteException;

    int addTasks(List<DownloadTask> tasks) throws RemoteException;

    boolean isRunning() throws RemoteException;

    void pauseAll() throws RemoteException;

}
