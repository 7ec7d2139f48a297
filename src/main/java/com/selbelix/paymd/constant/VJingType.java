/*
 * Maps integer codes 1 to 5 to document-type constants, each holding a code and a display name.
 * getVJingType scans values() in order and returns the first constant whose code matches, or null
 * when none does; for example, 4 gives PASSPORT.
 */
package com.selbelix.paymd.constant;

public enum VJingType {

    TAIWAN(1,"台湾通行证"),AOMEN(2,"港澳通行证(澳门)"),
    XIANGGANG(3,"港澳通行证(香港)"),PASSPORT(4,"出国护照"),
    GANGAO(5,"港澳通行证");

    private int content;

     private String name;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    VJingType(int cc, String na){
        this.content=cc;
        this.name=na;
    }



    public static VJingType getVJingType(int code) {
        for (VJingType vJingType : VJingType.values()) {
            if (vJingType.getContent() == code) return vJingType;
        }
        return null;
    }
}
