/*
 * Serializable entry with the same alt, name and id fields as CastsEntity, but its avatars object
 * maps onto AvatarsEntityX instead of AvatarsEntity; the two avatar types have identical fields.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class DirectorsEntity implements Serializable {
    /**
     * alt : https://movie.douban.com/celebrity/1274294/
     * avatars : {"small":"https://img3.doubanio.com/view/celebrity/s_ratio_celebrity/public/p1506185056.62.jpg","large":"https://img3.doubanio.com/view/celebrity/s_ratio_celebrity/public/p1506185056.62.jpg","medium":"https://img3.doubanio.com/view/celebrity/s_ratio_celebrity/public/p1506185056.62.jpg"}
     * name : 奥斯卡·阿斯华
     * id : 1274294
     */

    public String alt;
    public AvatarsEntityX avatars;
    public String name;
    public String id;

}
