/*
 * Persists the session id and a most-recent-first account list per AccountType in one private
 * SharedPreferences file. Each type's list is a JSON array string stored under the type's name.
 * Every read parses it again, and every write serializes the whole list back. There is no
 * in-memory cache, so all instances share state only through the preferences.
 */
package com.tordetix.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the sid and, per account type, the accounts logged in with ({"username", "password"}, latest
 * first) in the preferences "yysdk_accounts".
 */
class SessionStoreImpl implements SessionStore {
    private final SharedPreferences prefs;

    SessionStoreImpl(Context context) {
        // The name is fixed, so every instance reads and writes the same file.
        prefs = context.getSharedPreferences("yysdk_accounts", Context.MODE_PRIVATE);
    }

    @Override
    public void setSid(String sid) {
        // apply writes to disk asynchronously, but a getSid right after already sees the new
        // value.
        prefs.edit().putString("sid", sid).apply();
    }

    @Override
    public String getSid() {
        // null until setSid has been called once.
        return prefs.getString("sid", null);
    }

    @Override
    public void saveAccount(AccountType type, String account, String password) {
        // Read, change in memory, then write back. Two saves racing on different threads could
        // lose one update.
        List<JSONObject> list = getAccountList(type);
        // Removing first keeps names unique and moves a re-saved account to the front: with [a,
        // b], saving b gives [b, a].
        remove(list, account);
        try {
            list.add(0, new JSONObject().put("username", account).put("password", password));
        } catch (JSONException e) {
            // On failure nothing is written and the stored list stays as it was.
            return;
        }
        prefs.edit().putString(type.name(), new JSONArray(list).toString()).apply();
    }

    @Override
    public JSONObject getAccountInfo(AccountType type) {
        List<JSONObject> list = getAccountList(type);
        // Returns the most recently saved account, or null when the type has none.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<JSONObject> getAccountList(AccountType type) {
        List<JSONObject> list = new ArrayList<>();
        try {
            // The default "[]" makes a type that was never saved read as an empty list.
            JSONArray array = new JSONArray(prefs.getString(type.name(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                // If an element is not an object, the entries before it are kept and the rest are
                // dropped.
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException ignored) {
            // a damaged list reads as empty
        }
        return list;
    }

    @Override
    public void removeAccount(String account) {
        SharedPreferences.Editor editor = prefs.edit();
        // Clears the name from every type's list and commits them all in one apply.
        for (AccountType type : AccountType.values()) {
            List<JSONObject> list = getAccountList(type);
            remove(list, account);
            // Written for every type even when nothing was removed, so untouched lists are
            // re-serialized too.
            editor.putString(type.name(), new JSONArray(list).toString());
        }
        editor.apply();
    }

    private static void remove(List<JSONObject> list, String account) {
        // Walks backwards so removing index i does not shift entries not yet checked, and every
        // duplicate goes. optString gives "" for a missing username, so such entries match only an
        // empty account.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (account.equals(list.get(i).optString("username"))) {
                list.remove(i);
            }
        }
    }
}
