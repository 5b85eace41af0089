/*
 * Plain holder of one name and its list of city names, not derived from BaseVo.
 */
package com.renvato.honesty_loan.module.vo;

import java.util.List;

public class CityVo {
    public String name;
    public List<String> cities;
}
