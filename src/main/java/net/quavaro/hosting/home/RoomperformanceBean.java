/*
 * Holds a tally time and three name/number pairs as public string fields.
 */
package net.quavaro.hosting.home;

public class RoomperformanceBean {
	public String tallytime;
    public String nameone;
    public String numberone;
    public String nametwo;
    public String numbertwo;
    public String namethree;
    public String numberthree;
}
