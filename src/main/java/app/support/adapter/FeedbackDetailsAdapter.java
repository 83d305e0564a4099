/*
 * Renders the messages of a feedback thread in a ListView, picking a left or right layout from
 * each message's type. getView reuses or inflates the row, caching its views in a DetailViewHolder
 * tag, then binds text, images, timestamp, avatar and read status. Images arrive as one string
 * separated by '|' and are spread over the fixed ImageView children of the row's image container.
 * addMessages appends or replaces rows, and the prefix is shown before the first row's content
 * when that row has type 2.
 */
package app.support.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.accessibility.helper.ResHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirotor.cs.sdk.Constants;
import com.prirotor.cs.sdk.bean.FeedBackDetailsBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 *
 * 反馈详情适配器
 */
public class FeedbackDetailsAdapter extends BaseAdapter {
    /**
     * Held by reference and mutated by addMessages, so it must be a non-null, modifiable list
     * whenever non-empty data is added.
     */
    public List<FeedBackDetailsBean.MessagesBean> messages;
    public Context context;
    public LayoutInflater inflater;
    public String prefix = "";

    public FeedbackDetailsAdapter(Context context, List<FeedBackDetailsBean.MessagesBean> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * An empty images string hides the whole container. Otherwise the string is split on '|',
     * escaped because split takes a regex, and URL i goes into child i, which must be an
     * ImageView. URLs beyond the child count are dropped: with 5 URLs and 3 children, only the
     * first three load.
     */
    private void bindImages(final DetailViewHolder holder, final FeedBackDetailsBean.MessagesBean bean) {
        if (TextUtils.isEmpty(bean.getImages())) {
            holder.getImageContainer().setVisibility(View.GONE);

        } else {
            holder.getImageContainer().setVisibility(View.VISIBLE);
            String[] url;
            if (bean.getImages().contains("|")) {
                url = bean.getImages().split("\\|");
            } else {
                url = new String[]{bean.getImages()};
            }

            for (int i = 0; i < url.length; i++) {
                if (i < holder.getImageContainer().getChildCount()) {
                    ImageView iv = (ImageView) holder.getImageContainer().getChildAt(i);
                    iv.setVisibility(View.VISIBLE);

                    Glide.with(context).load(url[i]).placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).into(iv);
                }
            }
            // Hides children that a longer image list may have shown on this recycled row. For
            // example, 2 URLs and 3 children hides child 2; with more URLs than children, this
            // loop does not run.
            for (int i = url.length; i < holder.getImageContainer().getChildCount(); i++) {
                holder.getImageContainer().getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Null or empty input returns before anything changes, so isClear has no effect then and the
     * old rows stay. Otherwise the list is cleared if asked, extended, and the ListView notified.
     */
    public void addMessages(List<FeedBackDetailsBean.MessagesBean> messages, boolean isClear) {
        if (messages == null || messages.size() == 0)
            return;

        if (isClear)
            this.messages.clear();

        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to the left layout (0) and type 2 to the right (1). Other types would fall
        // outside the two declared view types.
        return messages.get(position).getType() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder = null;
        if (convertView == null) {
            holder = new DetailViewHolder();
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_feedback_details_left_layout"), null);
                    holder.seekAdviceText = (TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_seek_advice_left_tv"));
                    holder.setImageContainer((LinearLayout) convertView.findViewById(ResHelper.getInstance().getViewId(context, "ll_image")));
                    holder.setAnswerTime((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "tv_answer_time")));
                    holder.setReadStatus((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "read_status")));
                    holder.setUserIcon((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "")));
                    break;
                default:
                    convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_feedback_details_right_layout"), null);
                    holder.seekAdviceText = (TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_seek_advice_right_tv"));
                    holder.setImageContainer((LinearLayout) convertView.findViewById(ResHelper.getInstance().getViewId(context, "ll_image")));
                    holder.setAnswerTime((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "tv_answer_time")));
                    holder.setReadStatus((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "read_status")));
                    holder.setUserIcon((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "")));
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        FeedBackDetailsBean.MessagesBean bean = messages.get(position);

        String text = "";
        // Only a type 2 row at position 0 gets the prefix. For example, prefix P with content C
        // shows PC there, while every other row shows its content unchanged.
        if (bean.getType() == 2 && position == 0) {
            text = "" + prefix + "" + bean.getContent();
            if (!TextUtils.isEmpty(bean.getImages())) {
                text += "";
            }
        } else {
            text = bean.getContent();
        }

        holder.seekAdviceText.setText(text);

        // Runs on every bind so a recycled row's images are reset to this message's list.
        bindImages(holder, bean);

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Type 1 rows load the avatar for argument 1 and hide the read status. Other rows load the
        // avatar for argument 2 and style the read status from status, with gray text for any
        // non-zero value. Each layout is recycled only into rows of its own type, so a read status
        // hidden here never reaches a type 2 row.
        if (bean.getType() == 1) {

            holder.getAnswerTime().setText("" + sdf.format(bean.getCreateTime()));
            Glide.with(context).load(Constants.getAvatarUrl("feedback", 1)).placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_icon_customer")).error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_icon_customer")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.getUserIcon());

            holder.getReadStatus().setVisibility(View.GONE);
        } else {
            holder.getAnswerTime().setText("" + sdf.format(bean.getCreateTime()));
            Glide.with(context).load(Constants.getAvatarUrl("feedback", 2)).placeholder(ResHelper.getInstance().getDrawableId(context, "")).error(ResHelper.getInstance().getDrawableId(context, "")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.getUserIcon());

            if (bean.getStatus() == 0) {
                holder.getReadStatus().setText("");
                holder.getReadStatus().setTextColor(ResHelper.getInstance().getColor(context, ""));
            } else {
                holder.getReadStatus().setText("");
                holder.getReadStatus().setTextColor(ResHelper.getInstance().getColor(context, "yhcssdk_textColorGrayMiddle"));
            }
        }


        return convertView;
    }


    /**
     * Holds the child views looked up once per inflated row and reused on each rebind through the
     * view tag.
     */
    public class DetailViewHolder {

        /**
         * 文本类型
         */
        public TextView seekAdviceText;

        /**
         * 用户头像
         */
        public ImageView userIcon;
        public LinearLayout imageContainer;
        public TextView answerTime;
        public TextView readStatus;

        public void setUserIcon(ImageView userIcon) {
            this.userIcon = userIcon;
        }

        public ImageView getUserIcon() {
            return userIcon;
        }

        public LinearLayout getImageContainer() {
            return imageContainer;
        }

        public void setImageContainer(LinearLayout imageContainer) {
            this.imageContainer = imageContainer;
        }

        public TextView getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(TextView answerTime) {
            this.answerTime = answerTime;
        }

        public TextView getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(TextView readStatus) {
            this.readStatus = readStatus;
        }
    }

}
