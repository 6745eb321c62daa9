/*
 * Holds one book's catalogue and sale data as strings plus a thumbnail Bitmap. Fields are filled
 * either through setters or from a server JSON object by the JSONObject constructor. That
 * constructor copies each known key only when it is present, so absent keys leave their fields
 * null. toString dumps every field into one line for logging.
 */
package com.selsavo.kst91.util;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Book implements Serializable {

	private static final long serialVersionUID = -6761133892768143434L;

	private String bookname;// 书的名字
	/**
	 * Price stays the string read from BookPrice; nothing here converts or checks it.
	 */
	private String bookprice;// 书的价格
	/**
	 * Count sold, kept as the string the caller supplies; the JSON constructor never sets it.
	 */
	private String bookyishou;// 售出数量
	/**
	 * Set only through setSendprice; the JSON constructor leaves it null.
	 */
	private String sendprice;
	/**
	 * Decoded image held in memory; the JSON constructor fills only the BookImage string, so this
	 * stays null until setBookimg is called.
	 */
	private Bitmap bookimg;// 书的缩略图

	/**
	 * From here on the fields use the server's key names with a leading capital, and the JSON
	 * constructor fills each from the key of the same name.
	 */
	private String BigClassId;
	private String BookAbstract;
	private String BookAuthor;
	private String BookID;
	/**
	 * Text value from the BookImage key, kept separate from the bookimg Bitmap.
	 */
	private String BookImage;
	private String BookPublish;
	/**
	 * Times are kept as the raw server strings; nothing here parses them into dates.
	 */
	private String BookPublishTime;
	private String CreateTime;
	private String DisciplineId;
	/**
	 * Freight is a string as well, so any arithmetic on it needs parsing by the caller.
	 */
	private String Freight;
	private String HandoutAbstract;
	private String OrderBy;
	private String Remark;
	/**
	 * Filled from the SaleNumber key, while bookyishou is a separate field set only by its setter.
	 */
	private String SaleNumber;
	private String SmallClassId;

	/**
	 * Leaves every field null for filling through setters.
	 */
	public Book() {
		super();
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getBookprice() {
		return bookprice;
	}

	public void setBookprice(String bookprice) {
		this.bookprice = bookprice;
	}

	public String getBookyishou() {
		return bookyishou;
	}

	public void setBookyishou(String bookyishou) {
		this.bookyishou = bookyishou;
	}

	public Bitmap getBookimg() {
		return bookimg;
	}

	public void setBookimg(Bitmap bookimg) {
		this.bookimg = bookimg;
	}

	public String getSendprice() {
		return sendprice;
	}

	public void setSendprice(String sendprice) {
		this.sendprice = sendprice;
	}

	public String getBigClassId() {
		return BigClassId;
	}

	public void setBigClassId(String bigClassId) {
		BigClassId = bigClassId;
	}

	public String getBookAbstract() {
		return BookAbstract;
	}

	public void setBookAbstract(String bookAbstract) {
		BookAbstract = bookAbstract;
	}

	public String getBookAuthor() {
		return BookAuthor;
	}

	public void setBookAuthor(String bookAuthor) {
		BookAuthor = bookAuthor;
	}

	public String getBookID() {
		return BookID;
	}

	public void setBookID(String bookID) {
		BookID = bookID;
	}

	public String getBookImage() {
		return BookImage;
	}

	public void setBookImage(String bookImage) {
		BookImage = bookImage;
	}

	public String getBookPublish() {
		return BookPublish;
	}

	public void setBookPublish(String bookPublish) {
		BookPublish = bookPublish;
	}

	public String getBookPublishTime() {
		return BookPublishTime;
	}

	public void setBookPublishTime(String bookPublishTime) {
		BookPublishTime = bookPublishTime;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getDisciplineId() {
		return DisciplineId;
	}

	public void setDisciplineId(String disciplineId) {
		DisciplineId = disciplineId;
	}

	public String getFreight() {
		return Freight;
	}

	public void setFreight(String freight) {
		Freight = freight;
	}

	public String getHandoutAbstract() {
		return HandoutAbstract;
	}

	public void setHandoutAbstract(String handoutAbstract) {
		HandoutAbstract = handoutAbstract;
	}

	public String getOrderBy() {
		return OrderBy;
	}

	public void setOrderBy(String orderBy) {
		OrderBy = orderBy;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getSaleNumber() {
		return SaleNumber;
	}

	public void setSaleNumber(String saleNumber) {
		SaleNumber = saleNumber;
	}

	public String getSmallClassId() {
		return SmallClassId;
	}

	public void setSmallClassId(String smallClassId) {
		SmallClassId = smallClassId;
	}

	/**
	 * 从服务器返回的json对象中读取书的信息
	 */
	public Book(JSONObject jSON) {
		// Each key is checked with has and read in its own try block, so a bad value only prints a
		// stack trace and the remaining keys are still read.
		if (jSON.has("SmallClassId"))
			try {
				setSmallClassId(jSON.getString("SmallClassId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// The order of these checks does not matter, since each key writes a different field.
		if (jSON.has("SaleNumber"))
			try {
				setSaleNumber(jSON.getString("SaleNumber"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("Remark"))
			try {
				setRemark(jSON.getString("Remark"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("OrderBy"))
			try {
				setOrderBy(jSON.getString("OrderBy"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("HandoutAbstract"))
			try {
				setHandoutAbstract(jSON.getString("HandoutAbstract"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("Freight"))
			try {
				setFreight(jSON.getString("Freight"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("DisciplineId"))
			try {
				setDisciplineId(jSON.getString("DisciplineId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("CreateTime"))
			try {
				setCreateTime(jSON.getString("CreateTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("BookPublishTime"))
			try {
				setBookPublishTime(jSON.getString("BookPublishTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("BookPublish"))
			try {
				setBookPublish(jSON.getString("BookPublish"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// The server key BookPrice maps to the lower-case bookprice field, unlike the keys above.
		if (jSON.has("BookPrice"))
			try {
				setBookprice(jSON.getString("BookPrice"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("BigClassId"))
			try {
				setBigClassId(jSON.getString("BigClassId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("BookAbstract"))
			try {
				setBookAbstract(jSON.getString("BookAbstract"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("BookAuthor"))
			try {
				setBookAuthor(jSON.getString("BookAuthor"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("BookID"))
			try {
				setBookID(jSON.getString("BookID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (jSON.has("BookImage"))
			try {
				setBookImage(jSON.getString("BookImage"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// BookName fills bookname; bookyishou, sendprice and bookimg have no key here and stay
		// null.
		if (jSON.has("BookName"))
			try {
				setBookname(jSON.getString("BookName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	public String toString() {
		// Lists every field, with bookimg shown as its object string or null.
		return new String("bookname=" + bookname + " bookprice=" + bookprice + " bookyishou=" + bookyishou
				+ " sendprice=" + sendprice + " bookimg=" + bookimg + " BigClassId=" + BigClassId + " BookAbstract="
				+ BookAbstract + " BookAuthor=" + BookAuthor + " BookID=" + BookID + " BookImage=" + BookImage
				+ " BookPublish=" + BookPublish + " BookPublishTime=" + BookPublishTime + " CreateTime=" + CreateTime
				+ " DisciplineId=" + DisciplineId + " Freight=" + Freight + " HandoutAbstract=" + HandoutAbstract
				+ " OrderBy=" + OrderBy + " Remark=" + Remark + " SaleNumber=" + SaleNumber + " SmallClassId="
				+ SmallClassId);
	}
}
