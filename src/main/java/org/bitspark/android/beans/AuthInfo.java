/*
 * Holds the login response as parsed: a status code and result text, the service's endpoint URLs,
 * its feature flags and branding details, and the user's name, end time and status. Keep field
 * names such as auth_url and EndTime exactly as they are, since they are matched against the
 * response's keys.
 */
package org.bitspark.android.beans;

/**
 * 登录结果 (fastjson)
 */
public class AuthInfo {
    public int code;
    public String result;
    public ServiceBean service;
    public UserBean user;

    public static class ServiceBean {
        public String token;
        public String auth_url;
        public String ch_url;
        public String vod_url;
        public String epg_url;
        public String update_url;
        public String message_url;
        public String vod_tag_url;
        public String vod_search_url;
        public String event_url;
        public String wsguard_url;
        public boolean enabledLive;
        public boolean enabledVoD;
        public String logo;
        public String name;
        public String reseller;
        //1 = 试用
        public int type;
        public String telephone;
        public String website;
    }

    public static class UserBean {
        public String user_name;
        public long EndTime;
        public int user_status;
    }
}
