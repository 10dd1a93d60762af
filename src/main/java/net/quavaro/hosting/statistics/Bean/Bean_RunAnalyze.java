/*
 * Carries integer statistics in three groups split by field prefix: c_ fields, h_ fields under the
 * 托管 marker, and f_ fields under the 分期 marker. Each field has a plain getter and setter with no
 * validation or derived values. The groups share no state, so filling one group leaves the others
 * at their defaults. Fields and accessors are interleaved in the source, and that order has no
 * effect.
 */
package net.quavaro.hosting.statistics.Bean;

public class Bean_RunAnalyze {
    /**
     * Every field is a primitive int that defaults to 0, so a reader cannot tell an unset figure
     * from a real zero.
     */
    private int c_leaseterm;
    private int c_fenqiage;
    private  int c_margin;
    private  int c_rentdifference;
    /**
     * Proportions are stored as int, so the caller must scale or round any fractional share before
     * calling the setter. Nothing here checks that the male and female figures add up to any
     * total.
     */
    private  int c_femaleProportion;
    private  int c_maleProportion;
    /**
     * The trailing 1 in c_avgage1 carries into getC_avgage1 and setC_avgage1, which differ from
     * the h_avgage and f_avgage accessors.
     */
    private  int c_avgage1;
    private int c_meitao;
    private int c_avghouseprice;

    private int c_avghousing;
    /**
     *托管
     */
    private int h_leaseterm;
    /**
     * h_avghousing and its accessors come before the other h_ fields. Those fields are declared
     * further down, after their getters, and Java resolves them wherever they sit.
     */
    private int h_avghousing;

    public int getH_avghousing() {
        return h_avghousing;
    }

    public void setH_avghousing(int h_avghousing) {
        this.h_avghousing = h_avghousing;
    }

    public int getH_avghouseprice() {
        return h_avghouseprice;
    }

    public void setH_avghouseprice(int h_avghouseprice) {
        this.h_avghouseprice = h_avghouseprice;
    }

    public int getH_depositdifference() {
        return h_depositdifference;
    }

    public void setH_depositdifference(int h_depositdifference) {
        this.h_depositdifference = h_depositdifference;
    }

    public int getH_rentdifference() {
        return h_rentdifference;
    }

    public void setH_rentdifference(int h_rentdifference) {
        this.h_rentdifference = h_rentdifference;
    }

    public int getH_maleProportion() {
        return h_maleProportion;
    }

    public void setH_maleProportion(int h_maleProportion) {
        this.h_maleProportion = h_maleProportion;
    }

    public int getH_femaleProportion() {
        return h_femaleProportion;
    }

    public void setH_femaleProportion(int h_femaleProportion) {
        this.h_femaleProportion = h_femaleProportion;
    }

    /**
     * h_margin and the fields after it in this block belong to the h_ group, even though they
     * follow several accessors.
     */
    private  int h_margin;
    private  int h_avgage;
    /**
     * h_financemechanism uses a lower-case m, while the f_ group uses f_financeMechanism. The
     * accessor names follow each spelling, so these are two separate properties.
     */
    private int h_financemechanism;
    private int h_avghouseprice;
    private int h_depositdifference;
    private int h_rentdifference;
    private int h_maleProportion;
    private int h_femaleProportion;

    public int getH_leaseterm() {
        return h_leaseterm;
    }

    public void setH_leaseterm(int h_leaseterm) {
        this.h_leaseterm = h_leaseterm;
    }

    public int getH_margin() {
        return h_margin;
    }

    public void setH_margin(int h_margin) {
        this.h_margin = h_margin;
    }

    public int getH_avgage() {
        return h_avgage;
    }

    public void setH_avgage(int h_avgage) {
        this.h_avgage = h_avgage;
    }

    public int getH_financemechanism() {
        return h_financemechanism;
    }

    public void setH_financemechanism(int h_financemechanism) {
        this.h_financemechanism = h_financemechanism;
    }

    public int getC_avghousing() {
        return c_avghousing;
    }

    public void setC_avghousing(int c_avghousing) {
        this.c_avghousing = c_avghousing;
    }

    public int getC_avghouseprice() {
        return c_avghouseprice;
    }

    public void setC_avghouseprice(int c_avghouseprice) {
        this.c_avghouseprice = c_avghouseprice;
    }

    public int getC_meitao() {
        return c_meitao;
    }

    public void setC_meitao(int c_meitao) {
        this.c_meitao = c_meitao;
    }

    public int getC_avgage1() {
        return c_avgage1;
    }

    public void setC_avgage1(int c_avgage1) {
        this.c_avgage1 = c_avgage1;
    }

    public int getC_maleProportion() {
        return c_maleProportion;
    }

    public void setC_maleProportion(int c_maleProportion) {
        this.c_maleProportion = c_maleProportion;
    }

    public int getC_femaleProportion() {
        return c_femaleProportion;
    }

    public void setC_femaleProportion(int c_femaleProportion) {
        this.c_femaleProportion = c_femaleProportion;
    }

    public int getC_rentdifference() {
        return c_rentdifference;
    }

    public void setC_rentdifference(int c_rentdifference) {
        this.c_rentdifference = c_rentdifference;
    }

    public int getC_margin() {
        return c_margin;
    }

    public void setC_margin(int c_margin) {
        this.c_margin = c_margin;
    }

    public int getC_fenqiage() {
        return c_fenqiage;
    }

    public void setC_fenqiage(int c_fenqiage) {
        this.c_fenqiage = c_fenqiage;
    }

    public int getC_leaseterm() {
        return c_leaseterm;
    }

    public void setC_leaseterm(int c_leaseterm) {
        this.c_leaseterm = c_leaseterm;
    }
    /**
     * 分期
     */
    private  int f_financeMechanism;
    private  int f_avgage;
    private  int f_male;
    private  int f_female;
    private  int f_avgmonth;
    private  int f_depositMoney;

    public int getF_financeMechanism() {
        return f_financeMechanism;
    }

    public void setF_financeMechanism(int f_financeMechanism) {
        this.f_financeMechanism = f_financeMechanism;
    }

    public int getF_avgage() {
        return f_avgage;
    }

    public void setF_avgage(int f_avgage) {
        this.f_avgage = f_avgage;
    }

    public int getF_male() {
        return f_male;
    }

    public void setF_male(int f_male) {
        this.f_male = f_male;
    }

    public int getF_female() {
        return f_female;
    }

    public void setF_female(int f_female) {
        this.f_female = f_female;
    }

    public int getF_avgmonth() {
        return f_avgmonth;
    }

    public void setF_avgmonth(int f_avgmonth) {
        this.f_avgmonth = f_avgmonth;
    }

    public int getF_depositMoney() {
        return f_depositMoney;
    }

    public void setF_depositMoney(int f_depositMoney) {
        this.f_depositMoney = f_depositMoney;
    }
}
