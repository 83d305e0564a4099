/*
 * One Activity serves every customer-service screen, picking its layout and wiring in onCreate
 * from the intent's mode extra; only the details mode reads the id extra. All server traffic goes
 * through the YhCustomerServiceSDK singleton's call, whose replies arrive on the main thread and
 * are parsed with Gson into the adapters' beans. The chat mode registers a refresh runnable in
 * sdk.onChatChanged, and onDestroy removes it. Picked media comes back through onActivityResult
 * and is sent as one message per file.
 */
package com.prirotor.cs.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import app.accessibility.helper.ResHelper;
import app.support.adapter.ChatHistoryAdapter;
import app.support.adapter.ChatMessageAdapter;
import app.support.adapter.FeedbackDetailsAdapter;
import app.support.adapter.FeedbackRecordAdapter;
import app.support.adapter.HotRankAdapter;
import app.support.adapter.StringListAdapter;

import com.google.gson.Gson;
import com.prirotor.cs.sdk.bean.ChatDBHelperBean;
import com.prirotor.cs.sdk.bean.FeedBackDetailsBean;
import com.prirotor.cs.sdk.bean.FeedBackRecordBean;
import com.prirotor.cs.sdk.bean.HotBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The customer-service screens, one mode each: home (hot questions, their answers, the problem form), chat, the
 * player's feedback records, one record's details, and the login-exception form for players without a role.
 */
public class YhCSActivity extends Activity {
    public static final String HOME = "home", CHAT = "chat", RECORDS = "records", DETAILS = "details", LOGIN_EXCEPTION = "loginexception";
    static final int PICK = 1;
    private static final Gson gson = new Gson();
    private final YhCustomerServiceSDK sdk = YhCustomerServiceSDK.getInstance();
    private final ResHelper res = ResHelper.getInstance();
    private Runnable chatRefresh;

    static void open(Context context, String mode, long id) {
        context.startActivity(new Intent(context, YhCSActivity.class).putExtra("mode", mode).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra("mode");
        if (HOME.equals(mode))
            showHome();
        else if (CHAT.equals(mode))
            showChat();
        else if (RECORDS.equals(mode))
            showRecords();
        else if (DETAILS.equals(mode))
            showDetails(getIntent().getLongExtra("id", 0));
        else {
            // Any other or missing mode, including LOGIN_EXCEPTION, ends here and shows only the
            // problem form.
            setContentView(res.getLayoutId(this, "yhcssdk_main_loginexception_layout"));
            showForm();
        }
    }

    /**
     * Finds a view by its resource name through ResHelper; the cast to T is unchecked, so the
     * caller's type must match the layout.
     */
    private <T extends View> T view(String idName) {
        return findViewById(res.getViewId(this, idName));
    }

    private void onClick(String idName, View.OnClickListener listener) {
        view(idName).setOnClickListener(listener);
    }

    /**
     * Builds a chat entry stamped with the current time; type 2 is used for the player's side and
     * 1 for the answering side, as the hot-question and chat handlers use them.
     */
    static ChatDBHelperBean message(int type, String content) {
        ChatDBHelperBean bean = new ChatDBHelperBean();
        bean.setType(type);
        bean.setContent(content);
        bean.setCreateTime(System.currentTimeMillis());
        return bean;
    }

    private void showHome() {
        setContentView(res.getLayoutId(this, "yhcssdk_fragment_main_layout"));
        // The home layout contains the problem form, so showForm has to run after setContentView
        // to find its views.
        showForm();
        final HotRankAdapter hot = new HotRankAdapter(this, new ArrayList<HotBean.RankBean>());
        final List<ChatDBHelperBean> answers = new ArrayList<>();
        final ChatHistoryAdapter history = new ChatHistoryAdapter(this, answers);
        GridView grid = view("yhcssdk_fragment_main_hot_gridview");
        grid.setAdapter(hot);
        ((ListView) view("yhcssdk_fragment_query_listview")).setAdapter(history);
        // Answers to hot questions come from the list already loaded: a tap appends the question
        // and its answer locally, with no request.
        grid.setOnItemClickListener((parent, v, position, id) -> {
            HotBean.RankBean rank = (HotBean.RankBean) hot.getItem(position);
            answers.add(message(2, rank.getQuestion()));
            answers.add(message(1, rank.getAnswer()));
            history.notifyDataSetChanged();
        });
        // The whole reply is parsed into HotBean, and the grid stays empty until it arrives.
        sdk.call("hot", new JSONObject(), answer -> hot.addData(gson.fromJson(answer.toString(), HotBean.class).getRank(), true));
        onClick("yhcssdk_fragment_seek_advice_btn_contact", v -> open(this, CHAT, 0));
        onClick("yhcssdk_fragment_feedback_tv", v -> open(this, RECORDS, 0));
    }

    /** The problem form: a type from the drop-down, the text and a phone number, sent as a feedback ticket. */
    private void showForm() {
        final Spinner types = view("yhcssdk_rep_selcets");
        // The problem types come from a string-array resource looked up by name at run time, so it
        // must exist under this app's package.
        types.setAdapter(new StringListAdapter(this, Arrays.asList(getResources().getStringArray(
                getResources().getIdentifier("yhcssdk_problem_types", "array", getPackageName())))));
        final EditText content = view("yhcssdk_fragment_exception_data_et_content");
        final EditText phone = view("yhcssdk_fragment_exception_data_et_phone");
        onClick("yhcssdk_fragment_exception_data_btn_submit", v -> {
            // Only the text is required: blank or whitespace-only text shows a notice and sends
            // nothing, while the phone may be empty.
            if (content.getText().toString().trim().isEmpty()) {
                toast(getString(res.getStringId(this, "yhcssdk_input_question_content_notice")));
                return;
            }
            // put never throws, so the body is built in one chain; title is the selected drop-down
            // entry.
            JSONObject body = YhCustomerServiceSDK.put(new JSONObject(), "title", types.getSelectedItem());
            YhCustomerServiceSDK.put(body, "content", content.getText().toString());
            YhCustomerServiceSDK.put(body, "phone", phone.getText().toString());
            sdk.call("feedback/submit", body, answer -> {
                // On code 0 only the text box is cleared, leaving type and phone for another
                // report; any other code shows the answer's msg, which for a failed request is the
                // exception text.
                if (answer.optInt("code", -1) == 0) {
                    content.setText("");
                    toast(getString(res.getStringId(this, "yhcssdk_submit_message")));
                } else
                    toast(answer.optString("msg"));
            });
        });
    }

    private void showChat() {
        setContentView(res.getLayoutId(this, "yhcssdk_fragment_customerchat_layout"));
        // The adapter is handed the SDK's own messages list, and the SDK runs chatRefresh whenever
        // it changes that list.
        final ChatMessageAdapter adapter = new ChatMessageAdapter(this, sdk.messages);
        // send does not add a bean that is already in the list, so a bean passed back here is sent
        // again in place.
        adapter.setListener(bean -> sdk.send(bean));
        ListView list = view("yhcssdk_fragment_customerchat_listview");
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> {
            String url = sdk.messages.get(position).getAttachmentUrl();
            if (url != null && !url.isEmpty())
                YhCSPreviewActivity.open(this, new ArrayList<>(Arrays.asList(url)), true);
        });
        // Kept in a field so onDestroy can compare it by identity; a fresh method reference would
        // be a different object.
        chatRefresh = adapter::notifyDataSetChanged;
        sdk.onChatChanged = chatRefresh;
        // Calls the app listener's notifyMessage(false), if there is a listener, as the chat
        // opens; polls that bring answers report true.
        sdk.notifyMessage(false);
        final EditText input = view("yhcssdk_fragment_customerchat_et_content");
        onClick("yhcssdk_fragment_customerchat_btn_send", v -> {
            // Whitespace-only input is ignored, and the box is cleared before sending, so a quick
            // second tap reads empty text and sends nothing.
            String text = input.getText().toString().trim();
            if (text.isEmpty())
                return;
            input.setText("");
            sdk.send(message(2, text));
        });
        onClick("yhcssdk_fragment_customerchat_imageview", v -> startActivityForResult(new Intent(this, YhCSImagePickerActivity.class), PICK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a missing intent.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null)
            return;
        // Each file becomes its own message with empty text; mediaType is 2 when the path looks
        // like a video, else 1, so a.mp4 gives 2.
        for (String path : data.getStringArrayListExtra(YhCSImagePickerActivity.PATHS)) {
            ChatDBHelperBean bean = message(2, "");
            bean.setAttachmentUrl(path);
            bean.setMediaType(YhCSImagePickerActivity.isVideo(path) ? 2 : 1);
            sdk.send(bean);
        }
    }

    private void showRecords() {
        setContentView(res.getLayoutId(this, "yhcssdk_fragment_feedback_record_layout"));
        final FeedbackRecordAdapter records = new FeedbackRecordAdapter(this, new ArrayList<FeedBackRecordBean.DataListBean>());
        ListView list = view("yhcssdk_fragment_feedback_listview");
        list.setAdapter(records);
        // A record tap opens a new details screen with that record's id, which showDetails reads
        // from the id extra.
        list.setOnItemClickListener((parent, v, position, id) ->
                open(this, DETAILS, ((FeedBackRecordBean.DataListBean) records.getItem(position)).getId()));
        sdk.call("feedback/list", new JSONObject(), answer ->
                records.addData(gson.fromJson(answer.toString(), FeedBackRecordBean.class).getDataList(), true));
    }

    private void showDetails(long ticket) {
        setContentView(res.getLayoutId(this, "yhcssdk_fragment_feedback_details"));
        final FeedbackDetailsAdapter details = new FeedbackDetailsAdapter(this, new ArrayList<FeedBackDetailsBean.MessagesBean>());
        ((ListView) view("yhcssdk_fragment_feedback_listview")).setAdapter(details);
        sdk.call("feedback/details", YhCustomerServiceSDK.put(new JSONObject(), "id", ticket), answer -> {
            FeedBackDetailsBean bean = gson.fromJson(answer.toString(), FeedBackDetailsBean.class);
            details.setPrefix(bean.getTitle());
            details.addMessages(bean.getMessages(), true);
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Clears the hook only if it is still this screen's: a chat screen opened later has
        // replaced it, and clearing it would stop that screen from refreshing.
        if (chatRefresh != null && sdk.onChatChanged == chatRefresh)
            sdk.onChatChanged = null;
        super.onDestroy();
    }
}
