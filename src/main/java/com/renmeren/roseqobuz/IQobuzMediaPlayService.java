/*
 * Defines the Binder contract for a remote media playback service: playlist edits, transport
 * controls such as play, pause, next, prev, seek and stop, repeat and shuffle modes, audio
 * quality, favorites, and several string info queries. Stub is the receiving side. Its onTransact
 * checks the interface token, reads the arguments in a fixed order, calls the abstract method,
 * then writes a no-exception header followed by any result. Proxy is the calling side: each method
 * writes the same token and arguments, sends them under the matching transaction code, and reads
 * the reply in the same order. asInterface chooses between a local Stub and a new Proxy, and one
 * process-wide fallback implementation, set once, answers calls the remote side did not handle.
 */
package com.renmeren.roseqobuz;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.renmeren.roseqobuz.data.QobuzTrack;

import java.util.List;

/**
 * Every method declares RemoteException because, through a Proxy, each call crosses into another
 * process and the transport can fail there; a call on a local Stub is a plain Java method call and
 * throws only what the implementation throws.
 */
public interface IQobuzMediaPlayService extends IInterface {
    /**
     * The track crosses the process boundary as a presence flag plus its parcelled fields, so null
     * is a legal argument and reaches the implementation as null.
     */
    void addPlayList(QobuzTrack track) throws RemoteException;

    /**
     * Returned to a Proxy caller as a single int read from the reply; Default answers 0.
     */
    int currentPlayPosition() throws RemoteException;

    /**
     * May be null, since writeString and readString carry a null string through unchanged.
     */
    String currentPlayTitle() throws RemoteException;

    /**
     * The item travels as a string and the boolean result comes back as an int, 1 for true and 0
     * for false, which Proxy turns back into a boolean.
     */
    boolean deletePlayItem(String item) throws RemoteException;

    /**
     * The result crosses the boundary as a 64-bit value, written with writeLong and read with
     * readLong, so no precision is lost.
     */
    long duration() throws RemoteException;

    int getAudioQuality() throws RemoteException;

    int getBuf() throws RemoteException;

    /**
     * May return null; the reply marks that case with a leading 0 and sends no track fields after
     * it.
     */
    QobuzTrack getCurrentPlay() throws RemoteException;

    int getFavCnt() throws RemoteException;

    void getFavorite() throws RemoteException;

    /**
     * Carried as a typed list of QobuzTrack; a null list written by the service reaches a Proxy
     * caller as null rather than as an empty list.
     */
    List<QobuzTrack> getPlayList() throws RemoteException ;

    String getPlayListPath() throws RemoteException;

    String getQobuzDownloadInfo
            () throws RemoteException;

    int getRepeat() throws RemoteException;

    String getSessionInfo() throws RemoteException;

    int getShuffle() throws RemoteException;

    String getTrackInfo() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    /**
     * The int argument is passed through unchanged to the implementation; which values it accepts
     * is decided there.
     */
    void next(int value) throws RemoteException;

    void pause() throws RemoteException;

    void pause_play() throws RemoteException;

    void play() throws RemoteException;

    long position() throws RemoteException;

    void prev() throws RemoteException;

    /**
     * Takes and returns a long; both values cross the Binder boundary as 64-bit fields with no
     * conversion.
     */
    long seek(long position) throws RemoteException;

    void setAudioQuality(int quality) throws RemoteException;

    void setFavorite() throws RemoteException;

    /**
     * Arguments are sent in declaration order, the list first and then the three ints. Stub reads
     * them back in that same order, so reordering or adding parameters means changing both the
     * Proxy writes and the Stub reads together.
     */
    void setOpenPlayList(List<QobuzTrack> list, int arg1, int arg2, int arg3) throws RemoteException;

    /**
     * Two ints written and read positionally; swapping them on only one side would silently
     * exchange their meaning, since the parcel carries no names.
     */
    void setOpenPlayPosition(int arg1, int arg2) throws RemoteException;

    void setRepeat(int repeat) throws RemoteException;

    void setSessionInfo(String sessionInfo) throws RemoteException;

    void setShuffle(int shuffle) throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Unlike setRepeat, this returns an int, which the Stub writes after the exception header and
     * the Proxy reads back.
     */
    int toggleRepeat() throws RemoteException;

    /**
     * Base class for the service side: a subclass implements the interface methods, and this class
     * turns each incoming transaction into a call on one of them.
     */
    abstract class Stub extends Binder implements IQobuzMediaPlayService {
        /**
         * Interface token naming this contract. The same text appears as a literal in every
         * writeInterfaceToken and enforceInterface call below, so renaming the interface requires
         * changing all of them together.
         */
        private static final String DESCRIPTOR = "com.renmeren.roseqobuz.IQobuzMediaPlayService";

        /**
         * The 34 transaction constants use each value from 1 to 34 exactly once, one per interface
         * method. Proxy sends and Stub dispatches on the same constant, so both ends of a
         * connection must agree on every value; a peer using a different number for a method would
         * run another method or fall to the default case.
         */
        static final int TRANSACTION_addPlayList = 26;

        static final int TRANSACTION_currentPlayPosition = 17;

        static final int TRANSACTION_currentPlayTitle = 18;

        static final int TRANSACTION_deletePlayItem = 31;

        static final int TRANSACTION_duration = 9;

        static final int TRANSACTION_getAudioQuality = 33;

        static final int TRANSACTION_getBuf = 16;

        static final int TRANSACTION_getCurrentPlay = 23;

        static final int TRANSACTION_getFavCnt = 32;

        static final int TRANSACTION_getFavorite = 28;

        static final int TRANSACTION_getPlayList = 30;

        static final int TRANSACTION_getPlayListPath = 19;

        static final int TRANSACTION_getQobuzDownloadInfo = 22;

        static final int TRANSACTION_getRepeat = 13;

        static final int TRANSACTION_getSessionInfo = 21;

        static final int TRANSACTION_getShuffle = 15;

        static final int TRANSACTION_getTrackInfo = 20;

        /**
         * Lowest code in use, equal to IBinder.FIRST_CALL_TRANSACTION; user-defined calls start at
         * that value.
         */
        static final int TRANSACTION_isPlaying = 1;

        static final int TRANSACTION_next = 7;

        static final int TRANSACTION_pause = 3;

        static final int TRANSACTION_pause_play = 5;

        static final int TRANSACTION_play = 4;

        static final int TRANSACTION_position = 8;

        static final int TRANSACTION_prev = 6;

        static final int TRANSACTION_seek = 10;

        /**
         * Highest code in use; adding a method would take the next free value, 35, and need a
         * matching case in onTransact and a Proxy method.
         */
        static final int TRANSACTION_setAudioQuality = 34;

        static final int TRANSACTION_setFavorite = 27;

        static final int TRANSACTION_setOpenPlayList = 25;

        static final int TRANSACTION_setOpenPlayPosition = 29;

        static final int TRANSACTION_setRepeat = 12;

        static final int TRANSACTION_setSessionInfo = 24;

        static final int TRANSACTION_setShuffle = 11;

        static final int TRANSACTION_stop = 2;

        static final int TRANSACTION_toggleRepeat = 14;

        /**
         * Registers this object under the interface token so that queryLocalInterface in the same
         * process returns it, which lets asInterface skip parcelling for local callers.
         */
        public Stub() {
            attachInterface(this, "com.renmeren.roseqobuz.IQobuzMediaPlayService");
        }

        /**
         * Turns a raw IBinder into this interface. Example: a binder for a service in the same
         * process yields this Stub itself and calls are direct method calls; a binder from another
         * process yields a Proxy that marshals every call into a transaction.
         */
        public static IQobuzMediaPlayService asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy wrapping null, so callers must check
            // the result before use.
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
            // The instanceof test keeps a local object registered under the same token but
            // implementing some other interface from being cast here.
            if (iInterface != null && iInterface instanceof IQobuzMediaPlayService)
                return (IQobuzMediaPlayService) iInterface;
            // Each call creates a fresh Proxy around the binder; separate proxies share only the
            // static fallback implementation.
            return new Proxy(binder);
        }

        /**
         * Returns the fallback that Proxy methods use when a transaction is not handled, or null
         * if none was set.
         */
        public static IQobuzMediaPlayService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * One-shot registration of the fallback. Trace: the first call with an object stores it
         * and returns true; a call with null while none is stored stores nothing and returns
         * false; any call after an object has been stored, even one passing null, throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(IQobuzMediaPlayService impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        /**
         * The Stub is itself the Binder, so it returns this object for handing to other processes.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by code. Each handled case checks the interface token,
         * reads arguments in the order the matching Proxy method wrote them, calls the
         * implementation, writes a no-exception header, writes any result, and returns true. Once
         * the case is chosen, the code and flags parameters are reused to hold int and boolean
         * results.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                switch (code) {
                    default:
                        // Codes this interface does not define go to Binder's own handling; for
                        // codes it does not recognize that returns false, which the Proxy sees as
                        // an unhandled transaction and answers with the fallback if one is set.
                        return super.onTransact(code, data, reply, flags);
                    case TRANSACTION_setAudioQuality:
                        // enforceInterface throws SecurityException when the parcel does not begin
                        // with this token, so a parcel meant for another interface never reaches
                        // setAudioQuality.
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        setAudioQuality(data.readInt());
                        // Written even for void methods, because the Proxy's readException always
                        // expects this header before any result.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getAudioQuality:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // The code parameter is no longer needed after dispatch, so it holds the
                        // int result until it is written.
                        code = getAudioQuality();
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_getFavCnt:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        code = getFavCnt();
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_deletePlayItem:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // The boolean result is encoded as 1 or 0 in the flags variable;
                        // Proxy.deletePlayItem turns any nonzero value back into true.
                        flags = (deletePlayItem(data.readString())) ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_getPlayList:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        List<QobuzTrack> list = getPlayList();
                        reply.writeNoException();
                        // writeTypedList writes the element count, or -1 for a null list, followed
                        // by each track, matching createTypedArrayList on the Proxy side.
                        reply.writeTypedList(list);
                        return true;
                    case TRANSACTION_setOpenPlayPosition:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // Java evaluates arguments left to right, so the first readInt fills the
                        // first parameter, matching the Proxy's write order.
                        setOpenPlayPosition(data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getFavorite:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        getFavorite();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setFavorite:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        setFavorite();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_addPlayList: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        QobuzTrack qobuzTrack;
                        // A leading 0 means the caller passed null; any other value means
                        // QobuzTrack fields follow and are rebuilt through its CREATOR.
                        if (data.readInt() != 0) {
                            qobuzTrack = QobuzTrack.CREATOR.createFromParcel(data);
                        } else {
                            qobuzTrack = null;
                        }
                        addPlayList(qobuzTrack);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_setOpenPlayList:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // Reads the list, then the three ints, in the order Proxy.setOpenPlayList
                        // wrote them; a list the caller sent as null arrives as null.
                        setOpenPlayList(data.createTypedArrayList(QobuzTrack.CREATOR), data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setSessionInfo:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // readString yields null when the caller wrote null, so the implementation
                        // may receive a null session string.
                        setSessionInfo(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getCurrentPlay: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        QobuzTrack currentPlay = getCurrentPlay();
                        reply.writeNoException();
                        // Mirrors the null flag used for arguments: 1 followed by the track's
                        // fields, or a lone 0 when there is no current track.
                        if (currentPlay != null) {
                            reply.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the
                            // track as a return value; the Proxy passes 0 when it sends a track as
                            // an argument.
                            currentPlay.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case TRANSACTION_getQobuzDownloadInfo: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // String results may be null; writeString and readString carry a null
                        // string through unchanged, so the Proxy caller sees the same null.
                        String result = getQobuzDownloadInfo();
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case TRANSACTION_getSessionInfo: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        String result = getSessionInfo();
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case TRANSACTION_getTrackInfo: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        String result = getTrackInfo();
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case TRANSACTION_getPlayListPath: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        String result = getPlayListPath();
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case TRANSACTION_currentPlayTitle: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        String result = currentPlayTitle();
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    case TRANSACTION_currentPlayPosition:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        code = currentPlayPosition();
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_getBuf:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        code = getBuf();
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_getShuffle:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        code = getShuffle();
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_toggleRepeat:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // The int returned by toggleRepeat is written after the header, and
                        // Proxy.toggleRepeat reads it back with readInt.
                        code = toggleRepeat();
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_getRepeat:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        code = getRepeat();
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case TRANSACTION_setRepeat:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        setRepeat(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setShuffle:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        setShuffle(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_seek: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // The requested position is read as a long before the call, and the long
                        // returned by seek is written back after the header.
                        long result = seek(data.readLong());
                        reply.writeNoException();
                        reply.writeLong(result);
                        return true;
                    }
                    case TRANSACTION_duration: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        long result = duration();
                        reply.writeNoException();
                        reply.writeLong(result);
                        return true;
                    }
                    case TRANSACTION_position: {
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        long result = position();
                        reply.writeNoException();
                        reply.writeLong(result);
                        return true;
                    }
                    case TRANSACTION_next:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        // The int argument is read before next is called; the reply carries only
                        // the exception header.
                        next(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_prev:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        prev();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_pause_play:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        pause_play();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_play:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        play();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_pause:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        pause();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_stop:
                        data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                        stop();
                        reply.writeNoException();
                        return true;
                    // isPlaying leaves the switch with break instead of returning inside its case;
                    // the block after the switch handles it.
                    case TRANSACTION_isPlaying:
                        break;
                }
                // Reached only for TRANSACTION_isPlaying, since every other case returns inside
                // the switch; the playing state is sent as 1 or 0.
                data.enforceInterface("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                code = isPlaying() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(code);
                return true;
            }
            // For IBinder.INTERFACE_TRANSACTION the reply is just the token string, with no
            // exception header; this is how a peer asks which interface this Binder implements.
            reply.writeString("com.renmeren.roseqobuz.IQobuzMediaPlayService");
            return true;
        }

        private static class Proxy implements IQobuzMediaPlayService {
            /**
             * Static, so one fallback is shared by every Proxy in the process; it is written only
             * through Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IQobuzMediaPlayService sDefaultImpl;

            /**
             * The remote Binder every transaction of this Proxy goes to; assigned once in the
             * constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than the Proxy, so passing this interface
             * on to another process sends the original reference.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Sends the track behind a presence flag. Both parcels come from Parcel's pool and are
             * recycled in the finally block on every path, including a thrown exception and the
             * early return through the fallback.
             */
            @Override
            public void addPlayList(QobuzTrack track) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    if (track != null) {
                        parcel1.writeInt(1);
                        track.writeToParcel(parcel1, 0);
                    } else {
                        parcel1.writeInt(0);
                    }
                    // Flag 0 makes the call synchronous, so transact blocks until the service
                    // replies. A false result means the remote side did not handle the code.
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_addPlayList, parcel1, parcel2, 0);
                    // Only when the remote side did not handle the code and a fallback exists is
                    // the call repeated on the fallback, with the original argument rather than
                    // anything read from a parcel.
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().addPlayList(track);
                        return;
                    }
                    // Rethrows an exception the service reported in the reply header; for a void
                    // method nothing more is read.
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Sends only the token; the reply holds the exception header and then a single int.
             */
            @Override
            public int currentPlayPosition() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_currentPlayPosition, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().currentPlayPosition();
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The reply is the exception header followed by a string that may be null.
             */
            @Override
            public String currentPlayTitle() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_currentPlayTitle, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().currentPlayTitle();
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The item string follows the token; in the reply any nonzero int becomes true, and
             * the Stub writes 1 or 0.
             */
            @Override
            public boolean deletePlayItem(String item) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    // Starts false so that only a nonzero reply value turns it true.
                    boolean result = false;
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeString(item);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_deletePlayItem, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().deletePlayItem(item);
                    parcel2.readException();
                    if (parcel2.readInt() != 0)
                        result = true;
                    return result;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The payload is read with readLong to match the Stub's writeLong; for every field the
             * read type must match the write type or later reads fall out of step.
             */
            @Override
            public long duration() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_duration, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().duration();
                    parcel2.readException();
                    return parcel2.readLong();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Same shape as currentPlayPosition: token out, exception header and one int back,
             * under its own transaction code.
             */
            @Override
            public int getAudioQuality() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getAudioQuality, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getAudioQuality();
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Token only in the request; the reply's int is returned as written by the Stub.
             */
            @Override
            public int getBuf() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getBuf, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getBuf();
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Reads the presence flag the Stub wrote: 0 gives null, any other value means the
             * track is rebuilt from the reply through QobuzTrack.CREATOR.
             */
            @Override
            public QobuzTrack getCurrentPlay() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    QobuzTrack qobuzTrack;
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getCurrentPlay, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getCurrentPlay();
                    parcel2.readException();
                    if (parcel2.readInt() != 0) {
                        qobuzTrack = QobuzTrack.CREATOR.createFromParcel(parcel2);
                    } else {
                        qobuzTrack = null;
                    }
                    return qobuzTrack;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Not part of the interface; returns the same token this Proxy writes at the start of
             * every request.
             */
            public String getInterfaceDescriptor() {
                return "com.renmeren.roseqobuz.IQobuzMediaPlayService";
            }

            /**
             * Token out, one int back; the fallback is used only if the remote side does not
             * handle the code.
             */
            @Override
            public int getFavCnt() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getFavCnt, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getFavCnt();
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Returns nothing, yet it still waits for the reply and rethrows any exception the
             * service reported in the header.
             */
            @Override
            public void getFavorite() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getFavorite, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().getFavorite();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Rebuilds the list from the reply; createTypedArrayList returns null when the Stub
             * wrote a null list, so callers can receive null as well as an empty list.
             */
            @Override
            public List<QobuzTrack> getPlayList() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getPlayList, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getPlayList();
                    parcel2.readException();
                    return parcel2.createTypedArrayList(QobuzTrack.CREATOR);
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public String getPlayListPath() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getPlayListPath, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getPlayListPath();
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The reply carries a single string after the header, which may be null.
             */
            @Override
            public String getQobuzDownloadInfo
                    () throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getQobuzDownloadInfo, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getQobuzDownloadInfo
                                ();
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Reads one int after the header; setRepeat and toggleRepeat are separate
             * transactions.
             */
            @Override
            public int getRepeat() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getRepeat, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getRepeat();
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Returns the string the service writes after the header; setSessionInfo sends a
             * string under its own code.
             */
            @Override
            public String getSessionInfo() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getSessionInfo, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getSessionInfo();
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Token only in the request; the int result follows the exception header.
             */
            @Override
            public int getShuffle() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getShuffle, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getShuffle();
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Same string reply shape as currentPlayTitle, sent under TRANSACTION_getTrackInfo.
             */
            @Override
            public String getTrackInfo() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_getTrackInfo, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().getTrackInfo();
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The Stub sends 1 or 0, and any nonzero value is read as true.
             */
            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    boolean result = false;
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_isPlaying, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().isPlaying();
                    parcel2.readException();
                    if (parcel2.readInt() != 0)
                        result = true;
                    return result;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The int argument follows the token; the Stub reads it back with readInt before
             * calling next.
             */
            @Override
            public void next(int value) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeInt(value);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_next, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().next(value);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Token only, no reply payload beyond the exception header, like play, stop and prev.
             */
            @Override
            public void pause() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_pause, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().pause();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * A separate transaction from both pause and play, so the service decides what this
             * call does on its own.
             */
            @Override
            public void pause_play() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_pause_play, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().pause_play();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_play, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().play();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Reads a long to match the Stub's writeLong for the position result.
             */
            @Override
            public long position() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_position, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().position();
                    parcel2.readException();
                    return parcel2.readLong();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public void prev() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_prev, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().prev();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The position travels as a long, and the long returned by the service is read back
             * after the exception header.
             */
            @Override
            public long seek(long position) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeLong(position);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_seek, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().seek(position);
                    parcel2.readException();
                    return parcel2.readLong();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The quality int follows the token; getAudioQuality reads the setting back through
             * its own transaction.
             */
            @Override
            public void setAudioQuality(int quality) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeInt(quality);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_setAudioQuality, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().setAudioQuality(quality);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public void setFavorite() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_setFavorite, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().setFavorite();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Writes the list, then the three ints; this order has to stay in step with the reads
             * in the Stub's TRANSACTION_setOpenPlayList case.
             */
            @Override
            public void setOpenPlayList(List<QobuzTrack> list, int arg1, int arg2, int arg3) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    // writeTypedList writes -1 for a null list, so a null argument is sent as null
                    // rather than failing here.
                    parcel1.writeTypedList(list);
                    parcel1.writeInt(arg1);
                    parcel1.writeInt(arg2);
                    parcel1.writeInt(arg3);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_setOpenPlayList, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        // The fallback receives the same list reference and ints the caller
                        // passed, not values read back from the parcel.
                        IQobuzMediaPlayService.Stub.getDefaultImpl().setOpenPlayList(list, arg1, arg2, arg3);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Both ints are written in parameter order, and the Stub passes them back in that same
             * order.
             */
            @Override
            public void setOpenPlayPosition(int arg1, int arg2) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeInt(arg1);
                    parcel1.writeInt(arg2);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_setOpenPlayPosition, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().setOpenPlayPosition(arg1, arg2);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * One int after the token; the reply holds only the exception header.
             */
            @Override
            public void setRepeat(int repeat) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeInt(repeat);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_setRepeat, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().setRepeat(repeat);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * writeString accepts null, so a null session string is sent and reaches the
             * implementation as null.
             */
            @Override
            public void setSessionInfo(String sessionInfo) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeString(sessionInfo);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_setSessionInfo, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().setSessionInfo(sessionInfo);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * The shuffle int follows the token; getShuffle returns the current value through its
             * own code.
             */
            @Override
            public void setShuffle(int shuffle) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    parcel1.writeInt(shuffle);
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_setShuffle, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().setShuffle(shuffle);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Token only; like every void method here it still reads the reply header so a
             * service-side exception surfaces to the caller.
             */
            @Override
            public void stop() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_stop, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null) {
                        IQobuzMediaPlayService.Stub.getDefaultImpl().stop();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            /**
             * Token out, one int back after the header.
             */
            @Override
            public int toggleRepeat() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.renmeren.roseqobuz.IQobuzMediaPlayService");
                    boolean handled = this.mRemote.transact(IQobuzMediaPlayService.Stub.TRANSACTION_toggleRepeat, parcel1, parcel2, 0);
                    if (!handled && IQobuzMediaPlayService.Stub.getDefaultImpl() != null)
                        return IQobuzMediaPlayService.Stub.getDefaultImpl().toggleRepeat();
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }

    /**
     * Implementation that does nothing: void methods have empty bodies and the rest return 0, 0L,
     * false or null. Registered through Stub.setDefaultImpl, it makes unhandled transactions
     * return these neutral values to Proxy callers.
     */
    class Default implements IQobuzMediaPlayService {
        public void addPlayList(QobuzTrack track) throws RemoteException {
        }

        /**
         * Returns null because no Binder stands behind this object.
         */
        public IBinder asBinder() {
            return null;
        }

        public int currentPlayPosition() throws RemoteException {
            return 0;
        }

        public String currentPlayTitle() throws RemoteException {
            return null;
        }

        /**
         * Always false, so callers treat a fallback deletion as not having happened.
         */
        public boolean deletePlayItem(String item) throws RemoteException {
            return false;
        }

        public long duration() throws RemoteException {
            return 0L;
        }

        public int getAudioQuality() throws RemoteException {
            return 0;
        }

        public int getBuf() throws RemoteException {
            return 0;
        }

        /**
         * Returns null, the same value a Proxy caller gets when the service has no current track.
         */
        public QobuzTrack getCurrentPlay() throws RemoteException {
            return null;
        }

        public int getFavCnt() throws RemoteException {
            return 0;
        }

        public void getFavorite() throws RemoteException {
        }

        /**
         * Returns null rather than an empty list, so code using Default as a fallback must handle
         * null.
         */
        public List<QobuzTrack> getPlayList() throws RemoteException {
            return null;
        }

        public String getPlayListPath() throws RemoteException {
            return null;
        }

        public String getQobuzDownloadInfo
                () throws RemoteException {
            return null;
        }

        public int getRepeat() throws RemoteException {
            return 0;
        }

        public String getSessionInfo() throws RemoteException {
            return null;
        }

        public int getShuffle() throws RemoteException {
            return 0;
        }

        public String getTrackInfo() throws RemoteException {
            return null;
        }

        /**
         * Always false, so a fallback reports that nothing is playing.
         */
        public boolean isPlaying() throws RemoteException {
            return false;
        }

        public void next(int value) throws RemoteException {
        }

        public void pause() throws RemoteException {
        }

        public void pause_play() throws RemoteException {
        }

        public void play() throws RemoteException {
        }

        public long position() throws RemoteException {
            return 0L;
        }

        public void prev() throws RemoteException {
        }

        /**
         * Returns 0 whatever position was requested.
         */
        public long seek(long position) throws RemoteException {
            return 0L;
        }

        public void setAudioQuality(int quality) throws RemoteException {
        }

        public void setFavorite() throws RemoteException {
        }

        public void setOpenPlayList(List<QobuzTrack> list, int arg1, int arg2, int arg3) throws RemoteException {
        }

        public void setOpenPlayPosition(int arg1, int arg2) throws RemoteException {
        }

        public void setRepeat(int repeat) throws RemoteException {
        }

        public void setSessionInfo(String sessionInfo) throws RemoteException {
        }

        public void setShuffle(int shuffle) throws RemoteException {
        }

        public void stop() throws RemoteException {
        }

        /**
         * Returns 0 without changing anything, unlike a service-side implementation that may keep
         * state between calls.
         */
        public int toggleRepeat() throws RemoteException {
            return 0;
        }
    }
}
