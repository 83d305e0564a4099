/*
 * Binds FeedBackRecordBean.DataListBean items to a single row layout. Each row shows the id, the
 * title and content joined by a space, a state text and the creation time.
 */
package app.accessibility.presenter;

import android.view.View;

import app.accessibility.base.ItemPresenter;
import app.accessibility.helper.ResHelper;

import com.prirotor.cs.sdk.bean.FeedBackRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;

/** The player's feedback tickets: number, problem, state and time. */
public class FeedbackRecordPresenter extends ItemPresenter {
    public FeedbackRecordPresenter(List data) {
        super(data);
    }

    @Override
    public String getLayout(int position) {
        return "yhcssdk_fragment_feedback_record_item";
    }

    @Override
    public void bind(View view, int position) {
        FeedBackRecordBean.DataListBean bean = (FeedBackRecordBean.DataListBean) data.get(position);
        setText(view, "yhcssdk_fragment_feedback_item_tv_no", String.valueOf(bean.getId()));
        setText(view, "yhcssdk_fragment_feedback_item_tv_content", bean.getTitle() + " " + bean.getContent());
        // Status 1 shows the yhcssdk_handle_complete string; every other status value shows
        // yhcssdk_handle_ing.
        setText(view, "yhcssdk_fragment_feedback_item_tv_status", view.getContext().getString(ResHelper.getInstance()
                .getStringId(view.getContext(), bean.getStatus() == 1 ? "yhcssdk_handle_complete" : "yhcssdk_handle_ing")));
        // A new formatter is made on each bind. It gives minute precision on a 24-hour clock in
        // the device's default time zone.
        setText(view, "yhcssdk_fragment_feedback_item_tv_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getCreateTime()));
    }
}
