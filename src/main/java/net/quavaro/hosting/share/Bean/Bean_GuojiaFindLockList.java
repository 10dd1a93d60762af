/*
 * Holds the lock list for one housing in two parts: a single HouseBean for the outer door and a
 * list of RoomBean, one per room. Each lock carries its own list of password entries. All values
 * are strings, including states, timestamps and room numbers, so callers compare them as text.
 * Nothing here loads, filters or checks data. Getters hand back the very objects and lists that
 * were set, so changes made through them change this bean. The Yunyou bean has the same shape,
 * minus locktype and remark.
 */
package net.quavaro.hosting.share.Bean;

import java.util.List;

/**
 * Guojia smart locks of one housing: the outer door lock (house) and one lock per room (room),
 * each with its list of passwords. Either part may be absent from the reply.
 */
public class Bean_GuojiaFindLockList {

    /**
     * A single object, unlike room, so an outer door has at most one lock here.
     */
    private HouseBean house;
    /**
     * One entry per room lock. The list keeps the order it was set in, and rooms are tied to
     * outer-lock passwords only through roomnum.
     */
    private List<RoomBean> room;

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public void setRoom(List<RoomBean> room) {
        this.room = room;
    }

    /**
     * The outer door lock; installstate "3" means installed.
     */
    public static class HouseBean {

        /**
         * Lock identifiers are kept as strings, so numeric-looking ids keep any leading zeros.
         */
        private String id;
        private String fkid;
        private String lockno;
        private String locktype;
        /**
         * Compared as text. A null value, when the reply lacks this key, matches no state code.
         */
        private String installstate;
        private String remark;
        /**
         * Passwords of the outer lock. Each entry names the room it serves, so one outer lock can
         * hold entries for many rooms.
         */
        private List<PwdlistBean> pwdlist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFkid() {
            return fkid;
        }

        public void setFkid(String fkid) {
            this.fkid = fkid;
        }

        public String getLockno() {
            return lockno;
        }

        public void setLockno(String lockno) {
            this.lockno = lockno;
        }

        public String getLocktype() {
            return locktype;
        }

        public void setLocktype(String locktype) {
            this.locktype = locktype;
        }

        public String getInstallstate() {
            return installstate;
        }

        public void setInstallstate(String installstate) {
            this.installstate = installstate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<PwdlistBean> getPwdlist() {
            return pwdlist;
        }

        public void setPwdlist(List<PwdlistBean> pwdlist) {
            this.pwdlist = pwdlist;
        }

        /**
         * One password of the outer lock, for the tenant of room roomnum; start and end are
         * timestamps as text.
         */
        public static class PwdlistBean {

            /**
             * This password's own id, separate from the lock record's id above.
             */
            private String id;
            private String status;
            /**
             * Links an outer-lock password to the RoomBean with the same roomnum. The match is by
             * string, so "01" and "1" do not match.
             */
            private String roomnum;
            /**
             * start and end stay as text; any ordering or expiry check needs them parsed first,
             * which this class never does.
             */
            private String start;
            private String end;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRoomnum() {
                return roomnum;
            }

            public void setRoomnum(String roomnum) {
                this.roomnum = roomnum;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }
    }

    /**
     * The lock of one room and its tenant's phone and id.
     */
    public static class RoomBean {

        /**
         * Same record fields as the house lock, plus roomnum, the tenant's phone and tenantsid,
         * and without remark.
         */
        private String id;
        private String fkid;
        private String roomnum;
        private String lockno;
        private String locktype;
        private String installstate;
        /**
         * phone and tenantsid are plain strings with no format check.
         */
        private String phone;
        private String tenantsid;
        /**
         * Room passwords use PwdlistBeanX, which lacks roomnum because the enclosing RoomBean
         * already fixes the room.
         */
        private List<PwdlistBeanX> pwdlist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFkid() {
            return fkid;
        }

        public void setFkid(String fkid) {
            this.fkid = fkid;
        }

        public String getRoomnum() {
            return roomnum;
        }

        public void setRoomnum(String roomnum) {
            this.roomnum = roomnum;
        }

        public String getLockno() {
            return lockno;
        }

        public void setLockno(String lockno) {
            this.lockno = lockno;
        }

        public String getLocktype() {
            return locktype;
        }

        public void setLocktype(String locktype) {
            this.locktype = locktype;
        }

        public String getInstallstate() {
            return installstate;
        }

        public void setInstallstate(String installstate) {
            this.installstate = installstate;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTenantsid() {
            return tenantsid;
        }

        public void setTenantsid(String tenantsid) {
            this.tenantsid = tenantsid;
        }

        public List<PwdlistBeanX> getPwdlist() {
            return pwdlist;
        }

        public void setPwdlist(List<PwdlistBeanX> pwdlist) {
            this.pwdlist = pwdlist;
        }

        /**
         * One password of a room lock; start and end are timestamps as text.
         */
        public static class PwdlistBeanX {

            /**
             * Same as the outer-lock password entry minus roomnum; status is a text code compared
             * with equals.
             */
            private String id;
            private String status;
            private String start;
            private String end;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }
    }
}
