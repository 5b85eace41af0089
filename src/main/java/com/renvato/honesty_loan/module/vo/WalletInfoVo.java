/*
 * Wallet data: the user's balance as text, a list of accounts, a rate and a suspend line.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class WalletInfoVo extends BaseVo {
    public String usermoney;
    public List<Account> accounts; //电子钱包
    public String rate;
    public String suspend_line;

    /**
     * Each Account carries an account string, an integer type and an id.
     */
    public static class Account {
        public String account;
        public int type;
        public int id;


    }
}
