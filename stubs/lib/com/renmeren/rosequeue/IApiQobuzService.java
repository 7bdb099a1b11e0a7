/*
 * Defines a binder contract of three string calls: the Stub side reads each call's arguments from
 * the incoming parcel in onTransact and dispatches to the implementor, while the Proxy writes the
 * descriptor and arguments, makes a blocking transact, rethrows any remote exception and reads
 * back the string result.
 */
package com.renmeren.rosequeue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the queue program's binder contract that this app serves (QobuzApiService), in
 * hand-written AIDL form. The descriptor and the method order (transaction codes) must match the
 * queue program's copy, which is not in this tree.
 */
public interface IApiQobuzService extends IInterface {
    /**
     * JSON of the search result for type (ALBUM, PLAYLIST, TRACKS, ARTIST), or "".
     * start and end are indexes into the results: the items from start up to end.
     */
    String getSearchApi(String type, String query, int start, int end) throws RemoteException;

    String getTempApi(String api, String data) throws RemoteException;

    /**
     * Opens the item given as JSON in data (api names its kind) in this app.
     */
    void getMoveInApp(String api, String data) throws RemoteException;

    abstract class Stub extends Binder implements IApiQobuzService {
        private static final String DESCRIPTOR = "com.renmeren.rosequeue.IApiQobuzService";

        static final int TRANSACTION_getSearchApi = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_getTempApi = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_getMoveInApp = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * null for a null binder; the Stub itself in its own process; otherwise a Proxy.
         */
        public static IApiQobuzService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IApiQobuzService)
                return (IApiQobuzService) iInterface;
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
                case TRANSACTION_getSearchApi: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getSearchApi(data.readString(), data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getTempApi: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getTempApi(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getMoveInApp:
                    data.enforceInterface(DESCRIPTOR);
                    getMoveInApp(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IApiQobuzService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getSearchApi(String type, String query, int start, int end) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(DESCRIPTOR);
                    parcel1.writeString(type);
                    parcel1.writeString(query);
                    parcel1.writeInt(start);
                    parcel1.writeInt(end);
                    this.mRemote.transact(TRANSACTION_getSearchApi, parcel1, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public String getTempApi(String api, String data) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(DESCRIPTOR);
                    parcel1.writeString(api);
                    parcel1.writeString(data);
                    this.mRemote.transact(TRANSACTION_getTempApi, parcel1, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public void getMoveInApp(String api, String data) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(DESCRIPTOR);
                    parcel1.writeString(api);
                    parcel1.writeString(data);
                    this.mRemote.transact(TRANSACTION_getMoveInApp, parcel1, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
