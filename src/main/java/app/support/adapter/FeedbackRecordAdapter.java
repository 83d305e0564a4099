/*
 * Shows a list of feedback record entries by creating a FeedbackRecordPresenter over the base
 * adapter's data list.
 */
package app.support.adapter;

import android.content.Context;

import app.accessibility.base.BaseListAdapter;
import app.accessibility.base.ItemPresenter;
import app.accessibility.presenter.FeedbackRecordPresenter;

import com.prirotor.cs.sdk.bean.FeedBackRecordBean;

import java.util.List;

/**
 *
 * 反馈记录列表 适配器
 */
public class FeedbackRecordAdapter extends BaseListAdapter {
    public FeedbackRecordAdapter(Context mContext, List<FeedBackRecordBean.DataListBean> data) {
        super(mContext, data);
    }

    @Override
    public ItemPresenter createPresenter() {
        return new FeedbackRecordPresenter(data);
    }

    /**
     * Only delegates to the base implementation, with the same list and clear flag.
     */
    @Override
    public void addData(List list, boolean isClear) {
        super.addData(list, isClear);
    }
}
