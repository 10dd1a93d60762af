/*
 * Loads images at reduced size and draws a text watermark near their lower-left corner onto a new
 * ARGB_8888 bitmap. Both watermark methods recycle the source bitmap, so callers must use only the
 * returned one.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;

public class WaterMarkBitmap {


	public static Bitmap scaleBitmap(String src, int max) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the dimensions, no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		// Integer steps give outWidth*10/max, rounded up to a multiple of ten and divided by ten,
		// about the ceiling of width/max. Example: width 4000, max 1000 gives 4000/100 = 40,
		// already a multiple, so 4; width 4500 gives 45, then 55, then 5.
		float ratio = options.outWidth / (max / 10);
		int be = (int) ratio;
		if (be % 10 != 0) {
			be += 10;
		}
		be /= 10;
		// Keeps the sample size at least 1 when the width is under max/10.
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(src, options);
	}



	public static Bitmap watermarkBitmap(Bitmap src, String watermark, Context context, BitmapFactory.Options options) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		Canvas cv = new Canvas(newb);

		cv.drawBitmap(src, 0, 0, null);

		// A null watermark passes this check but is skipped by the inner test, so only a non-empty
		// string is drawn.
		if (!"".equals(watermark)) {
			Typeface font = Typeface.create("宋体", Typeface.BOLD);
			TextPaint textPaint = new TextPaint();
			textPaint.setColor(App.getInstance().getResources().getColor(R.color.guide_pushed));
			textPaint.setTypeface(font);
			textPaint.setTextSize(40);
			textPaint.setAlpha(255);
			if (watermark != null) {
				// Baseline sits one tenth of the width from the left and one sixth of the height
				// above the bottom; for a height of 1200 that is y = 1000.
				cv.drawText(watermark, w / 10, h - h / 6, textPaint);// 在src的左下方画入水印
			}
		}
		cv.save(Canvas.ALL_SAVE_FLAG);// 保存
		src.recycle();

		// newb is ARGB_8888, so recycleBitmap hands it back unchanged.
		newb = recycleBitmap(newb);
		return newb;
	}

	public static Bitmap watermarkBitmapSmall(Bitmap src, String watermark, Context context, BitmapFactory.Options options) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		Canvas cv = new Canvas(newb);

		cv.drawBitmap(src, 0, 0, null);

		if (!"".equals(watermark)) {
			Typeface font = Typeface.create("宋体", Typeface.BOLD);
			TextPaint textPaint = new TextPaint();
			textPaint.setColor(App.getInstance().getResources().getColor(R.color.guide_pushed));
			textPaint.setTypeface(font);
			textPaint.setTextSize(30);
			textPaint.setAlpha(255);
			if (watermark != null) {
				// Smaller text, 30 instead of 40, with the baseline one ninth of the height above
				// the bottom.
				cv.drawText(watermark, w / 10, h - h / 9, textPaint);// 在src的左下方画入水印
			}
		}
		cv.save(Canvas.ALL_SAVE_FLAG);// 保存
		cv.restore();
		src.recycle();

		newb = recycleBitmap(newb);

		return newb;
	}


	public static Bitmap recycleBitmap(Bitmap src) {
		Bitmap RGBBitmap = src;
		// Only a bitmap with no known config is copied to ARGB_8888 and the original recycled; any
		// other is returned as is.
		if (src != null && src.getConfig() == null) {
			RGBBitmap = src.copy(Bitmap.Config.ARGB_8888, false);
			src.recycle();
		}
		return RGBBitmap;
	}
}
