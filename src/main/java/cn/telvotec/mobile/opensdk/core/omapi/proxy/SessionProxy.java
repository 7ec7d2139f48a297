/*
 * Wraps a session and opens logical channels on it. It chooses between the four-argument and
 * three-argument openLogicalChannel according to what the session's runtime class declares.
 */
package cn.telvotec.mobile.opensdk.core.omapi.proxy;

import java.lang.reflect.Method;

import org.simalliance.openmobileapi.service.ISmartcardServiceCallback;
import org.simalliance.openmobileapi.service.ISmartcardServiceChannel;
import org.simalliance.openmobileapi.service.ISmartcardServiceSession;
import org.simalliance.openmobileapi.service.SmartcardError;

public class SessionProxy extends ProxyInvocationHandler {
    private SessionApi api = null;

    public SessionProxy(ISmartcardServiceSession session) {
        api = (SessionApi) createProxy(SessionApi.class, session.getClass(), session);
    }

    /**
     * Scans methods declared directly on the runtime class for an openLogicalChannel with four
     * parameters whose second is a primitive byte; openLogicalChannel(byte[], byte,
     * ISmartcardServiceCallback, SmartcardError) selects the four-argument call with p2 = 0, while
     * a class with only the three-parameter version leaves isFour false.
     */
    public ISmartcardServiceChannel openLogicalChannel(byte[] aid, ISmartcardServiceCallback callback,
                                                       SmartcardError error) {
        boolean isFour = false;
        try {
            Method[] by_method = this.target.getClass().getDeclaredMethods();
            for (Method method : by_method) {
                if (method.getName().equals("openLogicalChannel")) {
                    if (method.getParameterTypes() == null) {
                        continue;
                    }
                    if (method.getParameterTypes().length != 0) {
                        Class<?>[] byParms = method.getParameterTypes();
                        if (byParms.length == 4) {
                            if (byParms[1] == byte.class) {
                                isFour = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // If the scan throws, isFour stays false and the three-argument call is used.
        if (isFour) {
            return api.openLogicalChannel(aid, (byte) 0, callback, error);
        } else {
            return api.openLogicalChannel(aid, callback, error);
        }
    }

    /**
     * Both overloads are listed so the proxy can forward either one; only the one the target
     * actually has can succeed.
     */
    public interface SessionApi {
        ISmartcardServiceChannel openLogicalChannel(byte[] aid, byte p2, ISmartcardServiceCallback cb,
                                                    SmartcardError error);

        ISmartcardServiceChannel openLogicalChannel(byte[] aid, ISmartcardServiceCallback cb, SmartcardError error);
    }
}
