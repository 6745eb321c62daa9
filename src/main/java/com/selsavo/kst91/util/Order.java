/*
 * Serializable order record that links the order's id, time, price, state and number to the
 * delivery Address and the Book ordered. All scalar values are strings stored as given.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private String oderId;
	private String orderTime;
	private String orderPrice;
	private String orderState;
	private String orderNum;
	/**
	 * Serialising an Order also serialises these two objects, so both types have to be
	 * Serializable.
	 */
	private Address address;
	private Book book;

	public String getOderId() {
		return oderId;
	}

	public void setOderId(String oderId) {
		this.oderId = oderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}
}
