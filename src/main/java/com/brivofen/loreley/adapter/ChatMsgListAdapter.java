/*
 * Shows a one-to-one chat as a RecyclerView list of text bubbles and gives each message a
 * long-press menu. Each row is bound from the shared messages list. Peer messages sit on the left
 * with the peer avatar and all others on the right, a date line appears when enough time passes
 * between neighbours, and HTML links become LinkSpan instances that open through the activity. A
 * long press works out a screen offset from the row's position and shows one PopupWindow, built on
 * first use, whose delete and copy views report the row position to the OnItemSelectListener. Rows
 * exist only after both user infos are set, and insertMessage and removeMessage keep the list, the
 * notifications and the scroll position in step.
 */
package com.brivofen.loreley.adapter;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.act.ChatMsgListActivity;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.view.recycleview.EdgeReportingLinearLayoutManager;

import java.util.List;

public class ChatMsgListAdapter extends RecyclerView.Adapter {
	private DisplayImageOptions selfImageOptions;
	private DisplayImageOptions peerImageOptions;

    /**
     * Largest difference between the parsed msgTime values of two neighbouring messages that still
     * hides the later message's date line; a difference of 301 or more shows it.
     */
    private final int timeGapThreshold = 300;
    /**
     * Kept by reference, not copied, and changed in place by insertMessage and removeMessage; its
     * indices are the adapter positions.
     */
    private List<ImTextDb> messages;
    private ChatMsgListActivity activity;

	private OnItemSelectListener itemClickListener;
    
    private int statusBarHeight;
    private int titleViewHeight; // 标题栏高度
    private int screenWidth; // 手机屏幕宽度
    private int screenHeight; // 手机屏幕高度
    private RecyclerView recyclerView; // 对应的 recyclerView
    /**
     * Height left for the list: screen height minus the status bar, title bar and send-message
     * bar. onLongClick compares row positions against a quarter of it.
     */
    private int listMaxHeight;
    private int popupWidth;
    private int popupHeight;

    private RelativeLayout optionsLayout;
    private TextView copyView;
    private TextView deleteView;
    /**
     * Created on the first long press and reused afterwards; it is null until then, and
     * dismissPopupWindow allows for that.
     */
    private PopupWindow popupWindow;
    private View popupView;

	private OtherUserInfo selfUserInfo;
	private OtherUserInfo peerUserInfo;
    private View topBgView;
    private View bottomBgView;

	/**
	 * All screen and dimension sizes are read once here and are not recomputed later in this
	 * class.
	 */
	public ChatMsgListAdapter(RecyclerView recyclerView, ChatMsgListActivity activity, List<ImTextDb> messages, OtherUserInfo selfUserInfo, OtherUserInfo peerUserInfo, OnItemSelectListener onItemSelectListener) {
        statusBarHeight = NoTitleFragAct.getStatusBarHeight(activity); // 状态栏高度
        titleViewHeight = (int) activity.getResources().getDimension(R.dimen.titleViewHeight); // 标题栏高度
        // Two llPopupMenuIvDirectHeight dimensions plus the delete and copy widths are summed as
        // floats and truncated once, then 1dp is added.
        popupWidth = (int) (activity.getResources().getDimension(R.dimen.llPopupMenuIvDirectHeight)*2+ activity.getResources().getDimension(R.dimen.tvPopupDeleteWidth) + activity.getResources().getDimension(R.dimen.tvPopupCopyWidth)) +AppUtils.dpToPx(activity, 1); // 弹框视图宽度
        popupHeight = (int) activity.getResources().getDimension(R.dimen.llPopupMenuHeight); // 弹框视图高度
        screenWidth=activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight=activity.getResources().getDisplayMetrics().heightPixels;
        listMaxHeight=(int) (screenHeight-statusBarHeight-titleViewHeight-activity.getResources().getDimension(R.dimen.rlSendMsgParentHeight));
        
        this.recyclerView = recyclerView;
        this.messages = messages;
        this.activity = activity;
        this.peerUserInfo = peerUserInfo;
        this.selfUserInfo = selfUserInfo;
		this.itemClickListener=onItemSelectListener;
    }
    
	/**
	 * Rebinds every row, because getItemCount, each row's side and each row's avatar all depend on
	 * these two objects.
	 */
	public void updateUserInfo(OtherUserInfo peerUserInfo, OtherUserInfo selfUserInfo){
		this.peerUserInfo = peerUserInfo;
		this.selfUserInfo = selfUserInfo;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Until both user infos are non-null the list reports no rows, so bindMessage and
		// onLongClick, which dereference them, are not reached.
		if(peerUserInfo == null || selfUserInfo == null)
			return 	0;
		
		return messages.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindViewHolder((MsgViewHolder)viewHolder,position);
	}
	
	public void bindViewHolder(MsgViewHolder viewHolder , int position){
		viewHolder.bindMessage(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView= activity.getLayoutInflater().inflate(R.layout.layout_item_chat_msg, viewGroup, false);
        return new MsgViewHolder(itemView);
	}

	/**
	 * Inflates the same way as onCreateViewHolder but returns the MsgViewHolder type. Passing the
	 * parent with false gives the row the parent's layout params without attaching it.
	 */
	public MsgViewHolder createMsgViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView= activity.getLayoutInflater().inflate(R.layout.layout_item_chat_msg, viewGroup, false);
        return new MsgViewHolder(itemView);
	}

	public class MsgViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
		TextView msgView;
		RelativeLayout msgContainer;
		ImageView avatarView;

		public MsgViewHolder(View viewItem) {
			super(viewItem);

			dateView = (TextView) viewItem.findViewById(R.id.tvDate);
			msgContainer = (RelativeLayout) viewItem.findViewById(R.id.rlMsg);
			avatarView = (ImageView) viewItem.findViewById(R.id.ivHead);
			msgView = (TextView) viewItem.findViewById(R.id.tvMsg);
		}

		/**
		 * Holders are recycled, so every branch below sets both sides of any state it changes, and
		 * nothing from the previous message is left behind.
		 */
		public void bindMessage(int position) {
	        // 显示时间间隔判断
	        if (position != 0) {
	            // msgTime must parse as an int, or parseInt throws NumberFormatException. For
	            // example, a previous time of 1000 and a current time of 1301 differ by 301, which
	            // shows the date, while 1300 hides it.
	            int currentTime = Integer.parseInt(messages.get(position).getMsgTime());
	            int lastTime = Integer.parseInt(messages.get(position - 1).getMsgTime());
	            if (currentTime - lastTime > timeGapThreshold) {
	                dateView.setVisibility(View.VISIBLE);
	            } else {
	                dateView.setVisibility(View.GONE);
	            }
	        } else {
	            // The first row has no predecessor, so its date is always shown.
	            dateView.setVisibility(View.VISIBLE);
	        }

			ImTextDb message = messages.get(position);
			// The text is set even when the date line is hidden, so a later rebind that shows it
			// never displays another message's date.
			dateView.setText(AppUtils.formatTime(message.getMsgTime(), '.', 2));
	
			RelativeLayout.LayoutParams paramsMsg = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
			RelativeLayout.LayoutParams paramsAvatar = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
	
			String imageUrl;
	        DisplayImageOptions imageOptions;
			// A message counts as the peer's only when msgFrom equals the peer uid; every other
			// sender is laid out as self.
			if (message.getMsgFrom().equals(peerUserInfo.getUid())) {
				paramsAvatar.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				// Passing 0 as the anchor clears the opposite rule left by a recycled row; without
				// it, both alignment rules could apply at once.
				paramsAvatar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				paramsMsg.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
				paramsMsg.addRule(RelativeLayout.LEFT_OF, 0);
				paramsMsg.leftMargin = 0;
				// The avatar-sized margin on the side away from the avatar stops a peer bubble
				// from reaching that edge; the self branch mirrors it.
				paramsMsg.rightMargin = (int) activity.getResources().getDimension(R.dimen.ivItemChatMsgWidthHeight);
	
				msgView.setBackgroundResource(R.drawable.selector_chat_other_msg);
                imageUrl = peerUserInfo.getAvatarThumbUrl();
                imageOptions = peerImageOptions;
			} else {
				paramsAvatar.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				paramsAvatar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				paramsMsg.addRule(RelativeLayout.RIGHT_OF, 0);
				paramsMsg.addRule(RelativeLayout.LEFT_OF, R.id.ivHead);
				paramsMsg.leftMargin = (int) activity.getResources().getDimension(R.dimen.ivItemChatMsgWidthHeight);
				paramsMsg.rightMargin = 0;
	
				msgView.setBackgroundResource(R.drawable.selector_chat_self_msg);
                imageUrl = selfUserInfo.getAvatarThumbUrl();
                imageOptions = selfImageOptions;
			}
			// Loads the avatar through the shared ImageLoader singleton into the reused ImageView.
			ImageLoader.getInstance().displayImage(imageUrl, avatarView, imageOptions);

			// Each bind creates a new listener that captures the current position, so the position
			// stays right only because insertMessage and removeMessage trigger rebinds.
			msgView.setOnLongClickListener(new ItemLongClickListener(position));
			
	        Spanned htmlMsg = Html.fromHtml(message.getMsgContent());
	        if (htmlMsg != null && htmlMsg instanceof Spannable) {
	          Spannable spanText = (Spannable) htmlMsg;
	          URLSpan[] spans = spanText.getSpans(0, htmlMsg.length(), URLSpan.class);
	          SpannableStringBuilder builder = new SpannableStringBuilder(htmlMsg);
	          // clearSpans drops every span that fromHtml produced, such as bold or italics. Only
	          // the URL ranges are put back, as LinkSpan objects at the same start and end
	          // offsets.
	          builder.clearSpans();
	          for (int j = 0; j < spans.length; j++) {
	            URLSpan urlSpan = spans[j];
	            ClickableSpan span = new LinkSpan(urlSpan.getURL(), message.getMsgContent());
	            builder.setSpan(span, spanText.getSpanStart(urlSpan), spanText.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	          }
	          msgView.setText(builder);
	          // LinkMovementMethod sends touches on the text to the ClickableSpan under them;
	          // without it LinkSpan.onClick would not fire.
	          msgView.setMovementMethod(LinkMovementMethod.getInstance());
	        } else {
	          // Without a Spannable result, the raw content is shown, markup included.
	          msgView.setText(message.getMsgContent());
	        }
		}
	}

    /**
     * Clickable link holding its URL and the whole raw message HTML. onClick takes the link's
     * visible text from that HTML and passes it to openWeb.
     */
    public class LinkSpan extends ClickableSpan {
        private String url;
        private String text;

        LinkSpan(String url, String text) {
            this.url = url;
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
			// Clicks refused by AppUtils.isClickAllowed are dropped before any URL check or
			// parsing.
			if (!AppUtils.isClickAllowed()) {
				return;
			}
			// Empty URLs and URLs other than https on the app's own host are ignored.
			if (TextUtils.isEmpty(url) || !"https".equals(Uri.parse(url).getScheme())
					|| !"www.app-host.example".equalsIgnoreCase(Uri.parse(url).getHost()))
				return;

			// 链接文字取 url 后第一个 '>' 与其后 '<' 之间的内容
			String name = activity.getResources().getString(R.string.app_name);
			// Example: for text <a href="U">Open</a> and url U, i starts at the quote after U. The
			// outer scan stops on the next '>', and j stops on the '<' of </a>, so name becomes
			// Open. If no '>' or no later '<' is found, name stays the app name.
			int i = text.indexOf(url) + url.length();
			while (i < text.length()) {
				if (text.charAt(i) == '>') {
					int j = i + 1;
					while (j < text.length()) {
						if (text.charAt(j) == '<') {
							name = text.substring(i + 1, j);
							break;
						}

						j++;
					}

					break;
				}

				i++;
			}

			activity.openWeb(url, name);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.setColor(activity.getResources().getColor(R.color.cf2a4a9));  
          ds.setUnderlineText(false);
        }
    }

	/**
	 * One instance serves both the delete and the copy view of the popup. It closes the popup
	 * first, then reports the row position with 0 as the third argument.
	 */
	class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
        	this.position = position;
        }

		@Override
		public void onClick(View view) {
			if (!AppUtils.isClickAllowed()) {
    	    	return;
    	    }

            dismissPopupWindow();

            if (itemClickListener != null) {
                itemClickListener.onPositionChanged(view, position, 0);
            }
		}
	}

    class ItemLongClickListener implements View.OnLongClickListener {
        private int position;

        public ItemLongClickListener(int position) {
        	this.position = position;
        }

        /**
         * view is the message TextView, its parent is the bubble container and its grandparent is
         * the row; each getX and getY is relative to that view's own parent.
         */
        @Override
        public boolean onLongClick(View view) {
            int x;
            int y;
            boolean isBelowPadding = false;
            View rlMsg = (View) view.getParent();
            View rlItem = (View) rlMsg.getParent();
            // For a peer bubble, x is its centre minus half the screen width, with the left edge
            // summed from the three views' offsets. For example, a 1080px screen, left edge 200
            // and width 300 give -(540 - 200 - 150) = -190. For a self bubble, x is not measured;
            // it comes from the avatar size and two ivItemMsgMlMr margins.
            if (messages.get(position).getMsgFrom().equals(peerUserInfo.getUid())) {
                // 对方消息
                x = -(int) (screenWidth/2-(view.getX()+rlMsg.getX()+rlItem.getX())-view.getWidth()/2); // view 居中对齐
            } else {
                // 自己消息
                x = screenWidth/2-(int) (view.getWidth()/2 + activity.getResources().getDimension(R.dimen.ivItemMsgMlMr)*2 + activity.getResources().getDimension(R.dimen.ivItemChatMsgWidthHeight)); // view 居中对齐
            }

            // 判断纵坐标（相对当前列表的 getY + 标题栏高度 + 状态栏高度）
            int baseY = titleViewHeight + statusBarHeight;
            // rlItem.getY() is relative to the RecyclerView, so itemBottom is the row bottom
            // inside the list, not on screen.
            int itemBottom = (int) (rlItem.getY() + rlItem.getHeight());
            // A row whose top is closer to the list top than popupHeight has no room above it.
            // Example: listMaxHeight 1600 and popupHeight 120 give a threshold of 1600 * 1 / 4 -
            // 120 = 280. An itemBottom of 300 then gives y = 420, while 200 gives 200 + baseY.
            if ((int) rlItem.getY() < popupHeight) {
                // 靠近顶部，向下弹框，顶部背景显示
                y = itemBottom > listMaxHeight * 1 / 4 - popupHeight ? itemBottom + popupHeight : itemBottom + baseY;
            } else {
                // 向上弹框，底部背景显示
                float itemTop = rlItem.getY() + baseY;
                // The bubble's top on screen, minus the menu height and an 8dp gap, puts the
                // menu's bottom just above the bubble.
                y = (int) (rlMsg.getY() + itemTop - popupHeight) - AppUtils.dpToPx(activity, 8);
                isBelowPadding = true;
            }

            showPopupMenu(view, position, x, y, isBelowPadding);

            // Returning true consumes the long press, so it is not also delivered as a click.
            return true;
        }
    }

    public void removeMessage(int position) {
		// The list changes before notifyItemRemoved, because RecyclerView reads the new count when
		// it applies the removal.
		messages.remove(position);
		notifyItemRemoved(position);
        // 当移除部分视图后，后边所有的 item position 都应该更新到当前的最新位置
        notifyItemRangeChanged(position, getItemCount());

        // Compares against the new last index. With five messages, removing index 2 leaves last
        // index 3 and scrolls to 2, while removing index 3 does not scroll. The layout manager
        // must be an EdgeReportingLinearLayoutManager, or the cast throws ClassCastException.
        if (position != messages.size() - 1) {
        	((EdgeReportingLinearLayoutManager)recyclerView.getLayoutManager()).scrollToPosition(position);
        }
    }

    /**
     * position may range from 0 to the current size, as List.add allows; a larger value throws
     * IndexOutOfBoundsException.
     */
    public void insertMessage(int position, ImTextDb message) {
        messages.add(position, message);
        notifyItemInserted(position);
        // Rebinds the inserted row and every later one, so their long-press listeners capture the
        // shifted positions.
        notifyItemRangeChanged(position, getItemCount() - position);

        ((EdgeReportingLinearLayoutManager)recyclerView.getLayoutManager()).scrollToPosition(position);
    }

	/**
	 * Views and the window are created only on the first call; each call then resets the
	 * background choice, listeners and animation for the pressed row.
	 */
	public void showPopupMenu(View view, final int position, int x, int y, boolean isBelowPadding) {
        if (popupView == null) {
            popupView = activity.getLayoutInflater().inflate(R.layout.layout_view_popup_menu, null);

            topBgView = popupView.findViewById(R.id.vBgTop);
            bottomBgView = popupView.findViewById(R.id.vBgBottom);
            optionsLayout = (RelativeLayout) popupView.findViewById(R.id.rlOptions);
            deleteView = (TextView) popupView.findViewById(R.id.tvDelete);
            copyView = (TextView) popupView.findViewById(R.id.tvCopy);

            // The true argument makes the window focusable so it receives key events such as back.
            // The non-null background set next is what lets outside touches dismiss it on older
            // Android versions.
            popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置透明背景
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置点击外部关闭 popupWindow
            popupWindow.setOutsideTouchable(true);
        }
        
    	if (isBelowPadding) {
	        topBgView.setVisibility(View.GONE);
	        bottomBgView.setVisibility(View.VISIBLE);
    	} else {
	        topBgView.setVisibility(View.VISIBLE);
	        bottomBgView.setVisibility(View.GONE);
    	}

        // A fresh listener per call ties both options to the pressed row's position.
        ItemClickListener itemClickListener = new ItemClickListener(position);
        deleteView.setOnClickListener(itemClickListener);
        copyView.setOnClickListener(itemClickListener);

        if (isBelowPadding) {
        	popupWindow.setAnimationStyle(R.style.popupWindowAnimStyle_translate02b_b20_alpha_021_120);
        } else {
        	popupWindow.setAnimationStyle(R.style.popupWindowAnimStyle_translate02t_t20_alpha_021_120);
        }

    	// 显示 popupWindow
        popupWindow.showAtLocation(view, Gravity.TOP , x, y);
	}

	/**
	 * Does nothing before the popup exists or while it is hidden, so ItemClickListener can call it
	 * unconditionally.
	 */
	public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
        	popupWindow.dismiss();
        }
	}
}
