// Stand-in for the Play services binder proxy base: sends each call as a transaction to its binder.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class da_2 implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public da_2(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A new data parcel headed by the interface token. */
    public final Parcel H1() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply past its exception header; the caller recycles it. */
    public final Parcel j0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Sends the call; only the reply's exception header is read. */
    public final void S3(Parcel data, int code) throws RemoteException {
        j0(data, code).recycle();
    }

    /** As S3, for callers that declare no RemoteException. */
    public final void z3(Parcel data, int code) {
        try {
            S3(data, code);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
