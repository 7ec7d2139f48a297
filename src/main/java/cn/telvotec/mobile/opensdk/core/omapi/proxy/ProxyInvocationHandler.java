/*
 * Base class for the reflective proxies. createProxy records a target object and its class and
 * returns a dynamic proxy for a given interface. invoke forwards each interface call to the target
 * method that has the same name and parameter types.
 */
package cn.telvotec.mobile.opensdk.core.omapi.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import cn.telvotec.mobile.opensdk.core.common.Logger;

public class ProxyInvocationHandler implements InvocationHandler {
    private final static String TAG = ProxyInvocationHandler.class.getName();

    protected Object target = null;
    protected Class<?> targetClass = null;
    protected Class<?> interfaceType = null;

    protected Object createProxy(Class<?> type, Class<?> targetClass, Object target) {
        this.target = target;
        interfaceType = type;
        this.targetClass = targetClass;

        Object o = Proxy.newProxyInstance(interfaceType.getClassLoader(), new Class[]{interfaceType}, this);
        return o;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        String methodName = "";
        Method cMth = null;
        try {
            methodName = method.getName();
            Logger.debug("methodName:" + methodName);
            // getDeclaredMethod finds methods of any visibility, but only those declared on the
            // class itself; getMethod then covers public inherited methods.
            cMth = targetClass.getDeclaredMethod(methodName, method.getParameterTypes());
        } catch (Exception e) {
            try {
                methodName = method.getName();
                Logger.debug("methodName:" + methodName);
                cMth = targetClass.getMethod(methodName, method.getParameterTypes());
            } catch (Exception e1) {
                // The proxied interfaces declare no checked exceptions, so this Exception reaches
                // the proxy's caller wrapped in UndeclaredThrowableException.
                throw new Exception("proxy error." + e.toString());
            }
        }
        if (cMth == null) {
            throw new Exception("proxy error.");
        }
        // Allows calling non-public methods found by getDeclaredMethod.
        cMth.setAccessible(true);
        Object result;
        // Tests the interface method's modifiers; for instance methods the call goes to the stored
        // target.
        if (Modifier.isStatic(method.getModifiers())) {
            result = cMth.invoke(null, args);
        } else {
            // An exception thrown by the target arrives as an InvocationTargetException from
            // Method.invoke, and the proxy's caller sees it wrapped as well.
            result = cMth.invoke(target, args);
        }
        return result;
    }

}
