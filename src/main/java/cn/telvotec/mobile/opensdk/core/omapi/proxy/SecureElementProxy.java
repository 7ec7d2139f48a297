/*
 * Exposes any service object through the ServiceApi interface. openSession, closeSession, transmit
 * and listReaders are resolved by name and exact parameter types on the object's runtime class at
 * call time, so a missing or differently typed method fails only when it is called.
 */
package cn.telvotec.mobile.opensdk.core.omapi.proxy;

import org.simalliance.openmobileapi.service.ISmartcardServiceCallback;
import org.simalliance.openmobileapi.service.SmartcardError;

public class SecureElementProxy extends ProxyInvocationHandler {
    private ServiceApi api = null;

    public SecureElementProxy(Object target) {
        api = (ServiceApi) createProxy(ServiceApi.class, target.getClass(), target);
    }

    public ServiceApi getApi() {
        return api;
    }

    public interface ServiceApi {
        long openSession(String reader, byte[] selectResponse, ISmartcardServiceCallback callback,
                         SmartcardError error);

        void closeSession(long handle, SmartcardError error);

        byte[] transmit(long handle, byte[] command, SmartcardError error);

        String[] listReaders(SmartcardError error);
    }
}
