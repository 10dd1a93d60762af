/*
 * Public-field holder for business analysis data: seven lists, each starting empty rather than
 * null, and nine summary figures kept as strings. channeljson holds the BusinessAnalysisInfo rows
 * that BusinessAnalysisAdapter displays.
 */
package net.quavaro.hosting.home;

import java.util.ArrayList;
import java.util.List;

public class BusinessResult {

    public List<VacantBreachInfo> vacantbreach = new ArrayList<>();
    public List<VacantBreachInfo> landlordjson = new ArrayList<>();
    public List<BusinessAnalysisInfo> channeljson = new ArrayList<>();
    public List<RoomperformanceBean> Roomperformance = new ArrayList<>();
    public List<HousingperformanceBean> housingperformance = new ArrayList<>();
    public List<GethousingstoreBean> gethousingstore = new ArrayList<>();
    public List<GetroomstoreBean> getroomstore = new ArrayList<>();

    /**
     * These figures are strings, so any arithmetic on them needs parsing first.
     */
    public String c_houseprice;
    public String c_joePrice1;
    public String c_margin;
    public String c_meitao;
    public String c_vagrentsMoneyShow;//空置租金
    public String h_joePriceShow;//日租金占比
    public String h_rentsMoneyShow;//在租租金
    public String h_avg;//平均租龄
    public String h_rentdifference;//渠道价差占比

}
