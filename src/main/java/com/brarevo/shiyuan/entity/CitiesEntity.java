package com.brarevo.shiyuan.entity;

/**
 * One city of get_city_list; sortLetters is the index letter the city picker groups it under.
 */
public class CitiesEntity {
    public String id;
    public String name;
    public String code;
    public String parent_id;
    public String parent_ids;
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
