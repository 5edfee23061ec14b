/*
 * Carries one app version record: old and new version text, platform, package size, title, release
 * note, download address, an enable flag and an id. Versions are plain strings that nothing here
 * compares, so any check that newVersion is later than oldVersion is made by callers.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class VersionMsg implements Serializable {
    private String newVersion;
    /**
     * Package size is text, so the type implies no unit or number.
     */
    private String  packageSize;
    private String  platform;
    private String releaseNote;
    /**
     * enable and id are ints that read 0 when never set, so a missing value looks the same as a
     * real 0.
     */
    private int enable;
    private int id;
    private String title;
    private String downloadUrl;
    private String oldVersion;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getEnable() {
        return enable;
    }

    public int getId() {
        return id;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getPlatform() {
        return platform;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getTitle() {
        return title;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
