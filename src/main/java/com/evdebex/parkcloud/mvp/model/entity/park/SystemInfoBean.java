package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;

/**
 * System information: the hotline and a text; as a start-up advert, its name and page address.
 */
public class SystemInfoBean implements Serializable {

    private String sysHot;
    private String content;
    private String name;
    private String url;

    public String getSysHot() {
        return sysHot;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
