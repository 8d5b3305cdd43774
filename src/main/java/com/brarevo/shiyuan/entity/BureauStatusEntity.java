/*
 * Result object whose only field is the bureau_id string.
 */
package com.brarevo.shiyuan.entity;

public class BureauStatusEntity {
    public String bureau_id;
}
