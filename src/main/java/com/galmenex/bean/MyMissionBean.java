/*
 * Holds the task list answer: the user's balance and a prompt text, plus one row per task.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * The task list with the user's balance. task_status 1 is to do, 2 is to claim.
 */
public class MyMissionBean {
    private String balance, prompt;
    private List<ListBean> list;

    public String getBalance() { return balance; }
    public String getPrompt() { return prompt; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        /**
         * Each row's link is task_url, with task_url_type beside it; task_number, task_schedule
         * and time_str stay strings.
         */
        private String id, task_url, task_url_type, task_description, task_img, task_name, task_number, task_schedule, time_str;
        /**
         * An int, unlike the string fields around it, so it compares with 1 and 2, not "1".
         */
        private int task_status;

        public String getId() { return id; }
        public String getTask_url() { return task_url; }
        public String getTask_url_type() { return task_url_type; }
        public String getTask_description() { return task_description; }
        public String getTask_img() { return task_img; }
        public String getTask_name() { return task_name; }
        public String getTask_number() { return task_number; }
        public String getTask_schedule() { return task_schedule; }
        public String getTime_str() { return time_str; }
        public int getTask_status() { return task_status; }
    }
}
