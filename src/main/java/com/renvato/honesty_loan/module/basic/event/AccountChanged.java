/*
 * Carries a single int sign that goes with a change of account information.
 */
package com.renvato.honesty_loan.module.basic.event;

/**
 * 账户信息变化
 */
public class AccountChanged {
    public int sign;

    public AccountChanged(int sign) {
        this.sign = sign;
    }
}
