package app.log.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The bound log service's interface (as AIDL would generate it): addLog takes one log event as
 * JSON. LogServiceStub is the service side; asInterface gives the caller side of a binder.
 */
public interface LogService extends IInterface {
    void addLog(String log) throws RemoteException;

    abstract class LogServiceStub extends Binder implements LogService {
        private static final String DESCRIPTOR = "app.log.service.LogService";
        static final int TRANSACTION_addLog = IBinder.FIRST_CALL_TRANSACTION;

        public LogServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LogService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LogService) {
                return (LogService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_addLog) {
                data.enforceInterface(DESCRIPTOR);
                addLog(data.readString());
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements LogService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addLog(String log) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(log);
                    remote.transact(TRANSACTION_addLog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
