/*
 * Mutable holder for one text message's metadata and element list. Every field is public, and each
 * setter only assigns its field, so callers can use either path and nothing is validated or
 * converted.
 */
package com.dorrobex.tencentmi.modules.message;

import com.dorrobex.tencentmi.modules.TIMElemJlim;
import com.tencent.imsdk.TIMMessageStatus;

import java.util.List;

/**
 * 文本消息
 */
public class MessageTxt {
	public String peer;
	public boolean isPeerReaded;

	public String msgId;
	public String uniqueId;

	public TIMMessageStatus messageStatus;

	public String sender;

	/**
	 * Boxed Long, so unlike the primitive flags and type it can be null until setTimestamp is
	 * called.
	 */
	public Long timestamp;

	public String seq;

	public boolean isRead;

	public String groupName;

	public int type;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show up
     * here.
     */
    public List<TIMElemJlim> elems;

    /**
     * Writes the field isPeerReaded; the setter name drops the "is" prefix.
     */
    public void setPeerReaded(boolean peerReaded) {
		isPeerReaded = peerReaded;
	}

	public void setPeer(String peer) {
		this.peer = peer;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setMessageStatus(TIMMessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setType(int type) {
		this.type = type;
	}

    public void setElems(List<TIMElemJlim> elems) {
        this.elems = elems;
    }
}
