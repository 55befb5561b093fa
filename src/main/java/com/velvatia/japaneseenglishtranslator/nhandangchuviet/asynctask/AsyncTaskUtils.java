/*
 * Runs AsyncTask instances on one shared fixed pool instead of AsyncTask's default executor, so
 * several tasks can run in parallel; a null task is ignored.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet.asynctask;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskUtils {

    protected static int MODEL_NTHREADS = 5;

    /**
     * Built once when the class loads and never shut down. Its size is read from MODEL_NTHREADS
     * only at that moment, so changing that field later has no effect.
     */
    protected static ExecutorService modelExecutor = Executors.newFixedThreadPool(MODEL_NTHREADS);

    public static void exeTask(TaskParams param, AsyncTask<TaskParams, Void, Boolean> task) {
        if (task != null) {
            executeAsyncTask(modelExecutor, task, param);
        }
    }

    private static void executeAsyncTask(Executor executor, AsyncTask<TaskParams, Void, Boolean> task, TaskParams param) {
        task.executeOnExecutor(executor, param);
    }
}
