/*
 * Holds one int value naming the home tab involved in a tab switch.
 */
package com.renvato.honesty_loan.module.basic.event;

/**
 * 首页tab切换
 */
public class TabChanged {
    public int tab;

    public TabChanged(int tab) {
        this.tab = tab;
    }
}
