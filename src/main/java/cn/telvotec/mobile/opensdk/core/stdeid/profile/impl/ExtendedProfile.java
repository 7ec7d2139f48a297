/*
 * Builds the extended file layout by hand in the constructor: four attribute entries (size
 * 4094/24, type 4093/2, flag 4095/360, AID 12289/1) and eleven groups of fileId/length entries.
 * Compared with StandardProfile, the flag entry is longer, groups 2 and 3 end with 53490 and
 * 53491, groups 9 to 11 use their own ids 4625 to 4627, and groups 9 and 11 each get a second
 * entry. Each group list is created just before its first entry is added, and an entry's index
 * within a list follows the order of the add calls, not the group number.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.profile.impl;

import cn.telvotec.mobile.opensdk.core.stdeid.internal.FileEntry;
import cn.telvotec.mobile.opensdk.core.stdeid.profile.ProfileBase;

import java.util.ArrayList;

public class ExtendedProfile extends ProfileBase {
    public ExtendedProfile() {
        this.currentIndex = -1;
        this.sizeAttr = new FileEntry();
        this.sizeAttr.length = 24;
        this.sizeAttr.fileId = 4094;
        this.typeAttr = new FileEntry();
        this.typeAttr.fileId = 4093;
        this.typeAttr.length = 2;
        this.flagAttr = new FileEntry();
        this.flagAttr.fileId = 4095;
        // 360 bytes here, where StandardProfile uses 240; this is the only attribute whose values
        // differ between the two profiles.
        this.flagAttr.length = 360;
        this.aidAttr = new FileEntry();
        this.aidAttr.fileId = 12289;
        this.aidAttr.length = 1;
        FileEntry object = new FileEntry();
        this.group1 = new ArrayList();
        object = new FileEntry();
        object.fileId = 4113;
        object.length = 1000;
        this.group1.add(object);
        object = new FileEntry();
        this.group2 = new ArrayList();
        object.fileId = 4114;
        object.length = 332;
        this.group2.add(object);
        object = new FileEntry();
        this.group3 = new ArrayList();
        object.fileId = 4115;
        object.length = 143;
        this.group3.add(object);
        object = new FileEntry();
        this.group4 = new ArrayList();
        object.fileId = 4881;
        object.length = 1000;
        this.group4.add(object);
        object = new FileEntry();
        this.group5 = new ArrayList();
        object.fileId = 4882;
        object.length = 412;
        this.group5.add(object);
        object = new FileEntry();
        this.group6 = new ArrayList();
        object.fileId = 4883;
        object.length = 175;
        this.group6.add(object);
        object = new FileEntry();
        this.group7 = new ArrayList();
        object.fileId = 8657;
        object.length = 1100;
        this.group7.add(object);
        object = new FileEntry();
        this.group8 = new ArrayList();
        object.fileId = 8659;
        object.length = 268;
        this.group8.add(object);
        // The second entries of group2 and group3 are added only after group8 is built, so they
        // sit at index 1 behind 4114 and 4115.
        object = new FileEntry();
        object.fileId = 53490;
        object.length = 657;
        this.group2.add(object);
        object = new FileEntry();
        object.fileId = 53491;
        object.length = 282;
        this.group3.add(object);
        object = new FileEntry();
        this.group9 = new ArrayList();
        object.fileId = 4625;
        object.length = 1000;
        this.group9.add(object);
        // group10 keeps a single entry (4626, length 34); every other group from 7 to 11 except
        // this one ends up with two.
        object = new FileEntry();
        this.group10 = new ArrayList();
        object.fileId = 4626;
        object.length = 34;
        this.group10.add(object);
        object = new FileEntry();
        this.group11 = new ArrayList();
        object.fileId = 4627;
        object.length = 66;
        this.group11.add(object);
        // group7 and group8 get their second entries here, with the same lengths as their first
        // entries: 1100 and 268.
        object = new FileEntry();
        object.fileId = 8689;
        object.length = 1100;
        this.group7.add(object);
        object = new FileEntry();
        object.fileId = 8691;
        object.length = 268;
        this.group8.add(object);
        // These second entries make group9 [4625/1000, 8945/650] and group11 [4627/66, 8947/66].
        object = new FileEntry();
        object.fileId = 8945;
        object.length = 650;
        this.group9.add(object);
        object = new FileEntry();
        object.fileId = 8947;
        object.length = 66;
        this.group11.add(object);
    }
}
