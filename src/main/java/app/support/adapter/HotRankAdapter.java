/*
 * Shows ranked entries by creating a HotRankPresenter over the base adapter's data list.
 */
package app.support.adapter;

import android.content.Context;

import app.accessibility.base.BaseListAdapter;
import app.accessibility.base.ItemPresenter;
import app.accessibility.presenter.HotRankPresenter;

import com.prirotor.cs.sdk.bean.HotBean;

import java.util.List;

/**
 *
 * 热门排行列表 适配器
 */
public class HotRankAdapter extends BaseListAdapter {
    public HotRankAdapter(Context mContext, List<HotBean.RankBean> data) {
        super(mContext, data);
    }

    @Override
    public ItemPresenter createPresenter() {
        return new HotRankPresenter(data);
    }

    /**
     * Passes the list and clear flag straight to the base class.
     */
    @Override
    public void addData(List list, boolean isClear) {
        super.addData(list, isClear);
    }
}
