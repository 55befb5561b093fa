/*
 * Base for AsyncTask work. A subclass's doInBackground fills arrReturn or msg and returns
 * TASK_DONE or TASK_FAILED. onPostExecute, which runs on the main thread, routes that result to
 * the TaskListener along with the taskType given at construction, so one listener can tell its
 * tasks apart.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.velvatia.japaneseenglishtranslator.R;

import java.util.ArrayList;

/**
 * A background task that reports to its listener on the main thread: onSuccess with arrReturn
 * when doInBackground returns TASK_DONE, onFail with msg otherwise. A failure that set no msg is
 * a request that got no usable answer, reported as the network not being available.
 */
public abstract class BaseTask extends AsyncTask<TaskParams, Void, Boolean> {
	/**
	 * Named results for doInBackground; true leads to onSuccess.
	 */
	protected static final boolean TASK_DONE = true;
	protected static final boolean TASK_FAILED = false;

	protected TaskListener listener;
	protected int taskType;
	protected ArrayList<?> arrInput;
	protected Context context;
	protected String msg;
	protected ArrayList<?> arrReturn;

	public BaseTask(TaskListener listener, int taskType, ArrayList<?> arrInput, Context context) {
		this.listener = listener;
		this.taskType = taskType;
		this.arrInput = arrInput;
		this.context = context;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			listener.onSuccess(taskType, arrReturn, msg);
		} else {
			// A msg set by the task takes precedence over the network text. onSuccess receives msg
			// as it is, which may be null.
			listener.onFail(taskType, msg != null ? msg : context.getString(R.string.network_not_available));
		}
	}
}
