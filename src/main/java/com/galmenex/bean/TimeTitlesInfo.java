/*
 * Groups the seckill page's two lists: banner activities, each an ActivityAdInfo with an extra
 * adv_path, and time slots with an id, a status and a start time.
 */
package com.galmenex.bean;

import java.util.List;

/**
 * The seckill page: banner activities and the time slots.
 */
public class TimeTitlesInfo {
    private List<ActivityInfo> activity_list;
    private List<TimeListBean> time_list;

    public List<ActivityInfo> getActivity_list() { return activity_list; }
    public List<TimeListBean> getTime_list() { return time_list; }

    public static class ActivityInfo extends ActivityAdInfo {
        private String adv_path;

        public String getAdv_path() { return adv_path; }
    }

    /**
     * process_status "1" not started, "2" running, "3" ended.
     */
    public static class TimeListBean {
        /**
         * process_status is a string, so compare it with "1", "2" or "3" using equals, not as an
         * int.
         */
        private String id, process_status, start_time;

        public String getId() { return id; }
        public String getProcess_status() { return process_status; }
        public String getStart_time() { return start_time; }
    }
}
