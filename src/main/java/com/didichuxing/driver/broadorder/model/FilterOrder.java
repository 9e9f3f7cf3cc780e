/*
 * Serializable holder of a carpool flag, an sid defaulting to 0, and a status.
 */
package com.didichuxing.driver.broadorder.model;

import java.io.Serializable;

public class FilterOrder implements Serializable {

	public int mIsCarPool;
	public int mSid = 0;
	public int mStatus;

}
