/*
 * Launches the app through its launcher intent under Robolectric with native graphics and waits
 * for the home carousel. It then prints every visible non-empty text and saves a PNG snapshot of
 * the window. It reuses AppTestBase's per-test setup, so the StubServer, permissions and device ID
 * are ready before run starts.
 */
package com.selsanix.medicine_user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.ui.indexActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README: `mvn -B -ntp -q test -Dtest=AppHost`): the server stand-in, then the
 * app from its launcher under Robolectric. Prints the texts the home screen shows and writes
 * target/home.png. Not a test: surefire's default run leaves it out by its name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

	@Test
	public void run() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() drives create, start and resume, so the layout exists before any view is looked
		// up.
		Activity home = Robolectric.buildActivity(indexActivity.class, launch).setup().get();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.img_yuan_dian);
		// The dot row only fills once the carousel data has come back, so until then it has no
		// children.
		waitUntil(() -> dots.getChildCount() > 0);
		// A fixed two-second pause goes through waitUntil so the main looper keeps dispatching
		// while it lasts.
		long end = System.currentTimeMillis() + 2000;
		waitUntil(() -> System.currentTimeMillis() > end); // lets the carousel images arrive
		StringBuilder texts = new StringBuilder();
		collect(home.getWindow().getDecorView(), texts);
		System.out.println("Home screen: " + texts + "carousel images: " + dots.getChildCount());
		View root = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and with native graphics mode the draw
		// produces real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/home.png");
	}

	/**
	 * A depth-first walk that stops at any view that is not VISIBLE, so INVISIBLE or GONE subtrees
	 * add nothing. Each TextView with text, buttons and edit fields included, appends "[text] " in
	 * layout order.
	 */
	private static void collect(View v, StringBuilder texts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
