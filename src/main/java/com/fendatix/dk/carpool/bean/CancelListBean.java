/*
 * Serializable list of cancellation reasons, each holding a comment text and a numeric tagId.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;
import java.util.List;

public class CancelListBean implements Serializable {

	/**
	 * 取消原因
	 */
	private List<CancelReasonBean> cancelList;

	public List<CancelReasonBean> getCancelList() {
		return cancelList;
	}

	public void setCancelList(List<CancelReasonBean> cancelList) {
		this.cancelList = cancelList;
	}

	/**
	 * A non-static inner class, so each reason keeps a reference to its enclosing CancelListBean,
	 * and serializing a reason also serializes that outer object.
	 */
	public class CancelReasonBean implements Serializable {
		private String comment;
		private long tagId;

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public long getTagId() {
			return tagId;
		}

		public void setTagId(long tagId) {
			this.tagId = tagId;
		}
	}
}
