/*
 * Holds one record of thirteen string properties, each with a plain getter and setter and no other
 * logic. Every value is kept as text, the amount and month fields included, so any parsing,
 * formatting or arithmetic happens in the code that reads it. Nothing is initialized, so a
 * property stays null until its setter is called.
 */
package net.quavaro.hosting.mine;

/**
 * Getters return the stored reference as is, and setters accept null or empty strings without any
 * check.
 */
public class ResultBean
{
    private String content;
    private String id;
    private String cstatus;
    private String base_money;
    private String debt;
    private String totlemoney;
    private String month_en;
    private String deduct;
    /**
     * month, month_en and month_ch are three separate fields with no link kept between them, so
     * setting one never updates the others.
     */
    private String month;
    private String year;
    private String other_income;
    /**
     * astatus and cstatus are independent free-form strings, and no set of allowed values is
     * enforced here.
     */
    private String astatus;
    private String month_ch;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCstatus()
    {
        return cstatus;
    }

    public void setCstatus(String cstatus)
    {
        this.cstatus = cstatus;
    }

    public String getBase_money()
    {
        return base_money;
    }

    public void setBase_money(String base_money)
    {
        this.base_money = base_money;
    }

    public String getDebt()
    {
        return debt;
    }

    public void setDebt(String debt)
    {
        this.debt = debt;
    }

    public String getTotlemoney()
    {
        return totlemoney;
    }

    public void setTotlemoney(String totlemoney)
    {
        this.totlemoney = totlemoney;
    }

    public String getMonth_en()
    {
        return month_en;
    }

    public void setMonth_en(String month_en)
    {
        this.month_en = month_en;
    }

    public String getDeduct()
    {
        return deduct;
    }

    public void setDeduct(String deduct)
    {
        this.deduct = deduct;
    }

    public String getMonth()
    {
        return month;
    }

    public void setMonth(String month)
    {
        this.month = month;
    }

    public String getYear()
    {
        return year;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public String getOther_income()
    {
        return other_income;
    }

    public void setOther_income(String other_income)
    {
        this.other_income = other_income;
    }

    public String getAstatus()
    {
        return astatus;
    }

    public void setAstatus(String astatus)
    {
        this.astatus = astatus;
    }

    public String getMonth_ch()
    {
        return month_ch;
    }

    public void setMonth_ch(String month_ch)
    {
        this.month_ch = month_ch;
    }
}
