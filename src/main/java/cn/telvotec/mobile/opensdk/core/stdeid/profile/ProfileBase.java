/*
 * The shared shape of a card file layout: eleven FileEntry lists and four single attribute
 * entries, each filled in by a subclass constructor, plus a currentIndex that both subclasses set
 * to -1.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.profile;

import cn.telvotec.mobile.opensdk.core.stdeid.internal.FileEntry;

import java.util.ArrayList;

public abstract class ProfileBase {
    public ArrayList<FileEntry> group1;
    public ArrayList<FileEntry> group10;
    public ArrayList<FileEntry> group11;
    public ArrayList<FileEntry> group2;
    public ArrayList<FileEntry> group3;
    public ArrayList<FileEntry> group4;
    public ArrayList<FileEntry> group5;
    public ArrayList<FileEntry> group6;
    public ArrayList<FileEntry> group7;
    public ArrayList<FileEntry> group8;
    public ArrayList<FileEntry> group9;
    public int currentIndex;
    public FileEntry sizeAttr;
    public FileEntry typeAttr;
    public FileEntry flagAttr;
    public FileEntry aidAttr;
}
