/*
 * Holds one app version record: ids, names, type and state codes, a description, times and a
 * download URL.
 */
package com.brarevo.shiyuan.entity;

public class VersionEntity {

    public String version_id;
    public String version_name;
    public int type;
    public String update_desc;
    public String create_time;
    public int state;
    public String down_url;
    public String operation_time;
    public String down_version;
}
