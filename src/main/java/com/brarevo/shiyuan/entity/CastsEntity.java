/*
 * Serializable entry with a link string alt, a name, a string id and an AvatarsEntity of three
 * image sizes; the nested avatars object in the sample maps onto that type.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class CastsEntity implements Serializable {
    /**
     * alt : https://movie.douban.com/celebrity/1054521/
     * avatars : {"small":"https://img3.doubanio.com/view/celebrity/s_ratio_celebrity/public/p1396926443.39.jpg","large":"https://img3.doubanio.com/view/celebrity/s_ratio_celebrity/public/p1396926443.39.jpg","medium":"https://img3.doubanio.com/view/celebrity/s_ratio_celebrity/public/p1396926443.39.jpg"}
     * name : 张震
     * id : 1054521
     */

    public String alt;
    public AvatarsEntity avatars;
    public String name;
    public String id;

}
