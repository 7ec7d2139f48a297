/*
 * Plain mutable pair of a card file ID and its length.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

/**
 * 卡内文件：文件ID和长度
 */
public class FileEntry {
    public int fileId;
    public int length;
}
