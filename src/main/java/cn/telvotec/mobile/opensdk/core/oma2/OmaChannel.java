/*
 * Two static helpers over SIMeIDClient, each running one client call and recording the outcome in
 * a StringResult. isOmaAvailable asks the client to transmit into a ChannelHolder, then checks its
 * channel list for CH_OMA. releaseChannel releases through the client and returns its code. On any
 * code other than RC_00, both store client.getVersion() in stringResult.data; on success they
 * store an empty string.
 */
package cn.telvotec.mobile.opensdk.core.oma2;

import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDClient;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDResultCode;
import cn.telvotec.mobile.opensdk.defines.SIMeIDChannel;
import cn.telvotec.mobile.opensdk.defines.ChannelHolder;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

public class OmaChannel {

    /**
     * oma channel 是否可用
     *
     * @return true / false
     */
    public static boolean isOmaAvailable(SIMeIDClient client, StringResult stringResult) {
        boolean omaAvailable = false;

        ChannelHolder ch = new ChannelHolder();

        // ch.channels is read only after this call returns RC_00. On failure the channel list is
        // not inspected and false is returned.
        long result = client.transmit(ch);

        if (result != SIMeIDResultCode.RC_00.getIndex()) {
            String versionNo = client.getVersion();

            Logger.debug("omaAvailable - error = " + versionNo);
            stringResult.data = versionNo;
        } else {
            stringResult.data = "";

            if (-1 != ch.channels.indexOf(SIMeIDChannel.CH_OMA)) {
                // oma channel found
                omaAvailable = true;
            }
        }

        return omaAvailable;
    }

    /**
     * Returns the client's release code as is; only RC_00 counts as success.
     */
    public static long releaseChannel(SIMeIDClient client, StringResult stringResult) {
        long returnCode;

        returnCode = client.release();

        if (returnCode != SIMeIDResultCode.RC_00.getIndex()) {
            Logger.debug("releaseChannel failed: " + client.getVersion());
            // getVersion is called a second time here, after the debug line, to fill the result.
            stringResult.data = client.getVersion();
        } else {
            Logger.debug("releaseChannel OK");
            stringResult.data = "";
            returnCode = SIMeIDResultCode.RC_00.getIndex();
        }

        return returnCode;
    }
}
