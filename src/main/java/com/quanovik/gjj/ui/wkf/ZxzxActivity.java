/*
 * Runs a one-to-one XMPP chat and keeps its history in a local FinalDb database. onCreate loads
 * the saved rows for the current encrypted user id, opens a chat with "admin@" plus the service
 * name, and registers a listener that stores each incoming message as "IN" and posts 0x01 to
 * handler. The send button stores an "OUT" row, posts 0x01, then sends the text. Handler reloads
 * zxzxList from the database and refreshes MyAdapter, which draws incoming and outgoing rows with
 * different layouts. onDestroy removes the chat listener.
 */
package com.quanovik.gjj.ui.wkf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.ClickEffect;
import com.quanovik.gjj.utils.Utils;
import com.quanovik.gjj.zxzx.TimeRender;
import com.quanovik.gjj.zxzx.XmppTool;
import com.quanovik.gjj.zxzx.ZxzxBean;
import com.hxyd.zsgjj.R;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;

public class ZxzxActivity extends BaseActivity {

	private MyAdapter adapter;
	public ChatManager cm;
	public Chat newchat;
	/**
	 * Local part of the sender of the last incoming message that did not come from pUSERID; while
	 * empty, sends go to admin.
	 */
	public String customer = "";
	public boolean isFirst = true;
	FinalDb db = null;
	private String pUSERID;
	/**
	 * History for the current user in id order; reloaded by the handler and read by MyAdapter.
	 */
	private List<ZxzxBean> zxzxList;
	private ChatManagerListener chatListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxzx);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		db = FinalDb.create(getApplicationContext(),
				"gjj_wkf.db", true);
		// The encrypted user id is concatenated into the where clause; "id ASC" keeps the oldest
		// message first.
		zxzxList = db.findAllByWhere(ZxzxBean.class, "userid = '"
				+ GjjApplication.getInstance().getEncryptedUserId() + "'", "id ASC");
		// The decrypted user name serves both as the local part matched against incoming senders
		// and as the display name on outgoing rows.
		pUSERID = GjjApplication.getInstance().aes
				.decrypt(GjjApplication.getInstance().getUserName());
		Log.d("iiiiii", "this.pUSERID ==== " + pUSERID);
		ListView listview = (ListView) findViewById(R.id.formclient_listview);
		// Always scrolls to the bottom so the newest message stays in view.
		listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		adapter = new MyAdapter(this);
		listview.setAdapter(adapter);
		msgText = (EditText) findViewById(R.id.formclient_text);
		pb = (ProgressBar) findViewById(R.id.formclient_pb);

		// 连接服务器
		cm = XmppTool.getConnection().getChatManager();
		// admin为服务器账号
		newchat = cm.createChat("admin@"
				+ XmppTool.getConnection().getServiceName(), null);

		// 消息监听器
		cm.addChatListener(chatListener = new ChatManagerListener() {

			@Override
			public void chatCreated(Chat chat, boolean createdLocally) {
				// Every chat created on this manager gets a listener; the view is not touched
				// here, and the handler does the reload.
				chat.addMessageListener(new MessageListener() {
					@Override
					public void processMessage(Chat replyChat,
							org.jivesoftware.smack.packet.Message message) {
						Log.v("--tags--", "--tags-getFrom-- "
								+ message.getFrom());
						Log.v("--tags--", "--tags-message-- "
								+ message.getBody());
						Log.v("--tags--", "--pUSERID-- " + pUSERID);
						// A sender containing pUSERID@service is stored under pUSERID; any other
						// sender's text before "@" becomes customer, e.g. "abc@svc/res" gives
						// "abc", and later sends go to that address.
						if (message.getFrom().contains(
								pUSERID
										+ "@"
										+ XmppTool.getConnection()
												.getServiceName())) {
							// args rides along as m.obj, but case 0x01 rereads the database and
							// does not use it.
							String[] args = {pUSERID,
									message.getBody(), TimeRender.getDate(),
									"IN"};
							// 保存进数据库
							ZxzxBean bean = new ZxzxBean();
							bean.setUserid(GjjApplication.getInstance().getEncryptedUserId());
							bean.setUsername(pUSERID);
							bean.setMsg(message.getBody());
							bean.setDate(TimeRender.getDate());
							bean.setMsgfrom("IN");
							db.save(bean);
							// 通知handler有新消息
							Message m = handler.obtainMessage();
							m.what = 0x01;
							m.obj = args;
							m.sendToTarget();
						} else {
							String[] user = message.getFrom().split("@");
							customer = user[0];
							String[] args = {customer,
									message.getBody(), TimeRender.getDate(),
									"IN"};
							ZxzxBean bean = new ZxzxBean();
							bean.setUserid(GjjApplication.getInstance().getEncryptedUserId());
							bean.setUsername(customer);
							bean.setMsg(message.getBody());
							bean.setDate(TimeRender.getDate());
							bean.setMsgfrom("IN");
							db.save(bean);
							Message m = handler.obtainMessage();
							m.what = 0x01;
							m.obj = args;
							m.sendToTarget();
						}
					}
				});

			}
		});

		final Button btnsend = (Button) findViewById(R.id.formclient_btsend);
		ClickEffect.setButtonStateChangeListener(btnsend);
		btnsend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = msgText.getText().toString();
				// Empty input only shows a toast and sends nothing.
				if (msg.length() > 0) {
					if (isFirst && customer.equals(""))
						newchat = cm.createChat("admin@"
								+ XmppTool.getConnection().getServiceName(),
								null);
					else
						newchat = cm.createChat(customer
								+ "@"
								+ XmppTool.getConnection().getServiceName(),
								null);
					try {
						// The row is saved and the list refreshed before sendMessage; if
						// sendMessage throws, the saved row remains and the text field is not
						// cleared.
						if (XmppTool.getConnection().isConnected()) {
							// 保存进数据库
							ZxzxBean bean = new ZxzxBean();
							bean.setUserid(GjjApplication.getInstance().getEncryptedUserId());
							bean.setUsername(pUSERID);
							bean.setMsg(msg);
							bean.setDate(TimeRender.getDate());
							bean.setMsgfrom("OUT");
							db.save(bean);
							Message m = handler.obtainMessage();
							m.what = 0x01;
							m.sendToTarget();// 更新显示
							newchat.sendMessage(msg);
							msgText.setText("");
						} else {
							Toast.makeText(ZxzxActivity.this, "无法连接服务器", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (XMPPException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZxzxActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing the listener stops this activity's database and handler from receiving messages
		// after it is gone.
		cm.removeChatListener(chatListener);
		super.onDestroy();
	}

	/**
	 * 接收到消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 0x01 reloads the history; 0x02 shows the bar at 1 of 100 if hidden, 0x03 sets
			// progress from arg1 and 0x04 hides it.
			case 0x01:
				zxzxList = db.findAllByWhere(ZxzxBean.class, "userid = '"
						+ GjjApplication.getInstance().getEncryptedUserId() + "'", "id ASC");
				adapter.notifyDataSetChanged();// 更新
				break;
			case 0x02:
				if (pb.getVisibility() == View.GONE) {
					pb.setMax(100);
					pb.setProgress(1);
					pb.setVisibility(View.VISIBLE);// 显示进度条
				}
				break;
			case 0x03:
				pb.setProgress(msg.arg1);
				break;
			case 0x04:
				pb.setVisibility(View.GONE);// 隐藏
				break;
			}
		}
	};

	private ProgressBar pb;
	private EditText msgText;
	/*
	 * 通信内容类
	 */

	public class Msg {
		String userid;
		String msg;
		String date;
		String from;

		public Msg(String userid, String msg, String date, String from) {
			this.userid = userid;
			this.msg = msg;
			this.date = date;
			this.from = from;
		}
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context cxt;

		public MyAdapter(ZxzxActivity formClient) {
			cxt = formClient;
		}

		@Override
		public int getCount() {
			return zxzxList.size();
		}

		@Override
		public Object getItem(int position) {
			return zxzxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and the layout is chosen by direction:
			// "IN" gets the incoming layout and anything else the outgoing one.
			inflater = (LayoutInflater) cxt
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final int itemId;
			if (zxzxList.get(position).getMsgfrom().equals("IN"))
				itemId = R.layout.formclient_chat_in;
			else
				itemId = R.layout.formclient_chat_out;

			View v = inflater.inflate(itemId, null);
			TextView t1 = (TextView) v.findViewById(R.id.formclient_row_userid);
			TextView t2 = (TextView) v.findViewById(R.id.formclient_row_date);
			TextView t3 = (TextView) v.findViewById(R.id.formclient_row_msg);
			LinearLayout linearlayout_date = (LinearLayout) v.findViewById(R.id.linearlayout_date);
			
			// The date header is shown only when a message is more than 2 minutes (120000 ms)
			// after the previous one; e.g. 10:00:00 then 10:03:00 gives 180000 ms, so it shows,
			// while position 0 keeps the layout's default visibility.
			if(position>0)
			{
				// Both stored date strings are parsed to Calendars so their millisecond times can
				// be compared.
				Calendar cc = Utils.strToZxzxCalendar(zxzxList.get(position).getDate());
				Calendar cc2 = Utils.strToZxzxCalendar(zxzxList.get(position - 1).getDate());
				if(cc.getTimeInMillis()-cc2.getTimeInMillis()>2*60*1000)
				{
					linearlayout_date.setVisibility(View.VISIBLE);
				}
				else {
					linearlayout_date.setVisibility(View.GONE);
				}
			}
			t1.setText(zxzxList.get(position).getUsername());
			t2.setText(zxzxList.get(position).getDate());
			t3.setText(zxzxList.get(position).getMsg());
			return v;
		}
	}
}
