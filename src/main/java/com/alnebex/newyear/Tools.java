package com.alnebex.newyear;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Draw queue, image store and small helpers. Coordinates are map coordinates: drawAll shifts the
 * whole queue by the camera (Map.setOffX/Y). Anchors are horizontal*3+vertical (0 left/top, 1
 * centre, 2 right/bottom); trans bit 0 mirrors X, bit 1 mirrors Y; a scale of 0 means 1.
 */
class Tools {
	/**
	 * Black at 21 alpha steps, index 20 opaque. Callers use an entry both as a colour and as an
	 * alpha argument; as an argument only the top byte counts, and a top byte of 0 (the literal 0,
	 * 1, 3, 5 the calls pass) means opaque, so entry 0 keeps alpha 1.
	 */
	static int[] ALPHA = new int[21];
	static {
		// Entry i has alpha i*255/20, e.g. entry 10 is 127; max(1, ...) stops entry 0 from having
		// a top byte of 0, which would read as opaque.
		for (int i = 0; i < 21; i++)
			ALPHA[i] = Math.max(1, i * 255 / 20) << 24;
	}
	/** Colours of the codes UI.changeString writes into chars[1]: 'A' normal, 'B' highlight, any other white. */
	static final int COLOR_A = 0xFFCCEEFF, COLOR_B = 0xFFFFE040;

	interface Op {
		void draw(Canvas g, Paint p);
	}

	static final ArrayList<Object[]> queue = new ArrayList<Object[]>();
	static final ConcurrentHashMap<Integer, Bitmap> images = new ConcurrentHashMap<Integer, Bitmap>();
	static Xfermode[] xfermodes;
	static Random random = new Random();

	static void add(int layer, Op op) {
		// The layer is stored boxed because drawAll sorts the queue by it.
		queue.add(new Object[] { layer, op });
	}

	/** Queues part (sx,sy,sw,sh) of b with its top-left at (x0,y0), scaled about (spx,spy), skewed about (kpx,kpy) taken before scaling, then rotated. */
	static void img(Bitmap b, int sx, int sy, int sw, int sh, float x0, float y0, int alpha, float scX, float scY,
			float spx, float spy, int trans, int layer, int[] degrees, float[] skew, float kpx, float kpy, int xf) {
		// Mirroring happens first, in the cell's own coordinates, flipping it about its centre so
		// it stays in place.
		final Matrix m = new Matrix();
		if ((trans & 1) != 0)
			m.postScale(-1, 1, sw / 2f, 0);
		if ((trans & 2) != 0)
			m.postScale(1, -1, 0, sh / 2f);
		m.postTranslate(x0, y0);
		float fx = scX == 0 ? 1 : scX, fy = scY == 0 ? 1 : scY;
		// Scaling comes after the move, so the pivot (spx,spy) is in map coordinates.
		m.postScale(fx, fy, spx, spy);
		if (skew != null)
			m.postSkew(skew[0], skew[1], spx + (kpx - spx) * fx, spy + (kpy - spy) * fy);
		if (degrees != null)
			m.postRotate(degrees[0], degrees[1], degrees[2]);
		// The destination sits at the origin because the matrix carries all the placement.
		final Rect src = new Rect(sx, sy, sx + sw, sy + sh), dst = new Rect(0, 0, sw, sh);
		final int a = alpha >>> 24;
		// A blend mode needs initXfermodes to have run first; a negative xf draws normally.
		final Xfermode x = xf < 0 ? null : xfermodes[xf];
		add(layer, (g, p) -> {
			g.save();
			g.concat(m);
			p.setAlpha(a == 0 ? 255 : a);
			p.setXfermode(x);
			g.drawBitmap(b, src, dst, p);
			// The Paint is shared by every queued op, so the blend mode is cleared before the next
			// one.
			p.setXfermode(null);
			g.restore();
		});
	}

	/** Part of image (group,index), the whole image when sw < 0, placed by its anchor at (x,y); skew[2] is an anchor code on the image. */
	static void image(int group, int index, int x, int y, int sx, int sy, int sw, int sh, int alpha, float scX, float scY,
			int anchor, int trans, int layer, int[] degrees, float[] skew, int[] scalePoint, int xf) {
		Bitmap b = getImage(group, index);
		if (b == null)
			return;
		if (sw < 0) {
			sw = b.getWidth();
			sh = b.getHeight();
		}
		// Anchor 4 (centre) on a 40x20 part puts the top-left at (x-20, y-10).
		float x0 = x - anchor / 3 * sw / 2f, y0 = y - anchor % 3 * sh / 2f;
		int pa = skew == null ? 0 : (int) skew[2];
		// With no scalePoint the image scales about the anchor point (x,y).
		img(b, sx, sy, sw, sh, x0, y0, alpha, scX, scY, scalePoint == null ? x : scalePoint[0], scalePoint == null ? y : scalePoint[1],
				trans, layer, degrees, skew, x0 + pa / 3 * sw / 2f, y0 + pa % 3 * sh / 2f, xf);
	}

	static void addImage(int group, int index, int x, int y, byte anchor, byte trans, int layer) {
		image(group, index, x, y, 0, 0, -1, -1, 0, 0, 0, anchor, trans, layer, null, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, byte anchor, byte trans, int layer, int[] degrees) {
		image(group, index, x, y, 0, 0, -1, -1, 0, 0, 0, anchor, trans, layer, degrees, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, byte anchor, byte trans, int layer, int xfermode) {
		image(group, index, x, y, 0, 0, -1, -1, 0, 0, 0, anchor, trans, layer, null, null, null, xfermode);
	}
	static void addImage(int group, int index, int x, int y, int alpha, byte anchor, byte trans, int layer) {
		image(group, index, x, y, 0, 0, -1, -1, alpha, 0, 0, anchor, trans, layer, null, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, int alpha, byte anchor, byte trans, int layer, int xfermode) {
		image(group, index, x, y, 0, 0, -1, -1, alpha, 0, 0, anchor, trans, layer, null, null, null, xfermode);
	}
	static void addImage(int group, int index, int x, int y, float scaleX, float scaleY, byte anchor, byte trans, int layer) {
		image(group, index, x, y, 0, 0, -1, -1, 0, scaleX, scaleY, anchor, trans, layer, null, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees) {
		image(group, index, x, y, 0, 0, -1, -1, alpha, scaleX, scaleY, anchor, trans, layer, degrees, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, float[] skew) {
		image(group, index, x, y, 0, 0, -1, -1, alpha, scaleX, scaleY, anchor, trans, layer, degrees, skew, null, -1);
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, int xfermode) {
		image(group, index, x, y, 0, 0, -1, -1, alpha, scaleX, scaleY, anchor, trans, layer, degrees, null, null, xfermode);
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, float[] skew, int[] scalePoint) {
		image(group, index, x, y, 0, 0, -1, -1, alpha, scaleX, scaleY, anchor, trans, layer, degrees, skew, scalePoint, -1);
	}
	static void addImage(int group, int index, int x, int y, int[] clip, byte anchor, byte trans, int layer) {
		image(group, index, x, y, clip[0], clip[1], clip[2], clip[3], 0, 0, 0, anchor, trans, layer, null, null, null, -1);
	}
	static void addImage(int group, int index, short x, short y, byte[] clip, byte anchor, byte trans, int layer) {
		addImage(group, index, x, y, changeClipData(clip), anchor, trans, layer);
	}
	/** A null clip draws the whole image. */
	static void addImage(int group, short index, int x, int y, int alpha, float scaleX, float scaleY, byte[] clip, byte anchor, byte trans, int layer, int[] degrees) {
		// A width of -1 makes image() use the whole bitmap.
		int[] c = clip == null ? new int[] { 0, 0, -1, -1 } : changeClipData(clip);
		image(group, index, x, y, c[0], c[1], c[2], c[3], alpha, scaleX, scaleY, anchor, trans, layer, degrees, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, int clipX, int clipY, int clipW, int clipH, byte anchor, byte trans, int layer) {
		image(group, index, x, y, clipX, clipY, clipW, clipH, 0, 0, 0, anchor, trans, layer, null, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, int clipX, int clipY, int clipW, int clipH, int alpha, byte anchor, byte trans, int layer) {
		image(group, index, x, y, clipX, clipY, clipW, clipH, alpha, 0, 0, anchor, trans, layer, null, null, null, -1);
	}
	static void addImage(int group, int index, int x, int y, int clipX, int clipY, int clipW, int clipH, float scaleX, float scaleY, byte anchor, byte trans, int layer) {
		image(group, index, x, y, clipX, clipY, clipW, clipH, 0, scaleX, scaleY, anchor, trans, layer, null, null, null, -1);
	}

	/** Cell (col,row) of the image cut into cols x rows equal cells; a cell outside the grid draws nothing. */
	static void addGridImage(int group, int index, int x, int y, int cols, int rows, int col, int row, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, float[] skew, int[] scalePoint) {
		Bitmap b = getImage(group, index);
		if (b == null || col < 0 || row < 0 || col >= cols || row >= rows)
			return;
		// Cell size is rounded down: a 101 px wide image in 2 columns gives 50 px cells, and the
		// last column of pixels is never drawn.
		int w = b.getWidth() / cols, h = b.getHeight() / rows;
		image(group, index, x, y, col * w, row * h, w, h, alpha, scaleX, scaleY, anchor, trans, layer, degrees, skew, scalePoint, -1);
	}
	static void addGridImage(int group, int index, int x, int y, int cols, int rows, int col, int row, byte anchor, byte trans, int layer) {
		addGridImage(group, index, x, y, cols, rows, col, row, 0, 0, 0, anchor, trans, layer, null, null, null);
	}
	static void addGridImage(int group, int index, int x, int y, int cols, int rows, int col, int row, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees) {
		addGridImage(group, index, x, y, cols, rows, col, row, 0, scaleX, scaleY, anchor, trans, layer, degrees, null, null);
	}

	/** The digits of num from a strip of `cells` equal frames (frame d shows digit d), `space` px apart, the row placed by its anchor. */
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, int alpha, float scaleX, float scaleY, byte anchor, int layer, int[] degrees, float[] skew, int[] scalePoint) {
		Bitmap b = getImage(group, index);
		if (b == null)
			return;
		// Only the digits are drawn; a negative number shows without its sign.
		String s = String.valueOf(Math.abs(num));
		// Three digits 10 px wide, 2 px apart, give a row 34 px wide.
		int w = b.getWidth() / cells, h = b.getHeight(), n = s.length(), tw = n * w + (n - 1) * space;
		float x0 = x - anchor / 3 * tw / 2f, y0 = y - anchor % 3 * h / 2f;
		int pa = skew == null ? 0 : (int) skew[2];
		for (int i = 0; i < n; i++) {
			int d = s.charAt(i) - '0';
			// A digit that has no frame in the strip is skipped but keeps its space.
			if (d < cells)
				img(b, d * w, 0, w, h, x0 + i * (w + space), y0, alpha, scaleX, scaleY, scalePoint == null ? x : scalePoint[0],
						scalePoint == null ? y : scalePoint[1], 0, layer, degrees, skew, x0 + pa / 3 * tw / 2f, y0 + pa % 3 * h / 2f, -1);
		}
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, byte anchor, int layer) {
		addNum(num, group, index, x, y, cells, space, 0, 0, 0, anchor, layer, null, null, null);
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, int alpha, byte anchor, int layer) {
		addNum(num, group, index, x, y, cells, space, alpha, 0, 0, anchor, layer, null, null, null);
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, float scaleX, float scaleY, byte anchor, int layer, int[] degrees) {
		addNum(num, group, index, x, y, cells, space, 0, scaleX, scaleY, anchor, layer, degrees, null, null);
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, int alpha, float scaleX, float scaleY, byte anchor, int layer, int[] degrees, float[] skew) {
		addNum(num, group, index, x, y, cells, space, alpha, scaleX, scaleY, anchor, layer, degrees, skew, null);
	}

	/** Rectangle with its top-left at (x,y), scaled about that point; skew[2] is an anchor code on the rectangle. */
	static void rect(int x, int y, int w, int h, float scaleX, float scaleY, boolean fill, int color, int layer, int[] degrees, float[] skew) {
		final Matrix m = new Matrix();
		// The rectangle scales about its own top-left corner.
		m.postScale(scaleX == 0 ? 1 : scaleX, scaleY == 0 ? 1 : scaleY, x, y);
		if (skew != null)
			m.postSkew(skew[0], skew[1], x + (int) skew[2] / 3 * w / 2f, y + (int) skew[2] % 3 * h / 2f);
		if (degrees != null)
			m.postRotate(degrees[0], degrees[1], degrees[2]);
		add(layer, (g, p) -> {
			g.save();
			g.concat(m);
			p.setColor(color);
			p.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
			g.drawRect(x, y, x + w, y + h, p);
			g.restore();
		});
	}
	/** `mode` is not used: every call passes 0 but one full-screen fade that passes 13. */
	static void addRect(int x, int y, int w, int h, boolean fill, byte mode, int color, int layer) {
		rect(x, y, w, h, 0, 0, fill, color, layer, null, null);
	}
	static void addRect(int x, int y, int w, int h, float scaleX, float scaleY, boolean fill, byte mode, int color, int layer) {
		rect(x, y, w, h, scaleX, scaleY, fill, color, layer, null, null);
	}
	static void addMask(int x, int y, int w, int h, int color, int layer) {
		rect(x, y, w, h, 0, 0, true, color, layer, null, null);
	}
	static void addMask(int x, int y, int w, int h, int color, int layer, int[] degrees, float[] skew) {
		rect(x, y, w, h, 0, 0, true, color, layer, degrees, skew);
	}

	/** Text in a box as wide as the text and `size` px high, placed by its anchor; a border colour of 0 draws no outline. */
	static void addColorString(String str, int x, int y, byte anchor, int color, int borderColor, int layer, int size) {
		add(layer, (g, p) -> {
			p.setTextSize(size);
			Paint.FontMetrics fm = p.getFontMetrics();
			// Text is placed by a box `size` high: the baseline is moved so the glyphs sit in the
			// middle of that box.
			float tx = x - anchor / 3 * p.measureText(str) / 2, ty = y - anchor % 3 * size / 2f + (size - fm.descent - fm.ascent) / 2;
			if (borderColor != 0) {
				p.setStyle(Paint.Style.STROKE);
				// The thick outline is drawn first so the fill covers its inner half.
				p.setStrokeWidth(3);
				p.setColor(borderColor);
				g.drawText(str, tx, ty, p);
				// The stroke width goes back to 0 because the Paint is shared with later ops.
				p.setStrokeWidth(0);
			}
			p.setStyle(Paint.Style.FILL);
			p.setColor(color);
			g.drawText(str, tx, ty, p);
		});
	}
	static void addString(String str, int x, int y, byte anchor, int color, int layer, int size) {
		addColorString(str, x, y, anchor, color, 0, layer, size);
	}

	/**
	 * The text UI.changeString split into chars[0] (characters) and chars[1] (colour codes, see
	 * COLOR_A). A line ends at '|' (not drawn) or after maxChars characters; y is the middle of the
	 * first line and each further line is offY lower; only the horizontal part of the anchor counts.
	 */
	static void addChars(char[][] chars, int x, int y, int lineH, int offY, int maxChars, int size, byte anchor, int layer) {
		add(layer, (g, p) -> {
			char[] c = chars[0];
			p.setTextSize(size);
			p.setStyle(Paint.Style.FILL);
			Paint.FontMetrics fm = p.getFontMetrics();
			// The baseline that centres the glyphs on y.
			float by = y - (fm.descent + fm.ascent) / 2;
			for (int s = 0, line = 0; s < c.length; line++) {
				int e = s;
				// Two '|' in a row give an empty line.
				while (e < c.length && e - s < maxChars && c[e] != '|')
					e++;
				float tx = x - anchor / 3 * p.measureText(c, s, e - s) / 2;
				for (int i = s; i < e; i++) {
					// -1 is 0xFFFFFFFF, opaque white.
					p.setColor(chars[1][i] == 'A' ? COLOR_A : chars[1][i] == 'B' ? COLOR_B : -1);
					g.drawText(c, i, 1, tx, by + line * offY, p);
					tx += p.measureText(c, i, 1);
				}
				// Only a '|' is skipped; a line cut at maxChars goes on from the next character.
				s = e < c.length && c[e] == '|' ? e + 1 : e;
			}
		});
	}

	/**
	 * The save here is undone by restoreClip queued later in the same or a higher layer; otherwise
	 * the clip stays until drawAll ends.
	 */
	static void addClip(int x, int y, int w, int h, int layer) {
		add(layer, (g, p) -> {
			g.save();
			g.clipRect(x, y, x + w, y + h);
		});
	}
	static void restoreClip(int layer) {
		add(layer, (g, p) -> g.restore());
	}

	/** Frame `frame` of frameData: parts {clip index, dx, dy, trans}, each part's clip placed by the anchor at (x+dx, y+dy), dx negated when mirrored. */
	static void addFrame(int group, short index, byte[][][] frameData, byte[][] clipData, int x, int y, int frame, boolean trans, byte anchor, int layer, int alpha, float scale, int[] degrees) {
		for (byte[] part : frameData[frame]) {
			int[] c = changeClipData(clipData[part[0]]);
			// Mirroring negates each part's dx and flips its trans bit 0 as well.
			image(group, index, x + (trans ? -part[1] : part[1]), y + part[2], c[0], c[1], c[2], c[3], alpha, scale, scale, anchor,
					part[3] ^ (trans ? 1 : 0), layer, degrees, null, null, -1);
		}
	}

	/** Draws the frame's queue in layer order (queue order within a layer), then empties it. */
	static void drawAll(Canvas g, Paint p) {
		// Collections.sort is stable, so ops with the same layer keep the order they were queued
		// in.
		Collections.sort(queue, (a, b) -> Integer.compare((Integer) a[0], (Integer) b[0]));
		int saved = g.save();
		g.translate(-Map.setOffX, -Map.setOffY);
		for (Object[] o : queue)
			((Op) o[1]).draw(g, p);
		// Undoing back to this count also removes the camera shift and any clip left unrestored.
		g.restoreToCount(saved);
		// Alpha is reset because img leaves its last value on the shared Paint.
		p.setAlpha(255);
		queue.clear();
	}

	/** Image `index` of `group`, null when not loaded. */
	static Bitmap getImage(int group, int index) {
		// The key is group*1000+index, so an index must stay below 1000 or it takes a slot of the
		// next group.
		return images.get(group * 1000 + index);
	}
	/** Loads asset img/<group>/<name>.png as image Integer.parseInt(name) of the group. */
	static void loadImages(int group, String[] names) throws IOException {
		for (String name : names) {
			InputStream in = GMIDlet.context.getAssets().open("img/" + group + "/" + name + ".png");
			images.put(group * 1000 + Integer.parseInt(name), BitmapFactory.decodeStream(in));
			in.close();
		}
	}
	static void removeImageGroup(int group) {
		// Removing from the key set removes the images as well.
		images.keySet().removeIf(k -> k / 1000 == group);
	}
	static void printImageGroup() {
		// Counts groups 0 to 39 only.
		int[] n = new int[40];
		for (int k : images.keySet())
			n[k / 1000]++;
		Log.v("Tools", "images per group " + Arrays.toString(n));
	}
	/** Nothing to free: transformed images are drawn through a matrix, never cached. */
	static void freeTranImage() {
	}
	/** Blend mode 0 is additive (the glow and flash layers). */
	static void initXfermodes() {
		xfermodes = new Xfermode[] { new PorterDuffXfermode(PorterDuff.Mode.ADD) };
	}

	/** 0..max, max included (Rank.addEndLessEnemyData takes nextInt(1) as a two-way choice). */
	static int nextInt(int max) {
		// nextInt(1) returns 0 or 1.
		return random.nextInt(max + 1);
	}
	/** min..max-1 (the fire-star sway phase nextInt(0,16) runs 0 to 15). */
	static int nextInt(int min, int max) {
		// max must be greater than min; Random.nextInt throws on a bound of 0 or less.
		return min + random.nextInt(max - min);
	}
	static int atArea(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}
	static float atArea(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}
	/** v moved toward aim by at most step, landing exactly on aim. */
	static int nearToNum(int v, int aim, int step) {
		// Overshoot is cut off: v 10, aim 13, step 5 gives 13.
		return v < aim ? Math.min(v + step, aim) : Math.max(v - step, aim);
	}
	static float nearToNum(float v, float aim, float step) {
		return v < aim ? Math.min(v + step, aim) : Math.max(v - step, aim);
	}
	/** point {x,y} inside rect {x,y,w,h} (right and bottom edges excluded). */
	static boolean inArea(int[] rect, int[] point) {
		// The range is half-open: rect {0,0,10,10} holds x 0 to 9.
		return point[0] >= rect[0] && point[0] < rect[0] + rect[2] && point[1] >= rect[1] && point[1] < rect[1] + rect[3];
	}
	/** The two rectangles overlap (touching edges do not). */
	static boolean hit(int x1, int y1, int w1, int h1, int x2, int y2, short w2, short h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
	/** A w x h box placed by its anchor at (x,y) still overlaps the screen. */
	static boolean isDraw(int x, int y, int w, int h, byte anchor) {
		// The screen rectangle starts at the camera offset, because positions are in map
		// coordinates.
		return hit(x - anchor / 3 * w / 2, y - anchor % 3 * h / 2, w, h, Map.setOffX, Map.setOffY, (short) GCanvas.SCREEN_WIDTH, (short) GCanvas.SCREEN_HEIGHT);
	}
	/** Field `index` of a motion row {frame, trans, ticks, dx, dx mirrored, dy}. */
	static int getMotionValue(byte[] data, int index) {
		return data[index];
	}
	/** {x,y,w,h} bytes read unsigned. */
	static int[] changeClipData(byte[] clip) {
		// Masking with 255 turns 200, stored as byte -56, back into 200.
		return new int[] { clip[0] & 255, clip[1] & 255, clip[2] & 255, clip[3] & 255 };
	}
	/** The phase of times (phase lengths) that `time` falls in; times.length once past them all. */
	static int getBetweenPhase(int time, int[] times) {
		int i = 0;
		// With times {10,20}: time 15 is phase 1 and time 30 is phase 2, past the end.
		while (i < times.length && time >= times[i])
			time -= times[i++];
		return i;
	}
	/** Ticks since the start of `phase`. */
	static int getBetweenIndex(int phase, int time, int[] times) {
		// With times {10,20}, phase 1 at time 15 is 5 ticks in.
		for (int i = 0; i < phase; i++)
			time -= times[i];
		return time;
	}
	/** Length of `phase`, 0 past the last one. */
	static int getPhaseTimeMax(int phase, int[] times) {
		return phase < times.length ? times[phase] : 0;
	}
	/** Triangle wave 0, up to max, down to -max and back, moving `step` a tick. */
	static int getFloatOff(int time, int max, int step) {
		// With max 4 and step 1: time 2 gives 2, 6 gives 2, 10 gives -2, 15 gives -1 and 16 gives
		// 0 again.
		int p = time * step % (4 * max);
		return p <= max ? p : p <= 3 * max ? 2 * max - p : p - 4 * max;
	}
}
