/*
 * Keeps saved shop logins as one list stored with Hawk under a single key; each operation reads
 * the whole list, changes it in memory and writes all of it back, matching entries by shopId.
 */
package com.dorronor.waimaibiz.model;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AccountBean {
    private static final String KEY_ACCOUNT_LIST = "KEY_ACCOUNT_LIST";
    public String shopId;
    public String name;
    public String account;
    public String password;
    public String logo;


    /**
     * Removes only the first entry whose shopId equals the given one, then rewrites the list even
     * when nothing matched.
     */
    public static void deleteServerUrl(AccountBean accountBean) {
        List<AccountBean> accountList = getAccountList();
        for (int i = 0; i < accountList.size(); i++) {
            AccountBean account = accountList.get(i);
            if (account.shopId.equals(accountBean.shopId)) {
                accountList.remove(i);
                break;
            }
        }
        Hawk.put(KEY_ACCOUNT_LIST, accountList);


    }

    public static List<AccountBean> getAccountList() {
        // When nothing is stored yet this returns a new empty list, so callers can add to it and
        // save it.
        return Hawk.get(KEY_ACCOUNT_LIST, new ArrayList<AccountBean>());
    }

    /**
     * Upserts by shopId: if an entry with shopId "7" is stored, saving another bean with shopId
     * "7" copies its name, logo, account and password onto that entry instead of adding a second
     * one.
     */
    public static void saveAccount(AccountBean account) {
        List<AccountBean> accountList = getAccountList();
        boolean isHave = false;
        for (int i = 0; i < accountList.size(); i++) {
            AccountBean old = accountList.get(i);
            if (old.shopId.equals(account.shopId)) {
                accountList.get(i).name = account.name;
                accountList.get(i).logo = account.logo;
                accountList.get(i).account = account.account;
                accountList.get(i).password = account.password;
                isHave = true;
                break;
            }
        }
        if (!isHave) {
            accountList.add(account);
        }
        Hawk.put(KEY_ACCOUNT_LIST, accountList);

    }

}
