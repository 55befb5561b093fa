/*
 * Gives every screen empty TaskListener callbacks, so a screen can hand itself to a task and
 * override only what it handles. It also supplies the Context that tasks use for resources, plus a
 * short toast helper.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask.TaskListener;

import java.util.ArrayList;

/**
 * A screen that starts tasks and is the listener they report to; subclasses override the
 * callbacks they need.
 */
public class BaseActivity extends AppCompatActivity implements TaskListener {

	@Override
	public void onProgress(int percent, int tasktype) {
	}

	@Override
	public void onSuccess(int type, ArrayList<?> value, String msg) {
	}

	@Override
	public void onFail(int typeError, String msg) {
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * The toast goes through the context argument, not necessarily this activity.
	 */
	public void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
