/*
 * Holds one notice. Its text setters trim input and keep null as null, while getNoticeContent
 * decodes the stored Base64 text on every read, so content goes in encoded and comes out decoded.
 * createtime is the only non-String field and is stored without copying, so later changes to that
 * Date show here.
 */
package com.eltano.app.tax.model.entity;

import android.util.Base64;

import java.io.Serializable;
import java.util.Date;

public class TbAppSysNotice implements Serializable {

	private static final long serialVersionUID = 1L;
	private Date createtime;//创建时间

	/*<p>启用状态</p>*/
	private String enabled;
	/**
	 * 内容
	 * */
	private String noticeContent;
	/*<p>标题</p>*/
	private String noticeTitle;
	/*<p>类型</p>*/
	private String noticeType;
	public Date getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled == null ? null : enabled.trim();
	}

	public String getNoticeContent() {
		// Decoding uses Base64.DEFAULT and builds text with the platform default charset. Content
		// that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
		return noticeContent == null ? null : new String(Base64.decode(noticeContent,Base64.DEFAULT));//base64解码
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent == null ? null : noticeContent.trim();
	}
	public String getNoticeTitle() {
		return noticeTitle;
	}
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle == null ? null : noticeTitle.trim();
	}
	public String getNoticeType() {
		return noticeType;
	}
	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType == null ? null : noticeType.trim();
	}
}
