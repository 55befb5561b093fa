/*
 * Shows a drawing surface, notes its size once after layout, and on Done sends the drawn point
 * lists with a language flag to a network task run through AsyncTaskUtils. The task answers
 * through onFail, which hides the progress bar, re-enables Done and shows the message, or
 * onSuccess, which returns the first result string as the activity result under result_input and
 * closes.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.Utils;
import com.velvatia.japaneseenglishtranslator.activity.MainActivity;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask.AsyncTaskUtils;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask.TaskParams;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.task.TaskNetwork;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.task.TaskType;

import java.util.ArrayList;

public class InputDrawActivity extends BaseActivity {

	SignatureView eventView;
	ImageView ivDone, ivCancel;
	int paintWidth = 0;
	int paintHeight = 0;
	/**
	 * Static, so the last measured size stays readable from other classes without this instance.
	 */
	public static String wid, hei;
	private boolean lang = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_input_draw);
		lang = getIntent().getBooleanExtra("lang", true);
		eventView = findViewById(R.id.touch);

		eventView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Layout callbacks repeat; this captures the size on the first pass with a
						// positive width and keeps retrying while the width is still 0.
						if (paintWidth <= 0) {
							paintWidth = eventView.getWidth();
							wid = "" + paintWidth;
							paintHeight = eventView.getHeight();
							hei = "" + paintHeight;
						}
					}
				});
		eventView.setBackgroundColor(Color.WHITE);
		ivDone = findViewById(R.id.done);
		ivCancel = findViewById(R.id.cancel);
		ImageView[] ivs = { ivDone, ivCancel };
		Utils.hilightIv(ivs);
	}

	public void onClickGet(View v) {
		ArrayList<ListPointOj> data = eventView.getData();
		// No points means no request, only a hint toast.
		if (data.size() == 0) {
			showToast(getString(R.string.please_draw_first), this);
		} else {
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
			// Blocks repeat requests; only onFail makes the done view clickable again, since
			// onSuccess finishes the activity.
			v.setClickable(false);
			TaskParams taskParams = new TaskParams();
			boolean[] b = { lang };
			taskParams.setBooleanParams(b);
			AsyncTaskUtils.exeTask(
					taskParams,
					new TaskNetwork(this, TaskType.TASK_NETWORK_INPUT_DRAW, data,
							getBaseContext()));
		}
	}

	public void onClickCancel(View v) {
		this.finish();
	}

	@Override
	public void onFail(int taskType, String msg) {
		findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		findViewById(R.id.done).setClickable(true);
		showToast(msg, this);
		super.onFail(taskType, msg);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int taskType, ArrayList<?> l, String mess) {
		// Only the first string is returned; the cast relies on the network task delivering
		// strings.
		ArrayList<String> datares = (ArrayList<String>) l;
		Intent it = new Intent(getBaseContext(), MainActivity.class);
		it.putExtra("result_input", datares.get(0));
		this.setResult(RESULT_OK, it);
		this.finish();
		super.onSuccess(taskType, l, mess);
	}
	
	

}
