package app.support.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback contract for sending a result code and an optional Bundle across a Binder boundary.
 */
public interface IResultReceiver extends IInterface {

    abstract class Stub extends Binder implements IResultReceiver {
        /**
         * Both sides must use this exact descriptor, because enforceInterface rejects any call
         * whose token differs.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        public static final int TRANSACTION_onReceiveResult = 1;


        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object itself when it lives in this
         * process. Otherwise it wraps the binder in a Proxy.
         */
        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IResultReceiver)) {
                return (IResultReceiver) queryLocalInterface;
            }
            return new Proxy(binder);
        }


        public static IResultReceiver getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once. A null argument or a second call leaves it unchanged
         * and returns false.
         */
        public static boolean setDefaultImpl(IResultReceiver iResultReceiver) {
            if (Proxy.sDefaultImpl != null || iResultReceiver == null) {
                return false;
            }
            Proxy.sDefaultImpl = iResultReceiver;
            return true;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onReceiveResult) {
                // This code is answered by writing the descriptor into the reply. Any other code
                // except 1 goes to Binder's default handling.
                if (code == 1598968902) {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // The read order must mirror the Proxy's write order: the result code, then a flag
            // where non-zero means a Bundle follows, then the Bundle.
            onReceiveResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements IResultReceiver {
            public static IResultReceiver sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // The token must equal DESCRIPTOR, or the receiving Stub rejects the call.
                    obtain.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    obtain.writeInt(resultCode);
                    if (resultData != null) {
                        obtain.writeInt(1);
                        resultData.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // No reply parcel is passed, so nothing is read back. If transact returns
                    // false and a fallback is set, the result goes to that fallback instead.
                    if (mRemote.transact(1, obtain, null, TRANSACTION_onReceiveResult) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onReceiveResult(resultCode, resultData);
                } finally {
                    // The parcel is recycled even when transact throws.
                    obtain.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return "android.support.v4.os.IResultReceiver";
            }
        }

    }

    /**
     * The bundle may be null; the Proxy and Stub carry that as a zero flag.
     */
    void onReceiveResult(int i, Bundle bundle) throws RemoteException;

    /**
     * A no-op receiver with no backing binder.
     */
    class DefaultImpl implements IResultReceiver {

        @Override
        public void onReceiveResult(int i, Bundle bundle) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

    }
}
