/*
 * Renders a chat conversation in a ListView, picking a left or right row layout from each
 * message's type and binding its text or attachment, send status, timestamp and avatar. getView
 * inflates a layout only when no recycled view is passed, caches the looked-up child views in a
 * ViewHolder stored as the view's tag, then rebinds every field from the current bean. Image
 * attachments load through Glide. Other attachments have their first frame decoded on a worker
 * thread and posted to the adapter's Handler, which applies it only if the holder still shows that
 * URL. Failed messages expose a status icon that calls the registered OnResendListener.
 */
package app.support.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.accessibility.helper.ErrorInfoBuilder;
import app.accessibility.helper.ErrorReporter;
import app.accessibility.helper.ResHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirotor.cs.sdk.Constants;
import com.prirotor.cs.sdk.bean.ChatDBHelperBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 客服 聊天 消息 列表适配器
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Rows in display order. The constructor replaces this initial list with the caller's list
     * reference, so the adapter reads the caller's list directly, and getCount treats null as zero
     * rows.
     */
    public List<ChatDBHelperBean> messages = new ArrayList<ChatDBHelperBean>();
    public Context context;
    public LayoutInflater inflater;

    public ChatMessageAdapter(Context context, List<ChatDBHelperBean> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Registers the callback for the resend icon. It must be set before a row with status -1 is
     * tapped, because the click handler calls it without a null check.
     */
    public void setListener(OnResendListener listener) {
        this.listener = listener;
    }

    public OnResendListener listener;

    /**
     * Fills the holder's image view from the attachment. Media type 1 is treated as an image and
     * loaded by Glide, using one drawable as both placeholder and error image. Any other media
     * type goes to a background thread that extracts a frame and hands it to the handler. The URL
     * must be non-null; getView calls this only when the URL is non-empty.
     */
    private void bindAttachment(final ViewHolder holder, final ChatDBHelperBean msg) {
        final String url = msg.getAttachmentUrl();
        if (msg.getMediaType() == 1) {
            // URLs beginning with http are cached on disk in all forms and kept in the memory
            // cache. Anything else, such as a local path, uses FIT_START scaling and Glide's
            // default caching.
            if (url.startsWith("http")) {
                Glide.with(context).load(url).placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.getImage());
            } else {
                holder.getImage().setScaleType(ImageView.ScaleType.FIT_START);
                Glide.with(context).load(url).placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_default_error")).into(holder.getImage());
            }

        } else {
            // Frame extraction blocks, so it runs off the UI thread. A new thread starts on every
            // bind, including each rebind of a recycled row.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only URLs containing http are decoded; for any other value nothing is
                        // posted and the image view keeps its previous content.
                        if (msg.getAttachmentUrl().contains("http")) {
                            // The header-map overload of setDataSource is the one for network
                            // URLs, and the empty map adds no headers. getFrameAtTime with time 0
                            // and OPTION_CLOSEST_SYNC returns the sync frame nearest the start.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            //根据文件路径获取缩略图
                            retriever.setDataSource(url, new HashMap());
                            //获得第一帧图片
                            Bitmap bm = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            retriever.release();

                            // The URL travels with the bitmap so the handler can check that the
                            // holder, which may have been rebound during decoding, still shows
                            // this attachment. The handler never reads the flag entry.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("flag", false);
                            bundle.putParcelable("bitmap", bm);
                            bundle.putString("url", url);
                            Message message = Message.obtain();
                            message.setData(bundle);
                            // The holder itself rides in obj, so the result is aimed at a row view
                            // rather than at a list position.
                            message.obj = holder;
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        // Any failure, such as an unreachable URL or a decoding error, goes to the
                        // error reporter instead of ending the thread with an exception. No
                        // thumbnail is posted in that case.
                        ErrorReporter.getInstance().report(ErrorInfoBuilder.build(e));
                    }
                }
            }).start();

        }

    }

    /**
     * The no-argument constructor binds this handler to the Looper of the thread that constructs
     * the adapter. That must be the UI thread, because handleMessage touches views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ViewHolder holder = (ViewHolder) msg.obj;
                    Bitmap bitmap = msg.getData().getParcelable("bitmap");
                    // Drops stale results. For example, a holder showing video A is recycled for
                    // video B before A's frame is ready. A's URL then no longer equals
                    // holder.message's URL, so the bitmap is ignored.
                    if (msg.getData().getString("url").equals(holder.message.getAttachmentUrl()))
                        holder.getImage().setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public int getCount() {
        // Only this method guards against a null list; getItem, getItemViewType and getView index
        // the list directly.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot, not the message, when rows are
        // inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView recycles a view only into rows of the same view type. That keeps the right-only
        // child views non-null in every row that uses them.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps message type 1 to view type 0 (left layout) and type 2 to view type 1 (right
        // layout). Types must stay within 1 and 2, because getViewTypeCount declares exactly two.
        return messages.get(position).getType() - 1;
    }

    /**
     * 视图的优化
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and reads its cached holder; otherwise inflates the
        // layout for this view type and records its children. All bound fields are then set again
        // from the bean, because a recycled view still carries the previous row's values.
        ViewHolder holder = null;
        final ChatDBHelperBean bean = messages.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Only the right layout looks up the status icon, both progress bars and the video
            // start icon. In left holders these stay null, which is why the attachment code
            // null-checks them.
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_customerchat_left_layout"), null);
                    holder.seekAdviceText = (TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_seek_advice_left_tv"));
                    holder.setAnswerTime((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "tv_answer_time")));
                    holder.setReadStatus((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "read_status")));
                    holder.setImage((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_left_imageview")));
                    holder.setTextLayout((LinearLayout) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_left_ll_text")));
                    holder.setRelativeLayout((LinearLayout) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_left_relativelayout")));
                    holder.setMediaAnswerTime((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "tv_media_answer_time")));
                    holder.setUserIcon((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_left_customer_icon")));
                    break;
                default:
                    convertView = inflater.inflate(ResHelper.getInstance().getLayoutId(context, "yhcssdk_customerchat_right_layout"), null);
                    holder.seekAdviceText = (TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_seek_advice_right_tv"));
                    holder.setAnswerTime((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "tv_answer_time")));
                    holder.setReadStatus((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "read_status")));
                    holder.setImage((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_right_imageview")));
                    holder.setStatusIcon((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_right_message_status")));
                    holder.setSendingProgress((ProgressBar) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_right_message_sending")));
                    holder.setRelativeLayout((LinearLayout) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_right_relativelayout")));
                    holder.setImageSendingProgress((ProgressBar) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_right_message_image_sending")));
                    holder.setVideoStart((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_video_start")));
                    holder.setMediaAnswerTime((TextView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "tv_media_answer_time")));
                    holder.setUserIcon((ImageView) convertView.findViewById(ResHelper.getInstance().getViewId(context, "yhcssdk_customerchat_right_user_icon")));
                    break;
            }
            // Storing the holder as the tag lets later calls with this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so the handler can compare it against the URL of a decoded frame.
        holder.message = bean;

        // Status 0 hides the resend icon and both progress bars. Status -1 shows an enabled resend
        // icon. Status 1 shows both progress bars. Any other status leaves these views as the
        // recycled row had them.
        if (getItemViewType(position) == 1) {//right
            if (getItemViewType(position) == 1) {//right
                if (bean.getStatus() == 0) {//0表示已发送
                    holder.getStatusIcon().setVisibility(View.GONE);
                    holder.getSendingProgress().setVisibility(View.GONE);
                    holder.getImageSendingProgress().setVisibility(View.GONE);
                    holder.getStatusIcon().setEnabled(false);
                } else if (bean.getStatus() == -1) {//-1表示未成功发送
                    holder.getStatusIcon().setVisibility(View.VISIBLE);
                    holder.getSendingProgress().setVisibility(View.GONE);
                    holder.getImageSendingProgress().setVisibility(View.GONE);
                    holder.getStatusIcon().setEnabled(true);

                    // A new listener is attached on each bind so it captures the current bean; it
                    // replaces whatever listener an earlier row left on the same icon.
                    holder.getStatusIcon().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新发送消息
                            listener.onResend(bean);
                        }
                    });
                } else if (bean.getStatus() == 1) {//1表示正在发送
                    holder.getStatusIcon().setVisibility(View.GONE);
                    holder.getImageSendingProgress().setVisibility(View.VISIBLE);
                    holder.getSendingProgress().setVisibility(View.VISIBLE);
                    holder.getStatusIcon().setEnabled(false);
                }
            }
        }

        // Text takes precedence: non-empty content shows only the text bubble, even if an
        // attachment URL is also set. When both are empty, neither branch runs and the row keeps
        // the recycled view's visibility.
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.getRelativeLayout().setVisibility(View.GONE);
            holder.getAnswerTime().setVisibility(View.VISIBLE);
            holder.seekAdviceText.setVisibility(View.VISIBLE);
            holder.seekAdviceText.setText(bean.getContent());

        } else {
            if (!TextUtils.isEmpty(bean.getAttachmentUrl())) {
                // 左侧布局没有发送进度和视频播放图标
                if (holder.getSendingProgress() != null) {
                    holder.getSendingProgress().setVisibility(View.GONE);
                }
                holder.seekAdviceText.setVisibility(View.GONE);
                holder.getRelativeLayout().setVisibility(View.VISIBLE);
                holder.getMediaAnswerTime().setVisibility(View.GONE);
                holder.getAnswerTime().setVisibility(View.VISIBLE);
                bindAttachment(holder, bean);

                // The play icon exists only in the right layout and is shown only for media type
                // 2.
                if (holder.getVideoStart() != null) {
                    if (bean.getMediaType() == 2) {
                        holder.getVideoStart().setVisibility(View.VISIBLE);
                    } else {
                        holder.getVideoStart().setVisibility(View.GONE);
                    }
                }

            }
        }

        SimpleDateFormat sdf;
        // A new formatter is built on each bind. It uses the device's default time zone and
        // locale, and both time views receive the same text.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Type 1 rows (left layout) load the session avatar for argument 1, with the customer icon
        // as placeholder; other rows load the avatar for argument 2. Both loads use Glide's memory
        // cache and full disk caching.
        if (bean.getType() == 1) {
            holder.getAnswerTime().setText("" + sdf.format(bean.getCreateTime()));
            holder.getMediaAnswerTime().setText("" + sdf.format(bean.getCreateTime()));
            Glide.with(context).load(Constants.getAvatarUrl("session", 1)).placeholder(ResHelper.getInstance().getDrawableId(context, "yhcssdk_icon_customer")).error(ResHelper.getInstance().getDrawableId(context, "yhcssdk_icon_customer")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.getUserIcon());
        } else {
            holder.getAnswerTime().setText("" + sdf.format(bean.getCreateTime()));
            holder.getMediaAnswerTime().setText("" + sdf.format(bean.getCreateTime()));
            Glide.with(context).load(Constants.getAvatarUrl("session", 2)).placeholder(ResHelper.getInstance().getDrawableId(context, "")).error(ResHelper.getInstance().getDrawableId(context, "")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.getUserIcon());

        }

        return convertView;
    }


    /**
     * Caches a row's child views so that rebinding needs no lookups. The message field points at
     * the bean currently bound, which the handler uses to reject stale frames. Right-only fields
     * stay null in left holders, and textLayout is set only from the left layout.
     */
    public class ViewHolder {
        /**
         * 文本类型
         */
        public TextView seekAdviceText;
        public TextView answerTime;
        public TextView readStatus;
        public ImageView image;
        public ImageView videoStart;
        public LinearLayout textLayout;
        public ImageView statusIcon;
        public ProgressBar sendingProgress;
        public ProgressBar imageSendingProgress;
        public LinearLayout relativeLayout;
        public TextView mediaAnswerTime;
        public ImageView userIcon;
        public ChatDBHelperBean message;

        public ImageView getStatusIcon() {
            return statusIcon;
        }

        public void setStatusIcon(ImageView statusIcon) {
            this.statusIcon = statusIcon;
        }

        public void setVideoStart(ImageView videoStart) {
            this.videoStart = videoStart;
        }

        public ImageView getVideoStart() {
            return videoStart;
        }

        public void setMediaAnswerTime(TextView mediaAnswerTime) {
            this.mediaAnswerTime = mediaAnswerTime;
        }


        public TextView getMediaAnswerTime() {
            return mediaAnswerTime;
        }

        public LinearLayout getRelativeLayout() {
            return relativeLayout;
        }

        public void setRelativeLayout(LinearLayout relativeLayout) {
            this.relativeLayout = relativeLayout;
        }


        public void setSendingProgress(ProgressBar sendingProgress) {
            this.sendingProgress = sendingProgress;
        }

        public ProgressBar getSendingProgress() {
            return sendingProgress;
        }

        public void setImageSendingProgress(ProgressBar sendingProgress) {
            this.imageSendingProgress = sendingProgress;
        }

        public ProgressBar getImageSendingProgress() {
            return imageSendingProgress;
        }

        public void setTextLayout(LinearLayout textLayout) {
            this.textLayout = textLayout;
        }

        public ImageView getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(ImageView userIcon) {
            this.userIcon = userIcon;
        }

        public ImageView getImage() {
            return image;
        }

        public void setImage(ImageView image) {
            this.image = image;
        }

        public void setReadStatus(TextView readStatus) {
            this.readStatus = readStatus;
        }

        public void setAnswerTime(TextView answerTime) {
            this.answerTime = answerTime;
        }

        public TextView getAnswerTime() {
            return answerTime;
        }
    }

    /**
     * 消息重发接口
     */
    public interface OnResendListener {
        /**
         * Called with the bean of a status -1 message when its status icon is tapped. The adapter
         * itself does not change that bean's status.
         */
        void onResend(ChatDBHelperBean bean);
    }

}
