/*
 * Serializable bean for one stored message, holding an int id plus date, content, user name and
 * fromTo strings, which are read and written only through its getters and setters.
 */
package cn.selvanor.cloud.paxy.bean;

import java.io.Serializable;

public class HistoryMessage implements Serializable{
	
	/**
	 * Kept fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	
	private String date;

	private String msgContent;
	
	private String userName;
	
	private String fromTo;

	public String getDate() {
		return date;
	}

	public String getFromTo() {
		return fromTo;
	}

	public int getId() {
		return id;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getUserName() {
		return userName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFromTo(String fromTo) {
		this.fromTo = fromTo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
