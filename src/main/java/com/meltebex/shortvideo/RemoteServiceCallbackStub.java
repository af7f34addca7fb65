/*
 * Receiving side of the download progress callback. A subclass implements onProgress and
 * onFinished, and onTransact decodes the parcels that RemoteServiceCallbackProxy sends into those
 * calls. asInterface gives the service a callable object for any binder it is handed: the object
 * itself when it lives in the same process, and a proxy otherwise.
 */
package com.meltebex.shortvideo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements IRemoteServiceCallback {

    static final String DESCRIPTOR = "com.meltebex.shortvideo.IRemoteServiceCallback";

    static final int TRANSACTION_onProgress = 1;
    static final int TRANSACTION_onFinished = 2;

    public RemoteServiceCallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns null for a null binder. The local lookup succeeds only for a binder created in this
     * process, and calls through it then skip parceling entirely.
     */
    public static IRemoteServiceCallback asInterface(IBinder obj) {
        IRemoteServiceCallback result;
        if (obj != null) {
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor is used directly, as long as it also
            // implements the callback interface.
            if (iIn != null && iIn instanceof IRemoteServiceCallback) {
                result = ((IRemoteServiceCallback) iIn);
            } else {
                result = new RemoteServiceCallbackProxy(obj);
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            case TRANSACTION_onProgress: {
                data.enforceInterface(DESCRIPTOR);
                String task = data.readString();
                int p = data.readInt();
                this.onProgress(task, p);
                // No reply is written, since the proxy sends these calls one-way with a null reply
                // parcel.
                break;
            }
            case TRANSACTION_onFinished: {
                data.enforceInterface(DESCRIPTOR);
                String task = data.readString();
                this.onFinished(task);
                break;
            }
            default:
                // Unknown codes go to Binder.onTransact, and its return value is passed back
                // unchanged.
                result = super.onTransact(code, data, reply, flags);
        }
        return result;
    }
}
