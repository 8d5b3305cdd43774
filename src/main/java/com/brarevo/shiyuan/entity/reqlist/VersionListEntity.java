package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.VersionEntity;

/**
 * Reply of get_version: the newest version (one object, despite the name).
 */
public class VersionListEntity {
    public VersionEntity appDownVersionList;
}
