/*
 * Reply that carries, alongside the common status fields, one object each for medical, library and
 * transport-card binding information. Each is a single object despite the Map suffix on its field
 * name. Any of them stays null if its setter is never called.
 */
package com.selbelix.paymd.bean;

public class UserCollectionInfoResult extends Result {

    /**
     * 医疗绑定信息
     */
    private MedicalCollectionInfo medicalCollectionInfoMap;

    /**
     * 图书绑定信息
     */
    private LibCollectionInfo libCollectionInfoMap;

    /**
     * 交通卡信息
     */
    private BusCardCollectionInfo busCardCollectionInfoMap;

    /**
     * These accessors only store and return references, so a missing section comes back null and
     * must be checked before its contents are read.
     */
    public LibCollectionInfo getLibCollectionInfoMap() {
        return libCollectionInfoMap;
    }

    public MedicalCollectionInfo getMedicalCollectionInfoMap() {
        return medicalCollectionInfoMap;
    }

    public BusCardCollectionInfo getBusCardCollectionInfoMap() {
        return busCardCollectionInfoMap;
    }

    public void setLibCollectionInfoMap(LibCollectionInfo libCollectionInfoMap) {
        this.libCollectionInfoMap = libCollectionInfoMap;
    }

    public void setMedicalCollectionInfoMap(MedicalCollectionInfo medicalCollectionInfoMap) {
        this.medicalCollectionInfoMap = medicalCollectionInfoMap;
    }

    public void setBusCardCollectionInfoMap(BusCardCollectionInfo busCardCollectionInfoMap) {
        this.busCardCollectionInfoMap = busCardCollectionInfoMap;
    }
}
