/*
 * Wraps a one_dir_list array of OneDirEntity entries.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class OneDirListEntity {
    public List<OneDirEntity> one_dir_list;
}
