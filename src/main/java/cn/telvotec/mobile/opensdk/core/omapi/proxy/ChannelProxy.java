/*
 * Wraps a service channel in a ChannelApi proxy. Its close, isClosed and transmit calls are
 * matched by name and exact parameter types against the channel's runtime class and invoked
 * reflectively.
 */
package cn.telvotec.mobile.opensdk.core.omapi.proxy;

import org.simalliance.openmobileapi.service.ISmartcardServiceChannel;
import org.simalliance.openmobileapi.service.SmartcardError;

public class ChannelProxy extends ProxyInvocationHandler {
    private ChannelApi api = null;

    public ChannelProxy(ISmartcardServiceChannel channel) {
        api = (ChannelApi) createProxy(ChannelApi.class, channel.getClass(), channel);
    }

    public ChannelApi getApi() {
        return api;
    }

    public interface ChannelApi {
        void close(SmartcardError error);

        boolean isClosed();

        byte[] transmit(byte[] command, SmartcardError error);
    }
}
