/*
 * Carries each call across processes: the Proxy writes the interface token and then type and url
 * into one parcel, transacts synchronously and rethrows any exception the reply carries, while
 * Stub.onTransact checks that token, reads the two strings in the same order and runs the local
 * method. Both sides must keep this order and these transaction codes.
 */
package com.renmeren.roseaudio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the device audio engine's binder contract (hand-written AIDL form), reduced to the
 * two calls the playback service makes (QobuzNextUrlListener). The name, descriptor and
 * transaction codes are this tree's own; the engine's copy is not in this tree.
 */
public interface IAudioPlaybackService extends IInterface {
    /**
     * Replaces the queued next URL of the source type.
     */
    void replacePlayUrl(String type, String url) throws RemoteException;

    /**
     * Queues url to play after the current one (gapless next).
     */
    void addPlayNextUrl(String type, String url) throws RemoteException;

    abstract class Stub extends Binder implements IAudioPlaybackService {
        private static final String DESCRIPTOR = "com.renmeren.roseaudio.IAudioPlaybackService";

        static final int TRANSACTION_replacePlayUrl = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_addPlayNextUrl = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * null for a null binder; the Stub itself in its own process; otherwise a Proxy.
         */
        public static IAudioPlaybackService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IAudioPlaybackService)
                return (IAudioPlaybackService) iInterface;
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
                case TRANSACTION_replacePlayUrl:
                    data.enforceInterface(DESCRIPTOR);
                    replacePlayUrl(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addPlayNextUrl:
                    data.enforceInterface(DESCRIPTOR);
                    addPlayNextUrl(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAudioPlaybackService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void replacePlayUrl(String type, String url) throws RemoteException {
                call(TRANSACTION_replacePlayUrl, type, url);
            }

            @Override
            public void addPlayNextUrl(String type, String url) throws RemoteException {
                call(TRANSACTION_addPlayNextUrl, type, url);
            }

            private void call(int code, String type, String url) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(DESCRIPTOR);
                    parcel1.writeString(type);
                    parcel1.writeString(url);
                    this.mRemote.transact(code, parcel1, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
