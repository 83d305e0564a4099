/*
 * Declares storage for saved login records, keyed by account name and grouped by LoginType, which
 * separates account-and-password logins from phone logins, along with a default account and
 * session expiry.
 */
package app.permission;

import java.util.List;

import org.json.JSONObject;

public interface LoginRecordStore
{
    enum LoginType
    {
        account,
        phone;
    }

    String getAccount();

    JSONObject getRecord(LoginType type);

    List<JSONObject> listRecords(LoginType type);

    void saveSession(String account, int type, long expire);

    void saveRecord(LoginType type, String account, String password);

    void clearRecord(String account);

    void setDefault(String account);

    List<JSONObject> listAll();

    void removeRecord(String account);

    List<JSONObject> getRecordList();
}
