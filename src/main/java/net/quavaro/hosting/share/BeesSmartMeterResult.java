/*
 * Plain holder for one meter reply: status strings, one shared-area meter and a list of per-room
 * meters.
 */
package net.quavaro.hosting.share;

import java.util.List;

public class BeesSmartMeterResult {

    public String status;
    public String msg;
    public String equipUserid;
    public String room_status;
    public String share_status;
    public BeesSmartmeterGongqu  elect_share;
    public List<BeesSmartmeterRoomInfo> elect_room;

}
