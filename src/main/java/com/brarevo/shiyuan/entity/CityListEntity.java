/*
 * Wraps a city_list array whose elements map to CitiesEntity.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class CityListEntity {
    public List<CitiesEntity> city_list;
}
