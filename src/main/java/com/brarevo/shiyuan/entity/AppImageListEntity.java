/*
 * Wrapper whose single field maps an app_image_list array to AppImageEntity objects.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class AppImageListEntity {
    public List<AppImageEntity> app_image_list;
}
