/*
 * Pairs an isReflush flag with a CitiesEntity value.
 */
package com.brarevo.shiyuan.entity;

public class ReflushDateEntity {

    public boolean isReflush;
    public CitiesEntity citiesEntity;

}
