/*
 * Serializable holder for one image URL string, file_image_url.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class UserPageImgEntity implements Serializable{

    public String file_image_url;


}
