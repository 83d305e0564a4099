// Stand-in for the real-name and anti-addiction servers of the account SDK (not rebuilt): the real-name status,
// save and form settings (realname/*), and the anti-addiction check, play-time report and execution report
// (anti-addication/*). Real names are kept per uid in memory; name and number arrive AES-encrypted as the account
// endpoints read them. An ID number must have the resident form (18 characters: a real birth date and the check
// character; 15 digits in the old form), and age and adult come from its birth date. Adults play freely; minors and
// players without a real name have a daily play time that the timing reports count down, with a notice when it
// ends (and at each login after). The form settings are compared with a blank literal by the code, so they answer
// status "".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class RealNameEndpoints {
    /** The daily play time, in seconds, of a minor and of a player without a real name. */
    public static final long MINOR_SECONDS = 5400, TOURIST_SECONDS = 3600;
    /** The app's real-name policy at login, for accounts without a real name: "2" not asked, "1" asked, "0" required. */
    public static String policy = "2";
    /** Each uid's real name and ID number. */
    public static final Map<String, String[]> records = new ConcurrentHashMap<>();
    /** Each uid's play time left today, in seconds. */
    public static final Map<String, Long> available = new ConcurrentHashMap<>();
    /** The notices sent, by id, and the ids that the client reported as executed. */
    private static final Map<Long, String> notices = new ConcurrentHashMap<>();
    public static final Map<Long, Boolean> executed = new ConcurrentHashMap<>();
    private static final AtomicLong nextNotice = new AtomicLong(1);
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private RealNameEndpoints() {
    }

    static void register() {
        StandInServer.register("/realname/v2/queryStatus", (path, body) -> status(AccountEndpoints.text(body, "uid")));
        StandInServer.register("/realname/v4/save", RealNameEndpoints::save);
        StandInServer.register("/realname/initInfo", (path, body) -> {
            JsonObject types = new JsonObject();
            types.addProperty("1", "身份证");
            types.addProperty("2", "港澳台居民居住证");
            JsonObject answer = AccountEndpoints.answer("", "ok");
            answer.addProperty("realNameTip", "根据国家规定，游戏用户需进行实名认证，信息仅用于认证，不会泄露。");
            answer.add("cardTypeList", types);
            return answer;
        });
        StandInServer.register("/anti-addication/yhSdk/verification", (path, body) -> play(body, 0));
        StandInServer.register("/anti-addication/yhSdk/timing", (path, body) -> play(body, number(body, "spent")));
        StandInServer.register("/anti-addication/report", (path, body) -> {
            long id = number(body, "");
            if (!notices.containsKey(id)) {
                return AccountEndpoints.answer("FCM_001", "unknown notice");
            }
            executed.put(id, true);
            return AccountEndpoints.answer("0", "ok");
        });
    }

    /** The "force" of a login answer: whether the real-name page follows the login. */
    static String force(String uid) {
        return records.containsKey(uid) ? "2" : policy;
    }

    private static JsonObject status(String uid) {
        if (account(uid) == null) {
            return AccountEndpoints.answer("SMZ_001", "用户不存在");
        }
        String[] record = records.get(uid);
        if (record == null) {
            return AccountEndpoints.answer("SMZ_NORECORD", "未实名认证");
        }
        JsonObject answer = AccountEndpoints.answer("0", "已实名认证");
        int age = age(record[1]);
        answer.addProperty("adult", age >= 18 ? "1" : "0");
        answer.addProperty("age", age);
        return answer;
    }

    private static Object save(String path, JsonObject body) throws Exception {
        String uid = AccountEndpoints.text(body, "uid");
        String key = AccountEndpoints.aesKey(body);
        String name = AccountEndpoints.decrypt(AccountEndpoints.text(body, "realName"), key).trim();
        String card = AccountEndpoints.decrypt(AccountEndpoints.text(body, "cardNum"), key).trim().toUpperCase();
        if (name.length() < 2) {
            return AccountEndpoints.answer("SMZ_002", "请输入真实姓名");
        }
        boolean permit = "2".equals(AccountEndpoints.text(body, "cardType"));
        if (age(card) < 0 || permit != card.matches("8[123].*")) {
            return AccountEndpoints.answer("SMZ_003", "证件号码格式错误");
        }
        AccountEndpoints.Account account = account(uid);
        if (account == null) {
            return AccountEndpoints.answer("SMZ_001", "用户不存在");
        }
        account.realName = name; // the check before pay reads it
        records.put(uid, new String[] {name, card});
        JsonObject answer = status(uid);
        answer.addProperty("msg", "实名认证成功");
        answer.addProperty("isPay", "0");
        return answer;
    }

    private static AccountEndpoints.Account account(String uid) {
        return AccountEndpoints.accounts.values().stream().filter(a -> a.uid.equals(uid)).findFirst().orElse(null);
    }

    /** The age from the birth date in an ID number, or -1 when the number is not of the resident form. */
    static int age(String card) {
        String birth;
        if (card.matches("\\d{17}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * WEIGHTS[i];
            }
            if ("10X98765432".charAt(sum % 11) != card.charAt(17)) {
                return -1;
            }
            birth = card.substring(6, 14);
        } else if (card.matches("\\d{15}")) {
            birth = "19" + card.substring(6, 12);
        } else {
            return -1;
        }
        try {
            LocalDate date = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
            return date.isAfter(LocalDate.now()) ? -1 : Period.between(date, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    /**
     * The check at login (spent 0) and each play-time report: adults are not controlled; others get their time left,
     * counted down by the seconds spent, and a notice to stop when it is gone.
     */
    private static JsonObject play(JsonObject body, long spent) {
        String uid = AccountEndpoints.text(body, "userId");
        boolean named = "1".equals(AccountEndpoints.text(body, "realNameStatus"));
        JsonObject answer = AccountEndpoints.answer("0", "ok");
        answer.addProperty("channelAnti", 1);
        answer.addProperty("voucher", body.has("voucher") ? AccountEndpoints.text(body, "voucher") : UUID.randomUUID().toString());
        if (named && "1".equals(AccountEndpoints.text(body, "adult"))) {
            answer.addProperty("anti", 0);
            answer.addProperty("available", 0);
            return answer;
        }
        long left = available.merge(uid, (named ? MINOR_SECONDS : TOURIST_SECONDS) - spent, (old, start) -> old - spent);
        answer.addProperty("anti", 1);
        answer.addProperty("available", Math.max(left, 0));
        JsonArray instructions = new JsonArray();
        if (left <= 0) {
            instructions.add(notice(2, "游戏时间已用完", "今日游戏时间已用完，请注意休息。", 1,
                    named ? "xg_work_noplay" : "xg_tourist_noplay"));
        }
        answer.add("instructions", instructions);
        return answer;
    }

    private static JsonObject notice(int type, String title, String content, int modal, String ruleFamily) {
        long id = nextNotice.getAndIncrement();
        notices.put(id, ruleFamily);
        JsonObject notice = new JsonObject();
        notice.addProperty("", id);
        notice.addProperty("type", type);
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        notice.addProperty("url", "");
        notice.addProperty("modal", modal);
        notice.addProperty("ruleFamily", ruleFamily);
        return notice;
    }

    private static long number(JsonObject body, String name) {
        try {
            return Long.parseLong(AccountEndpoints.text(body, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
