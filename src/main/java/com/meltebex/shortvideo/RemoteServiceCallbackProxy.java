/*
 * Sends callback calls to a binder in another process. Each method writes the callback's interface
 * token and its arguments into a fresh parcel, in the order RemoteServiceCallbackStub.onTransact
 * reads them, and transacts with the matching code. The parcel is recycled in finally even when
 * transact throws.
 */
package com.meltebex.shortvideo;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteServiceCallbackProxy implements IRemoteServiceCallback {
    private IBinder remote;

    RemoteServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onFinished(String task) throws RemoteException {
        Parcel input = Parcel.obtain();
        try {
            input.writeInterfaceToken(RemoteServiceCallbackStub.DESCRIPTOR);
            input.writeString(task);
            // With FLAG_ONEWAY, transact returns without waiting for the callback to run. No reply
            // parcel is passed, and exceptions thrown by the callback never reach the service.
            remote.transact(RemoteServiceCallbackStub.TRANSACTION_onFinished, input, null, IBinder.FLAG_ONEWAY);
        } finally {
            input.recycle();
        }
    }

    @Override
    public void onProgress(String task, int p) throws RemoteException {
        Parcel input = Parcel.obtain();
        try {
            input.writeInterfaceToken(RemoteServiceCallbackStub.DESCRIPTOR);
            input.writeString(task);
            input.writeInt(p);
            // The task string goes first and the int after it; the stub reads them in that same
            // order.
            remote.transact(RemoteServiceCallbackStub.TRANSACTION_onProgress, input, null, IBinder.FLAG_ONEWAY);
        } finally {
            input.recycle();
        }
    }
}
