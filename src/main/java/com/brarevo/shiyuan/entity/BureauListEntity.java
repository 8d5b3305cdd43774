/*
 * Wraps a bureau_list array, each element parsed as a BureauEntity.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class BureauListEntity {
    public List<BureauEntity> bureau_list;
}
