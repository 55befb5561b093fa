/*
 * Holds the boolean flags a task receives through execute. The array reference is stored and
 * returned as is, not copied.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask;

/**
 * Parameters handed to a task when it is executed.
 */
public class TaskParams {
	private boolean[] booleanParams;

	public boolean[] getBooleanParams() {
		return booleanParams;
	}

	public void setBooleanParams(boolean[] booleanParams) {
		this.booleanParams = booleanParams;
	}
}
