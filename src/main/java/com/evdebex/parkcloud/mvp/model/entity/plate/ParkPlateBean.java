/*
 * Serializable holder for one record made of int puid, paid and ppNum, double latitude and
 * longitude, String address, puName, paName and puPhone, and a list of nested PpListBean entries.
 * Every field is reached only through a getter and setter pair that stores or returns the value
 * unchanged, with no checks or conversions. Each PpListBean holds its own ppid, ppName, type,
 * status, isDiscount and a start and end time, plus a public check flag.
 */
package com.evdebex.parkcloud.mvp.model.entity.plate;

import java.io.Serializable;
import java.util.List;

public class ParkPlateBean implements Serializable {

    private String address;
    private int puid;
    private String puName;
    private String paName;
    private double latitude;
    private int paid;
    /**
     * ppNum is stored on its own; nothing here derives it from ppList, so this count and
     * ppList.size() can differ.
     */
    private int ppNum;
    private double longitude;
    /**
     * Stays null until setPpList is called; the getter returns the very list that was set, so
     * changes made through either reference show in both.
     */
    private List<PpListBean> ppList;
    private String puPhone;

    public String getPuPhone() {
        return puPhone;
    }

    public void setPuPhone(String puPhone) {
        this.puPhone = puPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPuid() {
        return puid;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    public String getPuName() {
        return puName;
    }

    public void setPuName(String puName) {
        this.puName = puName;
    }

    public String getPaName() {
        return paName;
    }

    public void setPaName(String paName) {
        this.paName = paName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getPpNum() {
        return ppNum;
    }

    public void setPpNum(int ppNum) {
        this.ppNum = ppNum;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<PpListBean> getPpList() {
        return ppList;
    }

    public void setPpList(List<PpListBean> ppList) {
        this.ppList = ppList;
    }

    /**
     * Static nested, so entries can be built without an outer ParkPlateBean; it is Serializable so
     * that the entries held in ppList can be serialized along with the outer bean.
     */
    public static class PpListBean implements Serializable {
        /**
         * ppName : A2区
         * isDiscount : 0
         * type : 1
         * ppid : 1
         * status : 0
         */

        private String ppName;
        private int isDiscount;
        private int type;
        /**
         * startTime and endTime are kept as raw Strings; no parsing or start-before-end check
         * happens here.
         */
        private String startTime;
        private String endTime;
        private int ppid;
        private int status;
        /**
         * Public field with no accessor, read and written directly by callers; as a boolean it
         * starts false for every new entry.
         */
        public boolean check;

        public String getPpName() {
            return ppName;
        }

        public void setPpName(String ppName) {
            this.ppName = ppName;
        }
        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
        public int getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(int isDiscount) {
            this.isDiscount = isDiscount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPpid() {
            return ppid;
        }

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
