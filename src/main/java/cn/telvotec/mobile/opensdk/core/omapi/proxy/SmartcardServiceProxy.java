/*
 * Wraps the smartcard service and hides two signature differences between service classes.
 * getReader prefers getReader2 when the runtime class declares it, and getReaders prefers the
 * no-argument getReaders when it is declared.
 */
package cn.telvotec.mobile.opensdk.core.omapi.proxy;

import java.lang.reflect.Method;

import org.simalliance.openmobileapi.service.ISmartcardService;
import org.simalliance.openmobileapi.service.ISmartcardServiceReader;
import org.simalliance.openmobileapi.service.SmartcardError;

public class SmartcardServiceProxy extends ProxyInvocationHandler {
    private SmartcardServiceApi api = null;

    public SmartcardServiceProxy(ISmartcardService service) {
        api = (SmartcardServiceApi) createProxy(SmartcardServiceApi.class, service.getClass(), service);
    }

    /**
     * isTwo becomes true when the runtime class itself declares a two-parameter getReader2; e.g. a
     * class with getReader2(String, SmartcardError) routes to getReader2, and one without it
     * routes to getReader.
     */
    public ISmartcardServiceReader getReader(String name, SmartcardError error) {
        boolean isTwo = false;
        try {
            Method[] by_method = this.target.getClass().getDeclaredMethods();
            for (Method method : by_method) {
                if (method.getName().equals("getReader2")) {
                    if (method.getParameterTypes() == null) {
                        isTwo = true;
                        continue;
                    }
                    if (method.getParameterTypes().length != 2) {
                        continue;
                    }
                    isTwo = true;
                }
            }
        } catch (Exception e) {

        }

        // If the scan throws, isTwo stays false and the call falls back to getReader.
        if (isTwo) {
            return api.getReader2(name, error);
        } else {
            return api.getReader(name, error);
        }
    }

    /**
     * Here isTwo marks a declared no-argument getReaders, which wins even if
     * getReaders(SmartcardError) is declared too; otherwise the form that takes an error is
     * called.
     */
    public String[] getReaders(SmartcardError error) {
        boolean isTwo = false;
        try {
            Method[] by_method = this.target.getClass().getDeclaredMethods();
            for (Method method : by_method) {
                if (method.getName().equals("getReaders")) {
                    if (method.getParameterTypes() == null) {
                        isTwo = true;
                        continue;
                    }
                    if (method.getParameterTypes().length != 0) {
                        continue;
                    }
                    isTwo = true;
                }
            }
        } catch (Exception e) {

        }

        if (isTwo) {
            return api.getReaders();
        } else {
            return api.getReaders(error);
        }
    }

    /**
     * Lists every variant that either path may forward; each one resolves only against a target
     * method with the same name and exact parameter types.
     */
    public interface SmartcardServiceApi {
        ISmartcardServiceReader getReader(String name, SmartcardError error);

        ISmartcardServiceReader getReader2(String name, SmartcardError error);

        String[] getReaders(SmartcardError error);

        String[] getReaders();
    }
}
