/*
 * Lays out chat history rows from ChatDBHelperBean items, picking the right or left layout and
 * text view by each item's type.
 */
package app.accessibility.presenter;

import android.view.View;

import app.accessibility.base.ItemPresenter;

import com.prirotor.cs.sdk.bean.ChatDBHelperBean;

import java.util.List;

/** The question-and-answer history: the player's questions on the right, the answers on the left. */
public class ChatPresenter extends ItemPresenter {
    public ChatPresenter(List data) {
        super(data);
    }

    /**
     * Type 2 selects the right-hand row; any other type uses the left one.
     */
    private boolean isPlayer(int position) {
        return ((ChatDBHelperBean) data.get(position)).getType() == 2;
    }

    @Override
    public String getLayout(int position) {
        return isPlayer(position) ? "yhcssdk_seek_advice_right_layout" : "yhcssdk_seek_advice_left_layout";
    }

    @Override
    public void bind(View view, int position) {
        // The text view id must match the layout getLayout chose for the same position, because
        // BaseListAdapter reuses a row only under the same layout name.
        setText(view, isPlayer(position) ? "yhcssdk_seek_advice_right_tv" : "yhcssdk_seek_advice_left_tv",
                ((ChatDBHelperBean) data.get(position)).getContent());
    }
}
