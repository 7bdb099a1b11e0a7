/*
 * Binder contract with one call, setOpenPlaylist: asInterface returns the local Stub or wraps a
 * remote binder in a Proxy, which writes the interface token and six arguments into a parcel, and
 * Stub.onTransact reads them back in the same order before replying with no exception.
 */
package com.renmeren.rosequeue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the queue program's binder contract (hand-written AIDL form), reduced to the one
 * call this app makes: PlayControl hands over a queue file. The descriptor and transaction code
 * must match the queue program's copy, which is not in this tree.
 */
public interface IQueueService extends IInterface {
    /**
     * data is the name of the queue file in the shared data folder; the app passes null for arg.
     */
    void setOpenPlaylist(String mode, String data, String arg, int position, int playType, int shuffle) throws RemoteException;

    abstract class Stub extends Binder implements IQueueService {
        private static final String DESCRIPTOR = "com.renmeren.rosequeue.IQueueService";

        static final int TRANSACTION_setOpenPlaylist = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * null for a null binder; the Stub itself in its own process; otherwise a Proxy.
         */
        public static IQueueService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IQueueService)
                return (IQueueService) iInterface;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setOpenPlaylist:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy.setOpenPlaylist wrote them.
                    setOpenPlaylist(data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IQueueService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void setOpenPlaylist(String mode, String data, String arg, int position, int playType, int shuffle) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(DESCRIPTOR);
                    parcel1.writeString(mode);
                    parcel1.writeString(data);
                    parcel1.writeString(arg);
                    parcel1.writeInt(position);
                    parcel1.writeInt(playType);
                    parcel1.writeInt(shuffle);
                    this.mRemote.transact(TRANSACTION_setOpenPlaylist, parcel1, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
