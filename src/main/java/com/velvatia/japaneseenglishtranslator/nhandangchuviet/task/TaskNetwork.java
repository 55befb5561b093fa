/*
 * Sends drawn handwriting strokes to a recognition web service in the background and collects the
 * candidate strings it returns. doInBackground checks connectivity and picks the endpoint from the
 * first boolean parameter. It builds the JSON body with ArrRequest, which nests arrInkTwo, arrInk
 * and jsonArr, posts it, and parses the reply with parseRes. Candidates go into arrReturn on
 * success. No network, an empty result or a JSON error returns TASK_FAILED instead of throwing.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet.task;

import android.content.Context;

import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.Utils;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.GlobalResources;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.InputDrawActivity;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.ListPointOj;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.PointOj;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask.BaseTask;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask.TaskListener;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask.TaskParams;
import com.velvatia.japaneseenglishtranslator.nhandangchuviet.netsupport.BaseNetSupport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskNetwork extends BaseTask implements TaskType {

    String TAG = TaskNetwork.class.getSimpleName();

    public TaskNetwork(TaskListener taskListener, int taskType,
                       ArrayList<?> arrInput, Context context) {
        super(taskListener, taskType, arrInput, context);
    }

    @Override
    protected Boolean doInBackground(TaskParams... param) {
        String res;
        String data;
        boolean language;
        String urlRequest;
        ArrayList<String> datares;

        // Only TASK_NETWORK_INPUT_DRAW is handled; any other task type reaches the final
        // TASK_FAILED.
        switch (taskType) {
            case TaskType.TASK_NETWORK_INPUT_DRAW:
                if (!Utils.isNetworkConnected(context)) {
                    msg = context.getString(R.string.network_not_available);
                    return TASK_FAILED;
                }
                try {
                    // Needs a TaskParams whose boolean array has at least one element. True
                    // selects URL_GOOGLE_HANDWRITING_FOREIGN and false selects
                    // URL_GOOGLE_HANDWRITING_VI.
                    language = param[0].getBooleanParams()[0];

                    // The cast is unchecked, so arrInput must really hold ListPointOj strokes. The
                    // writing area size comes from InputDrawActivity's static fields.
                    data = ArrRequest((ArrayList<ListPointOj>) arrInput, InputDrawActivity.wid, InputDrawActivity.hei);

                    if(language){
                        urlRequest = GlobalResources.URL_GOOGLE_HANDWRITING_FOREIGN;
                    }else{
                        urlRequest = GlobalResources.URL_GOOGLE_HANDWRITING_VI;
                    }

                    res = BaseNetSupport.method_POST(urlRequest, data);

                    datares = parseRes(res);

                    // An empty list counts as failure, including the empty list parseRes returns
                    // for a null response.
                    if (datares != null && datares.size() > 0) {
                        arrReturn = datares;
                        return TASK_DONE;
                    }else {
                        return TASK_FAILED;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return TASK_FAILED;
                }

        }
        return TASK_FAILED;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Takes root element 1, then its element 0, then that element's element 1, and returns those
     * strings in order. For example, ["s",[["q",["a","b"]]]] yields [a, b]. A null response gives
     * an empty list, and any other shape throws JSONException.
     */
    private ArrayList<String> parseRes(String res) throws JSONException {
        JSONArray arRoot;
        JSONArray arData2;
        JSONArray arData3;

        ArrayList<String> candidates = new ArrayList<String>();

        if (res != null) {
            arRoot = new JSONArray(res);

            arData2 = arRoot.getJSONArray(1);
            arData2 = arData2.getJSONArray(0);
            arData3 = arData2.getJSONArray(1);

            for (int i = 0; i < arData3.length(); i++) {
                candidates.add(arData3.getString(i));
            }
        }

        return candidates;
    }

    String ArrRequest(ArrayList<ListPointOj> oj, String wid, String hei) throws JSONException {
        // wid and hei are pasted in as raw text, so they must be JSON values such as 480 and 800,
        // or the parse throws.
        String valuewrittingGuide = "{\"writing_area_width\": "
                + wid + ",\"writing_area_height\": " + hei
                + "},";
        JSONObject writtingGuide = new JSONObject(valuewrittingGuide);

        JSONArray arrRequest = new JSONArray();
        // One request object holds the writing area, an empty pre_context, at most 10 results, no
        // completions and the ink. It is sent inside a one-element requests array.
        JSONObject ojRequest = new JSONObject();
        ojRequest.put("writing_guide", writtingGuide);
        ojRequest.put("pre_context", "");
        ojRequest.put("max_num_results", 10);
        ojRequest.put("max_completions", 0);
        ojRequest.put("ink", arrInkTwo(oj));

        arrRequest.put(ojRequest);

        JSONObject ojData = new JSONObject();
        ojData.put("app_version", 0.4);
        ojData.put("api_level", "537.36");
        ojData.put("device", "Chrome/19.0.1084.46 Safari/536.5");
        ojData.put("input_type", 0);
        ojData.put("options", "enable_pre_space");
        ojData.put("requests", arrRequest);

        return ojData.toString();
    }

    /**
     * One ink entry per stroke, kept in list order.
     */
    JSONArray arrInkTwo(ArrayList<ListPointOj> oj) throws JSONException {
        JSONArray jsonData = new JSONArray();

        for (ListPointOj obj : oj) {
            jsonData.put(arrInk(obj.getPointOjs()));
        }

        return jsonData;
    }

    /**
     * Each stroke becomes [xs, ys, times], three parallel arrays indexed by point.
     */
    JSONArray arrInk(ArrayList<PointOj> oj) throws JSONException {
        JSONArray jsonData = new JSONArray();

        jsonData.put(jsonArr(oj, PointOj.X));
        jsonData.put(jsonArr(oj, PointOj.Y));
        jsonData.put(jsonArr(oj, PointOj.TIME));

        return jsonData;
    }

    /**
     * Joins the chosen field of each point with commas and parses the text back as a JSON array.
     * For example, X values 10, 12 and 15 give "[10,12,15]".
     */
    JSONArray jsonArr(ArrayList<PointOj> oj, String id) throws JSONException {
        String datam1 = "[";

        for (PointOj pointOj : oj) {
            datam1 += pointOj.get(id) + ",";
        }

        // Drops the trailing comma. A stroke with no points leaves only "]" and throws
        // JSONException, so each stroke needs at least one point.
        datam1 = datam1.substring(0, datam1.length() - 1) + "]";
        return new JSONArray(datam1);
    }
}
