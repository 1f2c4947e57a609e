/*
 * Carries update information: the app name, a version string, release notes both as text and as a
 * list, and two update flags. Every flag is a raw string with no setter, so callers compare the
 * values themselves.
 */
package com.braneza.newxfxz.home.bean;

import java.util.List;

public class VersionInfo {

    private String app_name;
    private String is_show_update;
    private String is_show_update_mast;
    private String version;
    private String version_text;
    private List<String> version_text_arr;

    public String getApp_name() {
        return app_name;
    }

    public String getIs_show_update() {
        return is_show_update;
    }

    public String getIs_show_update_mast() {
        return is_show_update_mast;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_text() {
        return version_text;
    }

    public List<String> getVersion_text_arr() {
        return version_text_arr;
    }
}
