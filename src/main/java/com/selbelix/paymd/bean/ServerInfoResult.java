/*
 * Extends the common reply with a server's host, port, user name and password, plus a file path
 * and a file class. Every value is kept as text, so serverPort is neither parsed nor range-checked
 * here.
 */
package com.selbelix.paymd.bean;

public class ServerInfoResult extends Result {

    private String serverIp;

    private String serverPort;

    private String serverUserName;

    private String serverPwd;

    private String filePath;

    private String fileClass;

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerUserName() {
        return serverUserName;
    }

    public String getServerPwd() {
        return serverPwd;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileClass() {
        return fileClass;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerUserName(String serverUserName) {
        this.serverUserName = serverUserName;
    }

    public void setServerPwd(String serverPwd) {
        this.serverPwd = serverPwd;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileClass(String fileClass) {
        this.fileClass = fileClass;
    }

    /**
     * Lists only the six fields declared in this class, so the inherited status, journal and error
     * fields do not appear. The password is printed exactly as stored.
     */
    @Override
    public String toString() {
        return "ServerInfoResult{" +
                "serverIp='" + serverIp + '\'' +
                ", serverPort='" + serverPort + '\'' +
                ", serverUserName='" + serverUserName + '\'' +
                ", serverPwd='" + serverPwd + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileClass='" + fileClass + '\'' +
                '}';
    }
}
