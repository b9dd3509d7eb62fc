/*
 * Defines a binder interface that delivers a result code and an optional Bundle across processes.
 * Callers get an instance through Stub.asInterface. For a binder in the same process this is the
 * local object; for a remote binder it is a Proxy. Proxy writes the call into a one-way
 * transaction, and Stub.onTransact on the receiving side reads it back and passes it to the
 * subclass's onReceiveResult. A shared default implementation can stand in when a Proxy
 * transaction reports failure.
 */
package app.support.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    abstract class Stub extends Binder implements IResultReceiver {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both ends must carry the same value or the call is rejected with a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        public static final int TRANSACTION_onReceiveResult = 1;


        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface return this
            // object directly, so in-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local object that does not implement this interface falls through and gets a Proxy
            // like any remote binder.
            if (local != null && (local instanceof IResultReceiver)) {
                return (IResultReceiver) local;
            }
            return new Proxy(binder);
        }


        public static IResultReceiver getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IResultReceiver impl) {
            // Only the first non-null implementation is accepted; a null argument, or any call
            // after one is set, returns false and changes nothing.
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor, and any other unknown code is
            // left to Binder's default handling.
            if (code != TRANSACTION_onReceiveResult) {
                if (code == INTERFACE_TRANSACTION) {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Fields are read in the order Proxy writes them: the result code, a presence flag,
            // then the Bundle only when the flag is nonzero. For example, a Proxy call with (5,
            // null) sends the ints 5 and 0, which arrive here as onReceiveResult(5, null).
            onReceiveResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements IResultReceiver {
            public static IResultReceiver sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY means the caller does not wait and no reply parcel is needed.
                    // The default implementation runs only when transact returns false and one has
                    // been set.
                    if (mRemote.transact(TRANSACTION_onReceiveResult, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onReceiveResult(resultCode, resultData);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when writeToParcel
                    // or transact throws.
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

    }

    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

    class DefaultImpl implements IResultReceiver {

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }
}
