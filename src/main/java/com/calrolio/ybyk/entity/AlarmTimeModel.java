/*
 * Collects up to maxTimes time strings, each followed by a '|', and counts how many were accepted.
 */
package com.calrolio.ybyk.entity;

public class AlarmTimeModel {

	private int maxTimes;
	private int currentTimes;
	private String timeString = "";

	public void setMaxTimes(int maxTimes) {
		this.maxTimes = maxTimes;
	}
	public int getCurrentTimes() {
		return currentTimes;
	}

	public void setCurrentTimes(int currentTimes) {
		this.currentTimes = currentTimes;
	}

	public int getMaxTimes() {
		return maxTimes;
	}

	public String getTimeString() {
		return timeString;
	}

	public void setTimeString(String timeString) {
		// Appends only while currentTimes < maxTimes, so with maxTimes 2, calls with "a", "b" and
		// "c" give "a|b|". maxTimes starts at 0, so nothing is kept until setMaxTimes is called.
		if (isOk()) {
			this.timeString += timeString + "|";
			currentTimes++;
		}
	}

	private boolean isOk() {
		return currentTimes < maxTimes;
	}
}
