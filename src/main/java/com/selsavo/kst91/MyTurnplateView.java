/*
 * Custom view that draws a faint plate, six labelled points spaced evenly on a ring and a centre
 * circle, then maps each lifted touch to a point or to the centre. place() computes the centre,
 * radii and point positions from the constructor's sizes and runs again on every resize. onDraw
 * and onTouchEvent read the same cached values, so what is drawn and what is hit always agree. The
 * listener is optional; without one, touches are consumed but ignored.
 */
package com.selsavo.kst91;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Home screen turnplate: six points on a ring around a centre button. A tap on a point reports
 * the point (its flag picks the catalogue, see MainActivity.TurnplateListener), a tap on the
 * centre reports onCenterClick.
 */
public class MyTurnplateView extends View {

	/** 点的名称，下标即flag */
	private static final String[] NAMES = { "模拟卷", "预测卷", "高级点金试卷", "银行", "历年真题", "每日一练" };
	/**
	 * The array length comes from NAMES, so adding a name adds a point and narrows the spacing.
	 */
	private Point[] points = new Point[NAMES.length];
	private float centerX, centerY, plateR, pointR, centerR;
	private int plateSize, radius, viewWidth, viewHeight;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTurnplateListener listener;

	/**
	 * @param plateSize diameter of the plate
	 * @param py        y of the centre (x is the middle of the screen)
	 * @param radius    distance of the points from the centre
	 * @param width     screen width, the view's width
	 * @param height    screen height, the most the view is tall
	 */
	public MyTurnplateView(Context context, int plateSize, int py, int radius, int width, int height) {
		super(context);
		this.plateSize = plateSize;
		this.radius = radius;
		viewWidth = width;
		// The height is capped at twice py so the centre, placed at half the height, lands at y =
		// py; for example py 300 on a 1920 screen gives a height of 600 and a centre y of 300.
		viewHeight = Math.min(height, py * 2);
		place(viewWidth, viewHeight);
	}

	// 圆心放在控件中间；控件比转盘小时按比例缩小
	private void place(int w, int h) {
		// The scale factor is capped at 1: a 500 plate in a 400x600 view gives s = 0.8, so the
		// plate radius becomes 200. A view larger than the plate never enlarges it.
		float s = Math.min(1f, Math.min(w, h) / (float) plateSize);
		centerX = w / 2f;
		centerY = h / 2f;
		plateR = plateSize / 2f * s;
		// The point and centre radii follow the ring radius, not plateSize, so they scale together
		// with the ring.
		pointR = radius / 3.5f * s;
		centerR = radius / 2.5f * s;
		// 从正上方开始，顺时针每60度一个点
		for (int i = 0; i < points.length; i++) {
			// The integer division runs before the conversion; with six points, i*360/6 gives 0,
			// 60 … 300 exactly. The -90 offset puts point 0 straight above the centre, and because
			// screen y grows downward, rising angles go clockwise.
			double a = Math.toRadians(-90 + i * 360 / points.length);
			points[i] = new Point(i, (float) (centerX + radius * s * Math.cos(a)),
					(float) (centerY + radius * s * Math.sin(a)));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		place(w, h);
	}

	public void setOnTurnplateListener(OnTurnplateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize honours the parent's limits; the constructor sizes serve only as the
		// preferred size.
		setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec),
				resolveSize(viewHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0x33FFFFFF);
		canvas.drawCircle(centerX, centerY, plateR, paint);
		// The points are drawn before the centre circle, so the centre covers any overlap.
		for (Point p : points) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(p.x, p.y, pointR, paint);
			drawLabel(canvas, NAMES[p.flag], p.x, p.y, pointR, Color.rgb(0xCC, 0x22, 0x22));
		}
		paint.setColor(Color.rgb(0xFF, 0xCC, 0x33));
		canvas.drawCircle(centerX, centerY, centerR, paint);
		drawLabel(canvas, "我的", centerX, centerY, centerR, Color.rgb(0xCC, 0x22, 0x22));
	}

	// 文字居中，按圆的大小缩放
	private void drawLabel(Canvas canvas, String text, float x, float y, float r, int color) {
		paint.setColor(color);
		// The text size is the smaller of half the radius and a width limit; for r 40 and a
		// six-character name this is min(20, 68/6) ≈ 11.3.
		paint.setTextSize(Math.min(r / 2, r * 1.7f / text.length()));
		// Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
		// until the glyphs sit vertically centred on y.
		canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift is checked, so a press that starts elsewhere and ends on a point still
		// counts as a tap there.
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			float x = event.getX(), y = event.getY();
			// The centre circle is tested before the ring points, so it wins wherever the two
			// overlap.
			if (Math.hypot(x - centerX, y - centerY) <= centerR) {
				listener.onCenterClick();
				return true;
			}
			for (Point p : points) {
				if (Math.hypot(x - p.x, y - p.y) <= pointR) {
					listener.onPointTouch(p);
					// The first point hit wins; lifting outside every circle does nothing.
					break;
				}
			}
		}
		// Always returns true, so the view keeps receiving the rest of the gesture; if it did not
		// consume the down event, it would never see the up event.
		return true;
	}

	/**
	 * flag is the index into both NAMES and points.
	 */
	public class Point {
		public int flag;
		public float x, y;

		public Point(int flag, float x, float y) {
			this.flag = flag;
			this.x = x;
			this.y = y;
		}
	}

	public interface OnTurnplateListener {
		void onPointTouch(Point point);

		void onCenterClick();
	}
}
