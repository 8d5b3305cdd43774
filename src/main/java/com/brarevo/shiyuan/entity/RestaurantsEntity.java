/*
 * Holds restaurant listing fields as public values, all strings except the int logoType, with no
 * methods or validation.
 */
package com.brarevo.shiyuan.entity;

public class RestaurantsEntity {

    public String areaName;
    public String cttypeName;
    public String ctlabels;
    public String distances;
    public String evenumbers;
    public String imageHeader;
    public int logoType;
    public String namelabels;
    public String numberPj;
    public String numberPl;
    public String restaurantName;
}
