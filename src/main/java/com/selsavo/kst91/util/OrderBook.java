/*
 * One book in a physical order: one String per key of the order JSON plus a cover bitmap. Every
 * value stays text, including prices, amounts and times, so callers parse them themselves. The
 * bitmap is transient because Bitmap is not Serializable. The rest of the object can therefore
 * pass through serialisation, but the receiving copy has no image until setBookImg is called
 * again.
 */
package com.selsavo.kst91.util;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 实物订单的一本书: one String per key of the order JSON. The cover bitmap is not serialized.
 */
public class OrderBook implements Serializable {

	/**
	 * A fixed value, so serialised copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The delivery address as a single string, separate from the contact fields below.
	 */
	private String address;
	private String addtime;
	/**
	 * The amount, freight and price fields are kept as the strings received; no arithmetic is done
	 * on them here.
	 */
	private String amount;
	private String bookID;
	private String bookName;
	private String email;
	private String freight;
	private String giftPrice;
	private String mobilePhone;
	private String orderNum;
	private String orderPrice;
	private String paidPrice;
	private String paymentTime;
	private String paymentType;
	private String remark;
	private String status;
	private String telePhone;
	private String truePaymentPrice;
	private String userId;
	private String userName;
	private String contacterName;
	private String bookImgUrl;
	/**
	 * Skipped by serialisation, so a deserialised copy holds null here.
	 */
	private transient Bitmap bookImg;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBookID() {
		return bookID;
	}

	public void setBookID(String bookID) {
		this.bookID = bookID;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setGiftPrice(String giftPrice) {
		this.giftPrice = giftPrice;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setPaidPrice(String paidPrice) {
		this.paidPrice = paidPrice;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public void setTruePaymentPrice(String truePaymentPrice) {
		this.truePaymentPrice = truePaymentPrice;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContacterName() {
		return contacterName;
	}

	public void setContacterName(String contacterName) {
		this.contacterName = contacterName;
	}

	public String getBookImgUrl() {
		return bookImgUrl;
	}

	public Bitmap getBookImg() {
		return bookImg;
	}

	/**
	 * Set apart from the JSON fields; the image is lost whenever the object is serialised, so it
	 * has to be set again on the receiving side.
	 */
	public void setBookImg(Bitmap bookImg) {
		this.bookImg = bookImg;
	}
}
