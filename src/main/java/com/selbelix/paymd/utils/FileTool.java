/*
 * Uploads one stream to an FTP server with Apache Commons Net and reports whether it was stored.
 * uploadFile connects, switches to active mode, logs in and selects binary transfer, then stops if
 * the last reply is not a positive completion. Next it enters path and stores filename. The
 * finally block closes input whenever it is non-null and disconnects, so the caller must not reuse
 * the stream.
 */
package com.selbelix.paymd.utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FileTool {

    public static boolean uploadFile(String url, int port, String username, String password, String path, String filename, InputStream input){
        boolean success = false;
        FTPClient ftp = new FTPClient();
        try {
            int reply;
            ftp.connect(url,port);
            ftp.enterLocalActiveMode();//主动模式
            ftp.login(username, password);
            ftp.setBufferSize(1024);
            // Binary mode sends the bytes unchanged; ASCII mode could rewrite line endings in the
            // file.
            ftp.setFileType(ftp.BINARY_FILE_TYPE);
            reply = ftp.getReplyCode();
            if(!FTPReply.isPositiveCompletion(reply)){
                ftp.disconnect();
                return success;
            }
            // The && short-circuits: if path cannot be entered, nothing is stored and the method
            // returns false.
            boolean stored = ftp.changeWorkingDirectory(path) && ftp.storeFile(filename, input);
            int s = ftp.getReplyCode();
            String mesg = ftp.getReplyString();
            LogUtil.log("头像上传",s+mesg);
            ftp.logout();
            success = stored;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(ftp.isConnected()){
                try {
                    ftp.disconnect();
                } catch (IOException e) {
                    return success;
                }
            }
        }
        return success;
    }
}
