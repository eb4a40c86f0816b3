/*
 * Read-only page data with two nested list types, invite tasks and invited users. Every type is
 * Serializable, so the whole page can go through Java serialization, and each list is null when
 * absent.
 */
package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * The user's invite page: code, share links, invite tasks and invited users.
 */
public class MyInviteBean implements Serializable {

    private String invitCode;
    private String shareUrl;
    private String shareQr;
    /**
     * An int count held apart from the invits list; nothing here keeps it equal to that list's
     * size.
     */
    private int invitNum;
    private List<TaskBean> task;
    private List<InvitsBean> invits;

    public String getInvitCode() {
        return invitCode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareQr() {
        return shareQr;
    }

    public int getInvitNum() {
        return invitNum;
    }

    public List<TaskBean> getTask() {
        return task;
    }

    public List<InvitsBean> getInvits() {
        return invits;
    }

    /**
     * An invited user.
     */
    public static class InvitsBean implements Serializable {

        private String phone;
        private String nickName;
        private String headImageUrl;

        public String getPhone() {
            return phone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }
    }

    /**
     * An invite task: invite num users to get peas; status 0 open, 1 reached, 2 received.
     */
    public static class TaskBean implements Serializable {

        private String id;
        /**
         * num and peas are Strings, so comparing num with invitNum needs parsing; num "3" and
         * invitNum 3 match only after conversion.
         */
        private String num;
        private String peas;
        /**
         * An unset status stays 0, which reads as open.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getPeas() {
            return peas;
        }

        public int getStatus() {
            return status;
        }
    }
}
