/*
 * Shows HotBean.RankBean questions one per row, each prefixed with a one-based rank.
 */
package app.accessibility.presenter;

import android.view.View;

import app.accessibility.base.ItemPresenter;

import com.prirotor.cs.sdk.bean.HotBean;

import java.util.List;

/** The hot questions, numbered by rank. */
public class HotRankPresenter extends ItemPresenter {
    public HotRankPresenter(List data) {
        super(data);
    }

    @Override
    public String getLayout(int position) {
        return "yhcssdk_hot_query";
    }

    @Override
    public void bind(View view, int position) {
        // Position 0 shows "1. " before its question; the rank follows list order rather than any
        // field of the bean.
        setText(view, "yhcssdk_query_layout_tv", (position + 1) + ". " + ((HotBean.RankBean) data.get(position)).getQuestion());
    }
}
