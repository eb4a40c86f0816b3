package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

/**
 * Latest app version: version code, notes and download address.
 */
public class VersionBean implements Serializable {

    private int versions;
    private String remark;
    private String apkUrl;

    public int getVersions() {
        return versions;
    }

    public String getRemark() {
        return remark;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
