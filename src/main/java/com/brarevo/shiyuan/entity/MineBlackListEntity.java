/*
 * Three display Strings for one row: imageHeader, blackListName and blackListDis.
 */
package com.brarevo.shiyuan.entity;

public class MineBlackListEntity {
    public String imageHeader;
    public String blackListName;
    public String blackListDis;
}
