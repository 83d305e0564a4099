/*
 * Backs an Android list with a List of items and hands row layout and binding to an ItemPresenter
 * that a subclass creates. getView asks the presenter for the row's layout name and inflates that
 * layout through ResHelper only when the recycled view is tagged with another name. It then lets
 * the presenter fill the row. The presenter is created lazily on the first getView, so
 * createPresenter can rely on context and data already being set by the constructor.
 */
package app.accessibility.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.accessibility.helper.ResHelper;

import java.util.ArrayList;
import java.util.List;

/** A list whose rows a presenter lays out and binds; a row is reused only for the same layout. */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected List data;
    private ItemPresenter presenter;

    public BaseListAdapter(Context context, List data) {
        this.context = context;
        // A null list becomes an empty one, so getCount, getItem and addData never see null.
        this.data = data == null ? new ArrayList() : data;
    }

    public abstract ItemPresenter createPresenter();

    public void addData(List list, boolean isClear) {
        // Copying first keeps the items when the caller passes this adapter's own data list with
        // isClear true; otherwise data.clear() would empty the source too. A null list appends
        // nothing but still notifies.
        List added = list == null ? new ArrayList() : new ArrayList(list);
        if (isClear)
            data.clear();
        data.addAll(added);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (presenter == null)
            presenter = createPresenter();
        String layout = presenter.getLayout(position);
        // The tag holds the layout name the view was inflated from. A view of another layout, e.g.
        // a left chat row offered for a right one, is inflated anew rather than reused.
        if (convertView == null || !layout.equals(convertView.getTag())) {
            convertView = LayoutInflater.from(context).inflate(ResHelper.getInstance().getLayoutId(context, layout), parent, false);
            convertView.setTag(layout);
        }
        presenter.bind(convertView, position);
        return convertView;
    }
}
