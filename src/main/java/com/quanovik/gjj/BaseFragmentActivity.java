/*
 * Does the same job as BaseActivity, for screens that host fragments. Each activity registers with
 * GjjApplication and creates its own Volley queue in onCreate. It adds a home action-bar item that
 * returns to MainActivity. It finishes with a left-to-right slide on up or back. It cancels and
 * stops the queue in onDestroy.
 */
package com.quanovik.gjj;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hxyd.zsgjj.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragmentActivity extends SherlockFragmentActivity implements Constant {
	/**
	 * Shared image loader instance for subclasses.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GjjApplication.getInstance().addActivity(this);
		// The queue belongs to this activity. It is null until onCreate runs, and it is stopped in
		// onDestroy.
		queue = Volley.newRequestQueue(getApplicationContext());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 must match case 0 in onOptionsItemSelected, which opens MainActivity.
		menu.add(0, 0, 0, R.string.home)
		.setIcon(R.drawable.btn_home)
		// 就是这句代码，在Actionbar显示一个按钮
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP brings back an existing MainActivity and finishes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case android.R.id.home:
			this.finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		default:
			// Ids not handled here go to the superclass, which reports whether it consumed them.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// Cancels only the requests tagged with the application context, then stops the queue's
		// threads.
		queue.cancelAll(getApplicationContext());
		queue.stop();
		super.onDestroy();
	}
}
