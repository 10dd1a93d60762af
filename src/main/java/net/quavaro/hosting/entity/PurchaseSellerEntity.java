/*
 * Holds one seller offer as string properties: the seller's name, phone and address, the goods id,
 * name, model and money, an image, a note and a review. companyid, createTime, goodsId, goodsName,
 * sellerAddress and sellerReview can be set but have no getter here, and no setter checks its
 * input.
 */
package net.quavaro.hosting.entity;

/**
 * A seller of goods of the purchase module.
 */
public class PurchaseSellerEntity extends Tentity {
	/**
	 * goodSeller is a separate field from sellerName; setting one leaves the other unchanged.
	 */
	private String goodSeller;
	private String goodsModel;
	/**
	 * goodsMoney is text, so comparing or summing offers needs a parse that fails on empty or
	 * non-numeric values.
	 */
	private String goodsMoney;
	private String img;
	private String note;
	private String sellerName;
	private String sellerTelphone;
	private String companyid;
	private String createTime;
	private String goodsId;
	private String goodsName;
	private String sellerAddress;
	private String sellerReview;

	public String getGoodSeller() {
		return goodSeller;
	}
	public void setGoodSeller(String goodSeller) {
		this.goodSeller = goodSeller;
	}
	public String getGoodsModel() {
		return goodsModel;
	}
	public void setGoodsModel(String goodsModel) {
		this.goodsModel = goodsModel;
	}
	public String getGoodsMoney() {
		return goodsMoney;
	}
	public void setGoodsMoney(String goodsMoney) {
		this.goodsMoney = goodsMoney;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getSellerTelphone() {
		return sellerTelphone;
	}
	public void setSellerTelphone(String sellerTelphone) {
		this.sellerTelphone = sellerTelphone;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setSellerAddress(String sellerAddress) {
		this.sellerAddress = sellerAddress;
	}
	public void setSellerReview(String sellerReview) {
		this.sellerReview = sellerReview;
	}
}
