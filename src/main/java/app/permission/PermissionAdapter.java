/*
 * Fills a list view with one row per permission entry, showing its name, description and a status
 * label. getView inflates the row layout, found by name through ResourceUtil, only when no
 * recycled view is given, and stores the three text views in a ViewHolder kept as the view's tag.
 * The status label is recomputed from a runtime permission check each time a row is bound, so it
 * follows grants made after the list was built.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.login.ResourceUtil;

import com.prirotor.sdk.bean.PermissionBean;

import java.util.List;

public class PermissionAdapter extends BaseAdapter{

    public Context context;
    public List<PermissionBean.AuthListBean> permissions;
    public LayoutInflater inflater;

    public PermissionAdapter(Context context, List<PermissionBean.AuthListBean> permission) {
        this.context = context;
        this.permissions = permission;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown. getItem and getView still expect a
        // non-null list and only positions below this count.
        return permissions==null ? 0 : permissions.size();
    }

    @Override
    public Object getItem(int i) {
        return permissions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when entries are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null){
            // With a null parent, the layout parameters of the row's root are not applied.
            convertView = inflater.inflate(ResourceUtil.getInstance().getLayoutId(context, "yhsdk_item_permission"),null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(ResourceUtil.getInstance().getIdId(context, "tv_name"));
            holder.descView = (TextView) convertView.findViewById(ResourceUtil.getInstance().getIdId(context, "tv_desc"));
            holder.flagView = (TextView) convertView.findViewById(ResourceUtil.getInstance().getIdId(context, "tv_flag"));
            convertView.setTag(holder);
        }else{
            // A recycled row carries the holder that was set on it when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        PermissionBean.AuthListBean bean = permissions.get(i);
        holder.nameView.setText(bean.getName());
        holder.descView.setText(bean.getContent());

        // Show whether the permission is already granted or still needs to be enabled in settings
        if(ContextCompat.checkSelfPermission(context,bean.getCode()) != PackageManager.PERMISSION_GRANTED){
            holder.flagView.setText("去设置");
            holder.flagView.setTextColor(ResourceUtil.getInstance().getColor2(context,"yhsdk_bg_color_blue"));
        }else{
            holder.flagView.setText("已开启");
            holder.flagView.setTextColor(ResourceUtil.getInstance().getColor2(context,"yhsdk_text_color_gray"));
        }

        return convertView;
    }

    public class ViewHolder{
        public TextView nameView;
        public TextView descView;
        public TextView flagView;

    }
}
