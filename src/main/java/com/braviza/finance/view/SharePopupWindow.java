/*
 * Bottom share sheet listing two WeChat targets, friend chat and Moments, that sends the
 * configured content to the chosen one. The constructor inflates the grid and sets up the SDK
 * objects; callers then set content with setShareContent or setShareImage and call show, which
 * rebuilds the item list. A tap maps the item id to a scene, shareTo picks image, text or webpage
 * form from webpageUrl, and the window closes after every tap.
 */
package com.braviza.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braviza.finance.R;
import com.braviza.finance.util.BitmapUtil;
import com.braviza.finance.util.LoadingHelper;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享弹窗
 */
public class SharePopupWindow extends BasePopupWindow implements
		AdapterView.OnItemClickListener {

	/** 分享图标gridview */
	private GridView gridView;

	/** 分享图标ListAdapter */
	private ShareAdapter adapter;

	/** 分享图标数据 */
	private ArrayList<HashMap<String, Object>> shareItems;

	/** 微信分享接口 */
	private IWXAPI wxApi;

	/** 新浪微博分享接口 */
	private IWeiboShareAPI weiboApi;

	/** 新浪微博授权参数 */
	private AuthInfo authInfo;

	/** 腾讯分享接口 */
	private Tencent tencent;
	/** SSO Handler，新浪微博sso授权 */
	private SsoHandler ssoHandler;

	/** 要分享的标题 */
	private String title;
	/** 要分享的描述 */
	private String description;
	/** 要分享的封面地址 */
	private String coverUrl;
	/** 要分享的网页地址 */
	private String webpageUrl;
	/** 要分享的图片（Bitmap） */
	private Bitmap thumbBitmap;
	/** 要分享的图片（绝对路径） */
	private String imagePath;

	public SharePopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_share_window, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.common_bg)));
		setAnimationStyle(R.style.PhotoPopupWindow);
		setOnDismissListener(new ShareDismissListener(this));
		gridView = (GridView) findView(view, R.id.share_gridView);
		adapter = new ShareAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// SDK setup happens once per window, so wxApi is ready before any shareTo call checks
		// isWXAppInstalled on it.
		initSdks();
	}

	/** 显示分享列表 */
	public void show() {
		// The item list is rebuilt and the adapter refreshed on every show, so getItemId reads
		// current ids.
		buildShareItems();
		adapter.notifyDataSetChanged();
		View parent = new View(this.context);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		setDimmed(true);
	}

	/** 初始化分享接口 */
	private void initSdks() {
		wxApi = WXAPIFactory
				.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		weiboApi = WeiboShareSDK.createWeiboAPI(this.context,
				"YOUR_WEIBO_APP_KEY", true);
		weiboApi.registerApp();

		authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
				"http://www.redirect.example/",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The cast requires the context given to the constructor to be an Activity; any other
		// Context throws ClassCastException here.
		ssoHandler = new SsoHandler((Activity) this.context, authInfo);

		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
	}

	/** 分享列表项目点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's getItemId returns the stored scene id (3 for chat, 2 for Moments), so the
		// id, not the position, picks the target; any other id sends nothing.
		switch ((int) id) {
		case WXSceneTimeline:
			shareTo(WXSceneTimeline);
			break;
		case WXSceneSession:
			shareTo(WXSceneSession);
			break;
		}
		// Runs after every tap, whether or not a share was sent.
		this.dismiss();
	}

	/**
	 * 设置分享图片路径
	 * 
	 * @param imgPath
	 *            图片的绝对路径
	 */
	public void setShareImage(String imgPath) {
		this.imagePath = imgPath;
	}

	/**
	 * 设置要分享的内容
	 * 
	 * @param _title
	 *            标题
	 * @param _desc
	 *            描述
	 * @param _coverurl
	 *            封面地址
	 * @param _webpage
	 *            网页地址
	 */
	public void setShareContent(String _title, String _desc, String _coverurl,
			String _webpage) {
		title = _title;
		description = _desc;
		coverUrl = _coverurl;
		webpageUrl = _webpage;
	}

	/** 正在分享到朋友圈 */
	private static final int WXSceneTimeline = 2;

	/** 正在分享到微信好友 */
	private static final int WXSceneSession = 3;

	/**
	 * 分享到微信平台
	 * 
	 * @param type
	 *            分享场景，WXSceneTimeline 或 WXSceneSession
	 */
	private void shareTo(int type) {
		// Without the WeChat app only a toast is shown. An empty webpageUrl selects image sharing,
		// the literal "aaa" selects plain text, and any other value sends a webpage link.
		if (wxApi.isWXAppInstalled()) {
			if (TextUtils.isEmpty(webpageUrl)) {
				shareImage(type);
			} else if (TextUtils.equals(webpageUrl, "aaa")) {
				shareText(type);
			} else {
				shareWebpage(type);
			}
		} else {
			LoadingHelper.showToast(context, "请下载微信客户端后分享!");
		}
	}

	/** 分享图片 */
	private void shareImage(int type) {
		// imagePath must be set through setShareImage first; the existence check covers a path that
		// points at nothing.
		File file = new File(imagePath);
		// A missing file gets a long toast with the path instead of a send.
		if (file.exists()) {
			WXImageObject obj = new WXImageObject();
			obj.setImagePath(imagePath);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = obj;

			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			// The full image is decoded only to make a 150x150 thumbnail and is recycled right
			// after; the message carries the thumbnail as bytes.
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
			bitmap.recycle();
			msg.thumbData = BitmapUtil.bitmapToBytes(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			// Local id 3 maps to the SDK's chat scene; anything else, including 2, maps to
			// Moments.
			req.scene = (type == WXSceneSession) ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		} else {
			Toast.makeText(context, "文件不存在 path = " + imagePath,
					Toast.LENGTH_LONG).show();
		}
	}

	/** 分享网页 */
	private void shareWebpage(int type) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// For Moments the description is appended to the title after a newline, e.g.
		// "Title\nDesc"; in chat they stay separate.
		switch (type) {
		case WXSceneTimeline:
			msg.title = title + "\n" + description;
			msg.description = description;
			break;
		case WXSceneSession:
			msg.title = title;
			msg.description = description;
			break;
		}
		// getThumb falls back to the bundled share_thumb drawable when thumbBitmap is null or
		// recycled.
		msg.setThumbImage(getThumb());

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = (type == WXSceneSession) ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/** 分享文本内容 */
	private void shareText(int type) {
		// Title and description are joined by string concatenation, so a null value appears as the
		// text "null".
		String text = title + "\n" + description;
		// 初始化文本类型的消息对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage(textObj);
		switch (type) {
		case WXSceneTimeline:
			msg.title = text;
			msg.description = text;
			break;
		case WXSceneSession:
			msg.title = text;
			msg.description = text;
			break;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = (type == WXSceneSession) ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// Prefixes the current millisecond time with the type, e.g. "webpage" followed by the
		// time; a null type uses the time alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private Bitmap getThumb() {
		// A missing or recycled bitmap is replaced by the share_thumb resource, which must be a
		// BitmapDrawable for the cast to hold.
		if (thumbBitmap == null || thumbBitmap.isRecycled()) {
			BitmapDrawable drawable = (BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.share_thumb);
			return drawable.getBitmap();
		}
		return thumbBitmap;
	}

	private ArrayList<HashMap<String, Object>> buildShareItems() {
		// The same list object is kept across shows and cleared, so the adapter keeps pointing at
		// the same data.
		if (shareItems == null) {
			shareItems = new ArrayList<HashMap<String, Object>>();
		} else {
			shareItems.clear();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Each entry holds an icon resource under "ico", a label under "name" and the local scene
		// id under "id", all read back by ShareAdapter.
		map.put("ico", R.drawable.icon_share_weixin);
		map.put("name", "微信");
		map.put("id", WXSceneSession);
		shareItems.add(map);
		map = new HashMap<String, Object>();
		map.put("ico", R.drawable.icon_share_circle);
		map.put("name", "朋友圈");
		map.put("id", WXSceneTimeline);
		shareItems.add(map);
		return shareItems;
	}

	/** 分享图标列表适配器 */
	protected class ShareAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ShareAdapter() {
			super();
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Zero items until the first show builds the list.
			return shareItems == null ? 0 : shareItems.size();
		}

		@Override
		public Object getItem(int position) {
			return shareItems == null ? null : shareItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Parses the stored Integer id through its string form; this is the id onItemClick
			// switches on.
			return Long.parseLong(shareItems.get(position).get("id").toString());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareHolder holder = null;
			if (convertView == null) {
				holder = new ShareHolder();
				convertView = inflater.inflate(R.layout.item_share_pannel, null);
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.shareLayout);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icoIv);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
				convertView.setTag(holder);
			} else {
				holder = (ShareHolder) convertView.getTag();
			}
			// Icon and label are rebound on every call, because recycled views keep the previous
			// item's content.
			holder.iconView.setImageResource(Integer.parseInt(shareItems.get(
					position).get("ico").toString()));
			holder.nameView.setText(shareItems.get(position).get("name")
					.toString());
			return convertView;
		}

		protected class ShareHolder {
			public RelativeLayout layout;
			public ImageView iconView;
			public TextView nameView;
		}
	}
}
