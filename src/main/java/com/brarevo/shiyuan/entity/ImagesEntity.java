/*
 * Serializable set of three image URL strings, small, large and medium, with the same shape as
 * AvatarsEntity and AvatarsEntityX but declared as a separate type.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class ImagesEntity implements Serializable {
    /**
     * small : https://img1.doubanio.com/view/photo/s_ratio_poster/public/p480747492.jpg
     * large : https://img1.doubanio.com/view/photo/s_ratio_poster/public/p480747492.jpg
     * medium : https://img1.doubanio.com/view/photo/s_ratio_poster/public/p480747492.jpg
     */

    public String small;
    public String large;
    public String medium;

}
