/*
 * Wraps a diction_list array of DictioniesEntity entries.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class DictionListEntity {
    public List<DictioniesEntity> diction_list;
}
