/*
 * Callback that the download service invokes across processes to report a task's progress and to
 * say that the task has finished.
 */
package com.meltebex.shortvideo;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

    void onProgress(String from, int p) throws RemoteException;

    void onFinished(String from) throws RemoteException;

}
