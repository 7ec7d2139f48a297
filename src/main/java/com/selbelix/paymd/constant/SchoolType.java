/*
 * Enumerates the supported schools, each with an int id, a display name and a scene-number string.
 * No lookup by id or scene is defined, so callers read these values from a constant.
 */
package com.selbelix.paymd.constant;

public enum SchoolType {

    WF_YZ(1, "潍坊一中", "scene015002"),
    WF_ZX(2, "潍坊中学", "scene015001");

    private String schoolName;
    private int schoolType;
    private String sceneNo;

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Ids are 1 and 2 but their scene numbers run the opposite way, so sorting by id and sorting
     * by sceneNo give different orders.
     */
    SchoolType(int schoolType, String schoolName, String sceneNo) {
        this.schoolName = schoolName;
        this.schoolType = schoolType;
        this.sceneNo = sceneNo;
    }
}
