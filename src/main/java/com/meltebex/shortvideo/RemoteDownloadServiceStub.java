/*
 * Server-side binder for IRemoteDownloadService. onTransact reads each incoming parcel, checks its
 * interface token, calls the matching abstract method that a subclass implements, and writes any
 * result back. Callers must use the same transaction codes and write arguments in the same order,
 * or values land in the wrong parameters. Callback binders that arrive through registerCallback
 * and unregisterCallback are wrapped by RemoteServiceCallbackStub.asInterface. The service can
 * then call them back whether they live in its own process or in another one.
 */
package com.meltebex.shortvideo;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.meltebex.shortvideo.db.DownloadTask;

import java.util.List;

public abstract class RemoteDownloadServiceStub extends Binder implements IRemoteDownloadService {

    static final String DESCRIPTOR = "com.meltebex.shortvideo.IRemoteDownloadService";

    /**
     * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and must equal the codes the
     * calling side sends. Renumbering one sends calls to the wrong method for any client that
     * still uses the old numbers.
     */
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_unregisterCallback = 2;
    static final int TRANSACTION_addTask = 3;
    static final int TRANSACTION_deleteTask = 4;
    static final int TRANSACTION_addTasks = 5;
    static final int TRANSACTION_isRunning = 6;
    static final int TRANSACTION_pauseAll = 7;

    public RemoteDownloadServiceStub() {
        // Registering this object under DESCRIPTOR lets queryLocalInterface, called in the same
        // process, return this object instead of a proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            // Answers the framework's descriptor query with the interface name. No token check is
            // made for this code.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            case TRANSACTION_registerCallback: {
                // enforceInterface reads the token the caller wrote first and throws
                // SecurityException if it is not DESCRIPTOR, so a parcel meant for another
                // interface is rejected before its arguments are read.
                data.enforceInterface(DESCRIPTOR);
                // A null binder yields a null callback. A binder from another process is wrapped
                // in a RemoteServiceCallbackProxy, and a binder from this process is returned as
                // the stub itself.
                this.registerCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder()));
                // The exception header has to come before any return value, because the reading
                // side takes the header first and the result after it.
                reply.writeNoException();
                break;
            }
            case TRANSACTION_unregisterCallback:
                data.enforceInterface(DESCRIPTOR);
                this.unregisterCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case TRANSACTION_addTask: {
                data.enforceInterface(DESCRIPTOR);
                // A parcel carries no field names, so the read order is the whole contract: vid,
                // remotePath, localPath, in the order addTask takes them.
                String vid = data.readString();
                String remotePath = data.readString();
                String localPath = data.readString();
                int addResult = this.addTask(vid, remotePath, localPath);
                reply.writeNoException();
                reply.writeInt(addResult);
                break;
            }
            case TRANSACTION_deleteTask: {
                data.enforceInterface(DESCRIPTOR);
                String vid = data.readString();
                int deleteResult = deleteTask(vid);
                reply.writeNoException();
                reply.writeInt(deleteResult);
                break;
            }
            case TRANSACTION_addTasks: {
                data.enforceInterface(DESCRIPTOR);
                // The list has to have been written as a typed list. Each element is rebuilt
                // through DownloadTask.CREATOR in the order it was written.
                List<DownloadTask> tasks = data.createTypedArrayList(DownloadTask.CREATOR);
                int addResult = this.addTasks(tasks);
                reply.writeNoException();
                reply.writeInt(addResult);
                break;
            }
            case TRANSACTION_isRunning: {
                data.enforceInterface(DESCRIPTOR);
                boolean running = this.isRunning();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false, so the reading side
                // has to read an int here.
                reply.writeInt(running ? 1 : 0);
                break;
            }
            case TRANSACTION_pauseAll:
                data.enforceInterface(DESCRIPTOR);
                this.pauseAll();
                // pauseAll returns nothing, so only the exception header goes into the reply.
                reply.writeNoException();
                break;
            default:
                // Codes this stub does not know go to Binder.onTransact, which handles the
                // framework's own codes and returns false for the rest.
                result = super.onTransact(code, data, reply, flags);
                break;
        }

        return result;
    }
}
