/*
 * Launches MainActivity through Robolectric's full lifecycle and forces its window to a 720x1280
 * pixel layout. It draws the window into a bitmap saved as target/start.png, then walks the view
 * tree to collect every visible non-empty text and checks that 考试 and 添加 are among them. The
 * recursive texts helper is called once, with the decor view as its root.
 */
package com.selsavo.kst91;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command: MainActivity launched as a phone would, a picture of its first screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

	@Test
	public void startsAndShowsTheFirstScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		// A view needs both measure and layout before draw has sizes to paint. 720x1280 pixels is
		// the 360x640 dp of the xhdpi qualifier at its density of 2.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target directory must already
		// exist or this constructor throws.
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		List<String> texts = new ArrayList<String>();
		texts(root, texts);
		System.out.println("First screen: " + texts);
		assertTrue(texts.contains("考试"));
		assertTrue(texts.contains("添加"));
	}


	private static void texts(View v, List<String> texts) {
		// Returning here prunes the whole subtree, so text inside a hidden or gone parent is never
		// collected.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels are collected; empty texts are skipped so the
		// printed list stays readable.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
