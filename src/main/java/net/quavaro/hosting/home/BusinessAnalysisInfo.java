/*
 * Public-field row holder; BusinessAnalysisAdapter reads channel, avgchannel, color and
 * integer-string nowcount.
 */
package net.quavaro.hosting.home;

public class BusinessAnalysisInfo {
    public String channel;
    public String num_people;
    public String avgchannel;

    public int number;
    public String name;
    public String color;
    public String nowcount;
    public String percentage;
}
