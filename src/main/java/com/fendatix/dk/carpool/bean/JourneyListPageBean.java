/*
 * Serializable pagination marker whose next flag says whether more journey pages exist; it
 * defaults to false.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;

public class JourneyListPageBean implements Serializable{
	/**
	 * next : true
	 */

	boolean next;

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}
}
