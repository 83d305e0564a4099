/*
 * Contract for keeping the session id and saved credentials, with saved entries looked up per
 * account type and removed by account name.
 */
package com.tordetix.sdk.account;

import java.util.List;

import org.json.JSONObject;

public interface SessionStore {
   enum AccountType {account, phone};
   
   void setSid(String sid);

   void saveAccount(AccountType type, String account, String password);

   JSONObject getAccountInfo(AccountType type);

   String getSid();

   List<JSONObject> getAccountList(AccountType type);

   void removeAccount(String account);
}
