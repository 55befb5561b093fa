/*
 * Task-type codes that TaskNetwork switches on; only one is defined.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet.task;

public interface TaskType {

    int TASK_NETWORK_INPUT_DRAW = 0;

}
