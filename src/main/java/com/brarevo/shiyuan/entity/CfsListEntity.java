/*
 * Wraps a cfs_list array, each element mapped to a CfsEntity.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class CfsListEntity {
    public List<CfsEntity> cfs_list;
}
