/*
 * Same small, large and medium URL fields as AvatarsEntity, but a separate Serializable type, used
 * for DirectorsEntity.avatars.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class AvatarsEntityX implements Serializable {
    /**
     * small : http://img3.doubanio.com/img/celebrity/small/9498.jpg
     * large : http://img3.doubanio.com/img/celebrity/large/9498.jpg
     * medium : http://img3.doubanio.com/img/celebrity/medium/9498.jpg
     */

    public String small;
    public String large;
    public String medium;

}
