/*
 * On a few fixed dates, draws a greeting badge over the whole window; on other dates it does
 * nothing. showLayout maps the date to a text and three colours, then adds a full-size view to the
 * window decor. Each onDraw finds the window content, places a pill-shaped badge relative to it,
 * fits the text inside the badge, and draws fill, border and text with one shared paint.
 */
package studio.norvavel.library.holiday;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small holiday picture over the table on fixed-date holidays (New Year's Day, Valentine's Day,
 * Halloween, Christmas Eve to Boxing Day); nothing on other days. The picture is a coloured badge
 * with a greeting, drawn in code. It lies over the window decor (so a new setContentView keeps it)
 * and never takes a touch.
 */
public class HolidayLayout extends View {
	private final String text;
	private final int fillColor, borderColor, textColor;
	private final int screenWidth;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF badge = new RectF();
	/**
	 * Reused on each draw, so onDraw allocates no arrays.
	 */
	private final int[] contentPos = new int[2];
	private final int[] selfPos = new int[2];

	private HolidayLayout(Context context, String text, int fillColor, int borderColor, int textColor, int screenWidth) {
		super(context);
		this.text = text;
		this.fillColor = fillColor;
		this.borderColor = borderColor;
		this.textColor = textColor;
		this.screenWidth = screenWidth;
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
	}

	/**
	 * Shows the holiday picture if the date is a holiday.
	 *
	 * @param activity     the activity to show it in
	 * @param year         the year (shown in the New Year greeting)
	 * @param monthDay     the date as month * 100 + day, e.g. 1225
	 * @param screenWidth  screen width, in pixels
	 * @param screenHeight screen height, in pixels (the placement needs only the width)
	 */
	public static void showLayout(Activity activity, int year, int monthDay, int screenWidth, int screenHeight) {
		HolidayLayout view;
		// monthDay 101 is January 1, 214 is February 14, and 1031 is October 31; 1224 to 1226
		// covers December 24 to 26. Any other value returns without adding a view.
		if (monthDay == 101) {
			view = new HolidayLayout(activity, "Happy New Year " + year, 0xFFC62828, 0xFFFFD54F, 0xFFFFD54F, screenWidth);
		} else if (monthDay == 214) {
			view = new HolidayLayout(activity, "Happy Valentine's Day", 0xFFF8BBD0, 0xFFD81B60, 0xFFAD1457, screenWidth);
		} else if (monthDay == 1031) {
			view = new HolidayLayout(activity, "Happy Halloween", 0xFF212121, 0xFFFF9800, 0xFFFF9800, screenWidth);
		} else if (monthDay >= 1224 && monthDay <= 1226) {
			view = new HolidayLayout(activity, "Merry Christmas", 0xFFC62828, 0xFF2E7D32, 0xFFFFFFFF, screenWidth);
		} else {
			return;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The view is added to the decor, not to the content, so replacing the content view leaves
		// the badge in place.
		decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The badge sits centred in the gap between the top card row and the columns, measured
		// from the top of the window content.
		View content = getRootView().findViewById(android.R.id.content);
		int top = 0, left = 0;
		if (content != null) {
			content.getLocationInWindow(contentPos);
			getLocationInWindow(selfPos);
			// The decor also spans areas outside the content, so the content's offset from this
			// view is added to keep the badge below them.
			left = contentPos[0] - selfPos[0];
			top = contentPos[1] - selfPos[1];
		}
		// The card height is one 7.6th of the screen width times 4/3; for example, at 1080 px it
		// is about 189.5 px, giving a badge about 85 px high and 594 px wide.
		float cardHeight = screenWidth / 7.6f * 4f / 3f;
		float h = cardHeight * 0.45f;
		float w = screenWidth * 0.55f;
		float cx = left + screenWidth / 2f;
		// The badge centre lies 5 dp plus 1.25 card heights below the content top; for example,
		// about 237 px plus 5 dp at 1080 px.
		float cy = top + 5 * density + cardHeight * 1.25f;
		badge.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		paint.setAlpha(220);
		// A corner radius of half the height makes the short ends fully round.
		canvas.drawRoundRect(badge, h / 2f, h / 2f, paint);
		paint.setStyle(Paint.Style.STROKE);
		// The border is a fourteenth of the height, but never under 2 px.
		paint.setStrokeWidth(Math.max(2f, h / 14f));
		paint.setColor(borderColor);
		canvas.drawRoundRect(badge, h / 2f, h / 2f, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setTextSize(h * 0.45f);
		float textWidth = paint.measureText(text);
		// Text wider than 90% of the badge is scaled down in proportion; for example, 700 px of
		// text in a 594 px badge shrinks by 534.6/700.
		if (textWidth > w * 0.9f) paint.setTextSize(h * 0.45f * w * 0.9f / textWidth);
		// ascent is negative, so this offset moves the baseline until the glyphs sit centred on
		// cy.
		canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
