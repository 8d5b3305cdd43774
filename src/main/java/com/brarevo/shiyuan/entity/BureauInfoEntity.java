/*
 * Wraps one BureauEntity under the bureau_info key of a result.
 */
package com.brarevo.shiyuan.entity;

public class BureauInfoEntity {
    public BureauEntity bureau_info;
}
