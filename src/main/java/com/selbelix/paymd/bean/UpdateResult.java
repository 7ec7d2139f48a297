/*
 * Reply to a version check. On top of the common fields it holds the new version name and code, a
 * release date, a description, a download URL, a market code and name, and a force flag. Every
 * value is a String, so comparing versions or reading isForce as a boolean is left to the caller.
 */
package com.selbelix.paymd.bean;

public class UpdateResult extends Result {
    private String description;
    /**
     * A text flag; this class fixes no values for it and never turns it into a boolean.
     */
    private String isForce;
    private String marketCode;
    private String marketName;
    private String newVersion;
    /**
     * Kept as text alongside newVersion. Parse it before comparing, since string order puts "10"
     * before "9".
     */
    private String newVersionCode;
    private String updateUrl;
    private String versionDate;

    public String getIsForce() {
        return isForce;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public String getDescription() {
        return description;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }
}
