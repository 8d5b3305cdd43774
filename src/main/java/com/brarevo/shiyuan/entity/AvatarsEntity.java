/*
 * Serializable holder of three image URL strings in small, large and medium sizes, used as the
 * type of CastsEntity.avatars.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class AvatarsEntity implements Serializable {
    /**
     * small : http://img1.doubanio.com/img/celebrity/small/26266.jpg
     * large : http://img1.doubanio.com/img/celebrity/large/26266.jpg
     * medium : http://img1.doubanio.com/img/celebrity/medium/26266.jpg
     */

    public String small;
    public String large;
    public String medium;
}
