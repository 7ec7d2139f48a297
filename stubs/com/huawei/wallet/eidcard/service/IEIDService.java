/*
 * Stand-in for the Huawei Wallet eID service interface (an AIDL of the Wallet app, not served).
 * Only an in-process binder is supported: Stub.asInterface returns the binder's local interface.
 */
package com.huawei.wallet.eidcard.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEIDService extends IInterface {

    SignResult2 getEidCard() throws RemoteException;

    SignResult2 encryptData(SignRequest request) throws RemoteException;

    SignResult2 decryptData(SignRequest request) throws RemoteException;

    SignResult2 sign(SignRequest request) throws RemoteException;

    SignResult2 verifySign(SignRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IEIDService {
        private static final String DESCRIPTOR = "com.huawei.wallet.eidcard.service.IEIDService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEIDService asInterface(IBinder binder) {
            return binder == null ? null : (IEIDService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
