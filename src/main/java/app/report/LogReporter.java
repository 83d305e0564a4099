/*
 * Keeps a small backlog of JSON log records and uploads it. report reads the policy and, unless it
 * is -2, runs uploadAsync in the background. uploadAsync merges cached records with new ones and
 * posts them. It then either clears the cache on a zero response code or stores the batch back for
 * the next attempt. setLogLevel maps ALL, ERROR and OFF to policies 0, -1 and -2. Under -1 only
 * records whose checked int field is non-zero are kept. The short-named public methods are thin
 * aliases of the longer-named ones.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.d.a_2;
import cn.com.chinatelecom.account.api.e.g;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReporter extends a_2 {

    private static final String ALL = "ALL";
    private static final String OFF = "OFF";

    public static String sendRecords(Context context, Queue<String> queue) {
        return uploadRecords(context, queue);
    }

    public static Queue<String> loadRecords(Context context, List<String> list, int policy) {
        return collectRecords(context, list, policy);
    }

    public static void resetPending(Context context) {
        clearPending(context);
    }

    public static void saveRecords(Context context, Queue<String> queue, int policy) {
        storeRecords(context, queue, policy);
    }

    /**
     * Exceptions are printed and swallowed, so callers get no signal that the write failed.
     */
    public static void setPolicy(Context context, int policy) {
        try {
            cn.com.chinatelecom.account.api.e.c_2.a(context, "", policy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching is case-sensitive. Any string other than ALL, ERROR or OFF leaves policy at 0, the
     * same as ALL.
     */
    public static void setLogLevel(Context context, String level) {
        byte index;
        int policy = 0;
        // Each case narrows by hashCode and then confirms with equals, so only an exact match sets
        // index 0, 1 or 2; everything else gets -1.
        switch (level.hashCode()) {
            case 64897:
                if (level.equals(ALL)) {
                    index = 0;
                    break;
                }
                index = (byte) -1;
                break;
            case 78159:
                if (level.equals(OFF)) {
                    index = 2;
                    break;
                }
                index = (byte) -1;
                break;
            case 66247144:
                if (level.equals("ERROR")) {
                    index = 1;
                    break;
                }
                index = (byte) -1;
                break;
            default:
                index = (byte) -1;
                break;
        }
        // Index -1 matches no case, which keeps policy at its initial 0.
        switch (index) {
            case 0:
                policy = 0;
                break;
            case 1:
                policy = -1;
                break;
            case 2:
                policy = -2;
                break;
        }
        setPolicy(context, policy);
    }

    /**
     * Policy -2 skips the upload entirely, so neither new nor cached records are sent.
     */
    public static void report(Context context, List<String> list) {
        int policy = getPolicy(context);
        if (policy != -2) {
            uploadAsync(context, list, policy);
        }
    }

    /**
     * Returns the raw response text. uploadAsync expects JSON with an int code field, where 0
     * counts as delivered.
     */
    public static String sendRequest(Context context, String body) {
        return ReportClient.post(context, g.c(), body);
    }

    /**
     * If the call throws, it falls back to 0, which collectRecords treats as keeping every record.
     */
    public static int getPolicy(Context context) {
        try {
            return cn.com.chinatelecom.account.api.e.c_2.b(context, "", 0);
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds a JSON array from the queued records, skipping any that do not parse, and returns an
     * empty string without a request when none parse. Otherwise the array text goes through
     * Helper.guulam, is URL-encoded as UTF-8 and is posted through sendRequest.
     */
    public static String uploadRecords(Context context, Queue<String> queue) {
        JSONArray jSONArray = new JSONArray();
        String body = jSONArray.toString();
        if (!queue.isEmpty()) {
            for (String record : queue) {
                try {
                    jSONArray.put(new JSONObject(record));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jSONArray.length() <= 0) {
            return "";
        }
        String encryptData = jSONArray.toString();
        if (!TextUtils.isEmpty(encryptData)) {
            try {
                body = URLEncoder.encode(Helper.guulam(context, encryptData), "UTF-8");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return sendRequest(context, body);
    }

    public static void uploadAsync(final Context context, final List<String> list, final int policy) {
        a_2.a(new Runnable() {
            @Override
            public void run() {
                try {
                    Queue<String> queue = LogReporter.loadRecords(context, list, policy);
                    if (!queue.isEmpty()) {
                        String response = LogReporter.sendRecords(context, queue);
                        int code = -1;
                        JSONObject jSONObject = null;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                jSONObject = new JSONObject(response);
                                code = jSONObject.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing or unparsable response counts as failure just like a non-zero
                        // code, so the batch is stored back and retried on a later report.
                        if (jSONObject == null || code != 0) {
                            LogReporter.saveRecords(context, queue, policy);
                        } else {
                            // On a zero code the batch counts as delivered, so the pending cache
                            // is cleared and the queue emptied.
                            LogReporter.resetPending(context);
                            queue.clear();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes part of the queue back to ReportCache after a failed upload, dropping records with a
     * zero checked field when the policy is -1.
     */
    public static void storeRecords(Context context, Queue<String> queue, int policy) {
        JSONArray jSONArray = new JSONArray();
        String str = null;
        if (!(queue == null || queue.isEmpty())) {
            int i2 = 0;
            for (String record : queue) {
                try {
                    JSONObject json = new JSONObject(record);
                    // with the error-only policy, skipped records do not count towards the limit
                    if (policy == -1 && json.getInt("") == 0) {
                        continue;
                    }
                    jSONArray.put(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records that fail to parse still count here. The loop stops after the eleventh
                // counted record, so at most 11 are saved.
                i2++;
                if (i2 > 10) {
                    break;
                }
            }
        }
        // Nothing is saved when no record survives or Helper.eneulret throws, and ReportCache is
        // then left as it was.
        if (jSONArray.length() > 0) {
            try {
                str = Helper.eneulret(jSONArray.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(str)) {
            ReportCache.save(context, str);
        }
    }

    /**
     * Synchronized because it reads and then empties the cache, so two background uploads cannot
     * take the same cached records.
     */
    public static synchronized Queue<String> collectRecords(Context context, List<String> list, int policy) {
        Queue<String> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        String cached = ReportCache.load(context);
        if (!TextUtils.isEmpty(cached)) {
            String str = new String(Helper.dneulret(cn.com.chinatelecom.account.api.a.c_2.a(cached)));
            try {
                JSONArray jSONArray = new JSONArray(str);
                int length = jSONArray.length();
                // Reads at most 11 cached entries, indices 0 through 10.
                for (int i2 = 0; i2 < length && i2 <= 10; i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    if (jSONObject != null) {
                        concurrentLinkedQueue.add(jSONObject.toString());
                    }
                }
                // The cache is emptied only after the cached text parsed as a JSON array. A parse
                // failure jumps to the catch and leaves it in place.
                ReportCache.save(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any policy other than 0 or -1 adds no new records, only cached ones.
        if (policy == -1) {
            for (String record : list) {
                try {
                    if (new JSONObject(record).getInt("") != 0) {
                        concurrentLinkedQueue.add(record);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else if (policy == 0) {
            concurrentLinkedQueue.addAll(list);
        }
        // poll removes from the head, where cached records sit ahead of new ones. For example, 8
        // cached plus 5 new gives 13, so the 3 oldest cached records are dropped to keep 10.
        while (concurrentLinkedQueue.size() > 10) {
            concurrentLinkedQueue.poll();
        }
        return concurrentLinkedQueue;
    }

    /**
     * Overwrites the cache with an empty string, which collectRecords skips as having nothing
     * cached.
     */
    public static void clearPending(Context context) {
        ReportCache.save(context, "");
    }
}
