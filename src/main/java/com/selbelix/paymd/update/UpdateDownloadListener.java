package com.selbelix.paymd.update;

/**
 * Description: app下载回调
 */

public interface UpdateDownloadListener {

    /**
     * 下载开始时回调
     */
    void onStarted();

    /**
     * 下载进度回调
     *
     * @param progress
     * @param downloadUrl
     **/
    void onProgressChanged(int progress, String downloadUrl);

    /**
     * 下载完成时回调
     *
     * @param completeSize 文件大小
     * @param downloadUrl  文件下载路径
     */
    void onFinished(float completeSize, String downloadUrl);

    /**
     * 下载失败时回调
     *
     **/
    void onFailure();
}
