/*
 * One chart entry: its configid, kind, and the monthly data points plotted as bars.
 */
package net.quavaro.hosting.home;

import java.util.ArrayList;
import java.util.List;

public class FinancialAnalysisInfo {

    public String configid;
    public String title;
    public String color;
    public String unit;
    public String name;
    public String kind;
    public List<String> barlist=new ArrayList<>();
    public List<BarChatInfo> data=new ArrayList<>();

}
