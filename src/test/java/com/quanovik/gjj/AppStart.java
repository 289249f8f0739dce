/*
 * Launches the home screen with the fund server on port 80 and the chat server running, and gives
 * their replies time to arrive. It then prints the action bar title and every visible text, and
 * saves a PNG of the whole window.
 */
package com.quanovik.gjj;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.FundServer;

/** The README's start command: the launcher activity with the fund's server stand-in; prints its texts, writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		FundServer.start(80);
		ChatServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 300 idle passes 10 ms apart, about 3 seconds, for the servers' replies to reach the
		// screen.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View root = main.getWindow().getDecorView();
		System.out.println("Title: " + main.getSupportActionBar().getTitle());
		print(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// NATIVE graphics mode makes draw produce real pixels. The quality of 100 has no effect on
		// PNG, which is lossless.
		shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/home.png"));
		System.out.println("Screenshot: target/home.png");
	}

	private static void print(View v) {
		// An invisible or gone view is skipped together with its whole subtree. Texts print
		// depth-first in child order.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
