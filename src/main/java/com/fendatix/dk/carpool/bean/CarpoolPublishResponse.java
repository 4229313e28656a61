/*
 * Serializable reply to a carpool publish, holding only the long id of the created journey.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;

/**
 * 拼车发布成功后的response
 */
public class CarpoolPublishResponse implements Serializable {

	/**
	 * 行程id
	 */
	private long journeyId;

	public long getJourneyId() {
		return journeyId;
	}

	public void setJourneyId(long journeyId) {
		this.journeyId = journeyId;
	}
}
