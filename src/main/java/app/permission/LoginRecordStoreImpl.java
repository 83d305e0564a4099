/*
 * Keeps login history and pending events in one private preferences file. Accounts are a JSON
 * array under "records", newest first, with one entry per username. Saving an account moves it to
 * the front and makes it the default. Events go to a separate "events" array, and getRecordList
 * hands them out once. Every change reads the whole array, edits it and writes it back.
 */
package app.permission;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the accounts logged in on this device (newest first) and the reported events waiting for upload,
 * apart, in the "yhsdk_login_records" preferences.
 */
public class LoginRecordStoreImpl implements LoginRecordStore {
    private final SharedPreferences prefs;

    public LoginRecordStoreImpl(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("yhsdk_login_records", Context.MODE_PRIVATE);
    }

    private List<JSONObject> read(String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        try {
            // A missing key reads as an empty array. If parsing fails partway, only the objects
            // read before the error are returned.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    private void write(String key, List<JSONObject> list) {
        // apply writes to disk in the background, but a read straight after it already sees the
        // new value.
        prefs.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    @Override
    public String getAccount() {
        return prefs.getString("default", "");
    }

    @Override
    public JSONObject getRecord(LoginType type) {
        List<JSONObject> list = listRecords(type);
        // The newest record of this type, or null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<JSONObject> listRecords(LoginType type) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : listAll()) {
            if (type.name().equals(record.optString("type"))) {
                list.add(record);
            }
        }
        return list;
    }

    @Override
    public void saveSession(String account, int type, long expire) {
        prefs.edit().putString("session", account).putInt("sessionType", type).putLong("sessionExpire", expire).apply();
    }

    @Override
    public void saveRecord(LoginType type, String account, String password) {
        List<JSONObject> list = listAll();
        // Removing the username first keeps one record per account; for example, saving b to [a,
        // b, c] gives [b, a, c].
        removeFrom(list, account);
        try {
            JSONObject record = new JSONObject();
            record.put("type", type.name());
            record.put("username", account);
            // A null password is stored as "".
            record.put("password", password == null ? "" : password);
            record.put("time", System.currentTimeMillis());
            list.add(0, record);
        } catch (JSONException ignored) {
        }
        write("records", list);
        setDefault(account);
    }

    @Override
    public void clearRecord(String account) {
        removeRecord(account);
        // The default is cleared only when it is the account being removed.
        if (account != null && account.equals(getAccount())) {
            prefs.edit().remove("default").apply();
        }
    }

    @Override
    public void setDefault(String account) {
        prefs.edit().putString("default", account).apply();
    }

    @Override
    public List<JSONObject> listAll() {
        return read("records");
    }

    @Override
    public void removeRecord(String account) {
        List<JSONObject> list = listAll();
        removeFrom(list, account);
        write("records", list);
    }

    private static void removeFrom(List<JSONObject> list, String account) {
        // Walks backwards so that a removal does not shift entries not yet checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).optString("username").equals(account)) {
                list.remove(i);
            }
        }
    }

    /** Keeps an event for the next upload. */
    public void addRecord(JSONObject event) {
        List<JSONObject> list = read("events");
        list.add(event);
        write("events", list);
    }

    /** The events kept since the last call, which takes them for upload. */
    @Override
    public List<JSONObject> getRecordList() {
        List<JSONObject> list = read("events");
        // Removing after reading means each event is handed out once; a second call returns an
        // empty list.
        prefs.edit().remove("events").apply();
        return list;
    }
}
