/*
 * Serializable rating with int max and min, a double average, and stars kept as a String.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class RatingEntity implements Serializable {
    /**
     * max : 10
     * average : 6.7
     * min : 0
     * stars : 35
     */

    public int max;
    public double average;
    public int min;
    public String stars;

}
