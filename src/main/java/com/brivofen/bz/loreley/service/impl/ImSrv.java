/*
 * Android service that holds the chat websocket for the stored user and sends all outgoing chat
 * traffic. connect hands the work to a ConnectTask; connect(address, token) does the blocking
 * handshake, and nextAddress moves through the server list. The package-private methods (store,
 * count unread, notify, toast) are for the rest of the package, while activities bind through
 * LocalBinder and call the public methods on this same instance. Every outgoing message goes
 * through send, which fills the shared fields and writes JSON text only while the socket is open.
 */
package com.brivofen.bz.loreley.service.impl;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.act.ChatMsgListActivity;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.ImMessageCodes;
import com.brivofen.loreley.im.extra.MaxIdState;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报文收发服务: keeps one websocket to the chat server, stores what arrives, notifies, and sends
 * chat, read report, delete and sync messages. Socket events are turned into broadcasts by
 * ImWebSocketListener.
 */
public class ImSrv extends Service
{
	/** chat server address in use */
	String address;

	/** chat server addresses, filled by ConnectTask */
	final List<String> addresses = new ArrayList<>();

	/** index of address in addresses */
	private int addressIndex = -1;

	/** a ConnectTask is running */
	boolean connecting;

	/** user of the open chat; his messages are neither stored as unread nor notified */
	OtherUserInfo currentChatUser;

	/** sent messages waiting for their status_report */
	final List<ImTextDb> pendingMessages = Collections.synchronizedList(new ArrayList<ImTextDb>());

	/** unread messages of the current user */
	int unreadCount;

	/**
	 * Set before the handshake starts, so disconnect can also reach a socket that is still
	 * connecting.
	 */
	private WebSocket webSocket;

	/**
	 * Bound to the main looper so showHud can be called from any thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent)
	{
		// Each bind gets a new binder, but all of them return this one service.
		return new LocalBinder();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// ConnectTask asks the API for the chat server addresses
		ApiRequests.init(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Started by CustomProtectReceiver: reconnect for the stored user
		connect();
		// START_STICKY makes the system recreate the service after it is killed, possibly with a
		// null intent; the intent is never read here.
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		disconnect();
		// CustomProtectReceiver starts the service again while a user is stored
		sendBroadcast(new Intent("com.brivofen.bz.loreley.isrv.iml.CustomProtectReceiver").setPackage(getPackageName()));
		super.onDestroy();
	}

	/**
	 * Moves address to the next of addresses, round robin. address becomes null while addresses is empty.
	 */
	void nextAddress()
	{
		// Example with three addresses from index -1: the calls give index 0, 1, 2, then 0 again.
		// The modulo uses the current size, so a shorter list still gives an index in range.
		if (addresses.size() == 0)
		{
			address = null;
			return;
		}
		addressIndex = (addressIndex + 1) % addresses.size();
		address = addresses.get(addressIndex);
	}

	/**
	 * Connects the current user in the background, unless a connection is open or being made, or
	 * no user is logged in.
	 */
	public void connect()
	{
		String token = AppUtils.getAccessToken(this);
		// An empty token means no one is logged in; an open socket or a running ConnectTask also
		// makes this call do nothing.
		if (connecting || TextUtils.isEmpty(token) || (webSocket != null && webSocket.isOpen()))
			return;
		// Its own executor, so a slow handshake never holds up the API requests
		new ConnectTask(this, token).executeOnExecutor(ConnectTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Opens the websocket to address, blocking until the handshake is done. encodedToken is the URL-encoded
	 * access token; the user's uid goes with it.
	 */
	void connect(String address, String encodedToken)
		throws IOException, WebSocketException, URISyntaxException, NoSuchAlgorithmException,
		KeyManagementException, KeyStoreException, CertificateException, UnrecoverableKeyException
	{
		String myUid = PreferenceUtils.getString(this, "spNameUser", "my_uid", "");
		// uid is encoded here but the token must come encoded already. The separator depends on
		// whether address already has a query: "x/im" becomes "x/im?uid=…" and "x/im?a=1" becomes
		// "x/im?a=1&uid=…".
		String url = address + (address.indexOf('?') < 0 ? "?" : "&") + "uid="
				+ URLEncoder.encode(myUid, "UTF-8") + "&access_token=" + encodedToken;
		WebSocket ws = new WebSocketFactory().setConnectionTimeout(10000).createSocket(new URI(url));
		// The listener is added before connect, so it sees the handshake's own events too.
		ws.addListener(new ImWebSocketListener(this));
		webSocket = ws;
		// Blocks this thread until the handshake is done or fails; failures surface as the
		// declared exceptions, with webSocket already set.
		ws.connect();
	}

	public void disconnect()
	{
		if (webSocket != null)
		{
			// The field is cleared, so isOpen checks in connect and send then see no socket.
			webSocket.disconnect();
			webSocket = null;
		}
		// Runs even when there is no socket, so calling disconnect always empties the list of
		// messages waiting for a status report.
		pendingMessages.clear();
	}

	/**
	 * Stores a message in the message history (update or insert by id, sender and receiver).
	 */
	void addHistoryMsg(ImTextDb msg)
	{
		MessageDbHelper.getInstance(getApplicationContext()).saveMessage(msg);
	}

	/**
	 * Counts a stored incoming message into the unread tally.
	 * 
	 * @return unread messages from its sender
	 */
	int countUnread(ImTextDb msg)
	{
		// Refreshes the total without touching notifications, then counts only the unread messages
		// from this sender for the caller.
		refreshUnreadCount(false);
		String myUid = PreferenceUtils.getString(this, "spNameUser", "my_uid", "");
		return MessageDbHelper.getInstance(getApplicationContext()).countMessages(false, myUid, msg.getMsgFrom(), 1000);
	}

	/**
	 * Recounts the unread messages from the store.
	 * 
	 * @param clearNotice also removes the notifications once nothing is unread
	 */
	void refreshUnreadCount(boolean clearNotice)
	{
		String myUid = PreferenceUtils.getString(this, "spNameUser", "my_uid", "");
		unreadCount = MessageDbHelper.getInstance(getApplicationContext()).countMessages(false, myUid, null, 1000);
		if (clearNotice && unreadCount == 0)
			clearNotifications();
	}

	/**
	 * One notification per sender; tapping it opens the chat with him.
	 */
	void showNotification(ImTextDb msg, int count)
	{
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Only Android O and later need a channel; creating one with an existing id again does
			// not duplicate it.
			manager.createNotificationChannel(new NotificationChannel("im", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = new Intent(this, ChatMsgListActivity.class);
		intent.putExtra("toUid", msg.getMsgFrom());
		intent.putExtra("photofrom", "ImSrv");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The sender's uid hash serves as both the PendingIntent request code and the notification
		// id. A later message from the same sender therefore replaces both, and clearUnread and
		// setChattingUid cancel it by the same hash.
		int id = msg.getMsgFrom().hashCode();
		PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "im")
				.setSmallIcon(R.mipmap.ico_notification_small)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(count > 1 ? "(" + count + ") " + msg.getMsgContent() : msg.getMsgContent())
				.setNumber(count)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		manager.notify(id, builder.build());
	}

	public void clearNotifications()
	{
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * hud messages are shown as a toast, on the main thread.
	 */
	void showHud(final String text)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(ImSrv.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sends a message of type msgType from the current user; msg_to "" marks a message for the
	 * server itself.
	 */
	private boolean send(JSONObject msg, ImMessageCodes.SendMsgType msgType) throws JSONException
	{
		// Only fields the caller left out are filled. msg_time is in whole seconds, as a string:
		// 1700000000123 ms gives "1700000000".
		msg.put("msg_type", ImMessageCodes.sendMsgTypeToString(msgType));
		if (!msg.has("msg_id"))
			msg.put("msg_id", 0);
		if (!msg.has("msg_from"))
			msg.put("msg_from", PreferenceUtils.getString(this, "spNameUser", "my_uid", ""));
		if (!msg.has("msg_to"))
			msg.put("msg_to", "");
		if (!msg.has("msg_time"))
			msg.put("msg_time", String.valueOf(System.currentTimeMillis() / 1000L));
		// Reads the field once into a local, so a disconnect on another thread cannot null it
		// between the check and sendText.
		WebSocket ws = webSocket;
		// msg already carries the filled-in fields even when nothing is sent.
		if (ws == null || !ws.isOpen())
			return false;
		ws.sendText(msg.toString());
		return true;
	}

	/**
	 * Asks the server for the messages with ids from fromId to toId that I received (receive) or
	 * sent; they come back as a sync_task.
	 */
	void sendSync(boolean receive, int fromId, int toId)
	{
		try
		{
			JSONObject msg = new JSONObject();
			msg.put("msg_content", "");
			msg.put("sync_type", receive ? "receive" : "send");
			msg.put("start_id", fromId);
			msg.put("end_id", toId);
			// The result of send is ignored, so a sync asked for while disconnected is silently
			// lost.
			send(msg, ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_sync);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return false when not connected; the text is not sent then
	 */
	public boolean sendTextMsg(String from, String to, int msgId, String time, String text) throws JSONException
	{
		JSONObject msg = new JSONObject();
		msg.put("msg_id", msgId);
		msg.put("msg_content", text);
		msg.put("msg_from", from);
		msg.put("msg_to", to);
		msg.put("msg_time", time);
		msg.put("read_status", "0");
		// On false the id is not recorded as used, so the caller can retry with the same id.
		if (!send(msg, ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_chat))
			return false;
		// The id is used: the next message takes the one after it
		MessageDbHelper helper = MessageDbHelper.getInstance(getApplicationContext());
		// The sent max id only ever rises: if 12 is stored and msgId is 10, 12 stays.
		MaxIdState state = helper.getSyncStatus();
		if (state == null)
			state = new MaxIdState(from, msgId, 0, 0, 0);
		if (state.getSentMaxId() < msgId)
			state.setSentMaxId(msgId);
		helper.saveSyncStatus(state);
		return true;
	}

	/**
	 * Tells the server that I have read the messages toUid sent me.
	 */
	public void sendReadReport(String toUid) throws JSONException
	{
		JSONObject msg = new JSONObject();
		msg.put("msg_content", "");
		msg.put("msg_to", toUid);
		msg.put("read_status", "1");
		// msg_from and msg_id are filled by send with my uid and 0.
		send(msg, ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_read_report);
	}

	/**
	 * @param box "outbox,&lt;msg_id&gt;" or "inbox,&lt;msg_id&gt;"
	 */
	public void sendDelete(String box)
	{
		try
		{
			JSONObject msg = new JSONObject();
			// The box string goes in msg_content, and msg_to is left empty for send to fill with
			// "".
			msg.put("msg_content", box);
			send(msg, ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_delete);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The chat with otherUid is read: reports it to the server and drops its notification.
	 */
	public void clearUnread(String otherUid) throws JSONException
	{
		// The report goes first and throws on a JSON error, in which case the notification stays
		// and the count is not refreshed.
		sendReadReport(otherUid);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(otherUid.hashCode());
		refreshUnreadCount(false);
	}

	/**
	 * null when the chat closes.
	 */
	public void setChattingUid(String otherUid)
	{
		// Only the sender's notification is cancelled; currentChatUser is set by setChattingUser,
		// not here.
		if (otherUid != null)
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(otherUid.hashCode());
	}

	/**
	 * null when the chat closes, so that his messages are notified again.
	 */
	public void setChattingUser(OtherUserInfo user)
	{
		currentChatUser = user;
	}

	/**
	 * Local binding: clients in the same process get this service object directly.
	 */
	public class LocalBinder extends Binder
	{
		public ImSrv getService()
		{
			return ImSrv.this;
		}
	}
}
