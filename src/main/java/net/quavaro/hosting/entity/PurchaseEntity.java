/*
 * Holds one purchase record as string properties: goods ids and names, category, model, type,
 * note, price, and the seller's id, name, address and phone. Every setter stores its argument
 * unchanged; sellId and sellerAddress can be set but are not returned by any getter here.
 */
package net.quavaro.hosting.entity;

/**
 * A purchase record of the purchase list.
 */
public class PurchaseEntity extends Tentity {
	/**
	 * categoryId and goodsCategory are separate fields: the id and the category value are set
	 * independently, so one can change without the other.
	 */
	private String categoryId;
	private String goodsName;
	/**
	 * goodsNameId and goodsTypeId sit beside goodsName and goodsType; no method keeps each id in
	 * step with its text.
	 */
	private String goodsNameId;
	private String goodsTypeId;
	private String goodsCategory;
	private String goodsModel;
	private String goodsType;
	private String note;
	/**
	 * price is text, so totals need a parse that fails on empty or non-numeric input.
	 */
	private String price;
	private String sellId;
	private String sellerAddress;
	private String sellerName;
	private String sellerTelphone;

	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsNameId() {
		return goodsNameId;
	}
	public void setGoodsNameId(String goodsNameId) {
		this.goodsNameId = goodsNameId;
	}
	public String getGoodsTypeId() {
		return goodsTypeId;
	}
	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}
	public void setGoodsCategory(String goodsCategory) {
		this.goodsCategory = goodsCategory;
	}
	public void setGoodsModel(String goodsModel) {
		this.goodsModel = goodsModel;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSellId(String sellId) {
		this.sellId = sellId;
	}
	public void setSellerAddress(String sellerAddress) {
		this.sellerAddress = sellerAddress;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public void setSellerTelphone(String sellerTelphone) {
		this.sellerTelphone = sellerTelphone;
	}
	public String getGoodsCategory() {
		return goodsCategory;
	}
	public String getGoodsModel() {
		return goodsModel;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public String getNote() {
		return note;
	}
	public String getPrice() {
		return price;
	}
	public String getSellerName() {
		return sellerName;
	}
	public String getSellerTelphone() {
		return sellerTelphone;
	}
}
