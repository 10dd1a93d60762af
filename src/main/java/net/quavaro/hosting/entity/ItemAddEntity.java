/*
 * Carries one goods item being added to an inventory list, together with the house it belongs to,
 * as string fields with plain getters and setters. The id field is marked with the kjframe
 * database @Id annotation as the record key. Only id and imgUrl start as empty strings; every
 * other field starts null, so those getters return null until set.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

/**
 * @项目名称： quavaro_hosting
 * @类名称： ItemAddEntity
 * @类描述： 添加物品清单的时候传递对象
 */
public class ItemAddEntity extends Tentity {
    /**
     * The key starts as "" rather than null, and this class declares no accessor of its own for
     * it.
     */
    @Id
    private String id="";
    private String addTime;//添加时间
    private String goodsName;//物品名称
    private String goodsSource;//物品来源
    /**
     * The value is text, so any total over several items needs each price parsed first.
     */
    private String goodsPrice;//物品价值
    /**
     * Defaults to "", so getImgUrl on an item with no image returns an empty string, not null.
     */
    private String imgUrl = "";
    private String houingId;//房屋id
    private String houseArea;//房屋面积
    private String propertyAdrr;
    private String houseNumber;

    public String getHouingId() {
        return houingId;
    }

    public void setHouingId(String houingId) {
        this.houingId = houingId;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getPropertyAdrr() {
        return propertyAdrr;
    }

    public void setPropertyAdrr(String propertyAdrr) {
        this.propertyAdrr = propertyAdrr;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }


    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
