/*
 * Drives one running GF_viereckig sketch with synthetic key events, then checks its corner fields,
 * its rendered pixels and the files it writes. start launches the sketch once for every test,
 * waits for it to draw, then stops the loop and fixes the random seed so that frames come only on
 * demand. type posts a press and release pair, frame forces one redraw and samples the centre
 * pixel, and exported lists the files in the sketch folder. All tests share this sketch and its
 * state.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;

public class GF_viereckigTest {
	static GF_viereckig sketch = new GF_viereckig();
	static File folder;

	@BeforeClass
	public static void start() throws Exception {
		folder = Files.createTempDirectory("sketch").toFile();
		// The temporary folder becomes the sketch path, so files the sketch saves under relative
		// names can be found by exported.
		PApplet.runSketch(new String[] { "--sketch-path=" + folder, "GF_viereckig" }, sketch);
		while (sketch.frameCount < 2) Thread.sleep(20);
		sketch.noLoop();
		sketch.randomSeed(1);
	}

	static void post(int action, char key) {
		sketch.postEvent(new KeyEvent(null, 0, action, 0, key, 0));
	}

	static void type(char key) {
		post(KeyEvent.PRESS, key);
		post(KeyEvent.RELEASE, key);
	}

	static int frame() throws InterruptedException {
		int count = sketch.frameCount;
		sketch.redraw();
		while (sketch.frameCount == count) Thread.sleep(10);
		return sketch.get(250, 250);
	}

	static File[] exported(String ending) {
		return folder.listFiles((dir, name) -> name.endsWith(ending));
	}

	@Test
	public void startDrawsBlackShapeOnWhite() throws Exception {
		frame();
		sketch.loadPixels();
		assertEquals(500 * 500, sketch.pixels.length);
		boolean black = false, white = false;
		for (int pixel : sketch.pixels) {
			// Pixels are ARGB ints: opaque black is 0xff000000 and opaque white is 0xffffffff.
			black |= pixel == 0xff000000;
			white |= pixel == 0xffffffff;
		}
		assertTrue(black && white);
	}

	@Test
	public void key1MovesCornersAnywhere() {
		float[] before = { sketch.x1, sketch.y1, sketch.x2, sketch.y2, sketch.x3, sketch.y3, sketch.x4, sketch.y4 };
		type('1');
		float[] after = { sketch.x1, sketch.y1, sketch.x2, sketch.y2, sketch.x3, sketch.y3, sketch.x4, sketch.y4 };
		for (int i = 0; i < 8; i++) {
			// A delta of 0 requires every coordinate to change, and each must stay within the
			// 500-pixel canvas.
			assertNotEquals(before[i], after[i], 0);
			assertTrue(after[i] >= 0 && after[i] < 500);
		}
	}

	@Test
	public void key2PutsOneCornerInEachQuarter() throws Exception {
		// Placement is random, so ten draws give more cases. Since y grows downward, corner 1 must
		// be top-right, 2 bottom-right, 3 bottom-left and 4 top-left.
		for (int i = 0; i < 10; i++) {
			type('2');
			assertTrue(sketch.x1 >= 250 && sketch.y1 < 250);
			assertTrue(sketch.x2 >= 250 && sketch.y2 >= 250);
			assertTrue(sketch.x3 < 250 && sketch.y3 >= 250);
			assertTrue(sketch.x4 < 250 && sketch.y4 < 250);
		}
		assertEquals(0xff000000, frame());
		assertEquals(0xffffffff, sketch.get(0, 0));
	}

	@Test
	public void holdingAInvertsColours() throws Exception {
		type('2');
		// The key is pressed but not released, so the frame is drawn while 'a' is held.
		post(KeyEvent.PRESS, 'a');
		assertEquals(0xffffffff, frame());
		assertEquals(0xff000000, sketch.get(0, 0));
		post(KeyEvent.RELEASE, 'a');
		assertEquals(0xff000000, frame());
	}

	@Test
	public void holdingBBlendsThePhotoIntoTheShape() throws Exception {
		type('2');
		frame();
		post(KeyEvent.PRESS, 'b');
		int centre = frame();
		post(KeyEvent.RELEASE, 'b');
		// A centre that is neither pure black nor pure white shows that the photo was mixed in.
		assertTrue(centre != 0xff000000 && centre != 0xffffffff);
		assertEquals(0xffffffff, sketch.get(0, 0));
	}

	@Test
	public void releasingSSavesTheFrameAsPng() throws Exception {
		type('2');
		frame();
		type('s');
		File[] png = exported(".png");
		assertEquals(1, png.length);
		// The name must be the prefix followed by eight digits, a dash, six digits and the
		// extension.
		assertTrue(png[0].getName().matches("Punkt_Example_\\d{8}-\\d{6}\\.png"));
		BufferedImage image = ImageIO.read(png[0]);
		assertEquals(500, image.getWidth());
		assertEquals(500, image.getHeight());
		assertEquals(0xff000000, image.getRGB(250, 250));
	}

	@Test
	public void releasingPRecordsOneFrameAsPdf() throws Exception {
		type('p');
		File[] pdf = exported(".pdf");
		assertEquals(1, pdf.length);
		assertTrue(pdf[0].getName().matches("Punkt_Example_\\d{8}-\\d{6}\\.pdf"));
		// ISO-8859-1 maps each byte to one char, so the first four chars are exactly the file's
		// first four bytes.
		assertEquals("%PDF", new String(Files.readAllBytes(pdf[0].toPath()), "ISO-8859-1").substring(0, 4));
	}
}
