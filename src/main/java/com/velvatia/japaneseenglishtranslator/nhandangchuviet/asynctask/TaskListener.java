/*
 * Callbacks through which a task reports progress, success with a result list, or failure, and
 * gets a Context.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask;

import android.content.Context;

import java.util.ArrayList;

public interface TaskListener {
	public void onProgress(int percent, int tasktype);

	public void onSuccess(int type, ArrayList<?> value, String msg);

	public void onFail(int typeError, String msg);

	public Context getContext();
}
