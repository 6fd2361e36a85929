package common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the P2P services (com.ralredor.p2p.P2PService / P2PServiceCompat), written
 * as the AIDL compiler would write it: Stub unmarshals each call and runs it on the service.
 */
public interface P2PAidl extends IInterface {

    void ping() throws RemoteException;

    void register(String s) throws RemoteException;

    String resolve(String url) throws RemoteException;

    void setTimeout(long timeout) throws RemoteException;

    void shutdown() throws RemoteException;

    abstract class Stub extends Binder implements P2PAidl {
        private static final String DESCRIPTOR = "common.P2PAidl";
        static final int TRANSACTION_ping = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_resolve = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setTimeout = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_shutdown = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ping:
                    data.enforceInterface(DESCRIPTOR);
                    ping();
                    break;
                case TRANSACTION_register:
                    data.enforceInterface(DESCRIPTOR);
                    register(data.readString());
                    break;
                case TRANSACTION_resolve:
                    data.enforceInterface(DESCRIPTOR);
                    String result = resolve(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_setTimeout:
                    data.enforceInterface(DESCRIPTOR);
                    setTimeout(data.readLong());
                    break;
                case TRANSACTION_shutdown:
                    data.enforceInterface(DESCRIPTOR);
                    shutdown();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }
}
