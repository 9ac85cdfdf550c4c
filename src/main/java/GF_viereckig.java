/*
 * Draws a four-cornered outline from random corner points, and the keyboard re-picks the points,
 * swaps colors, blends a photo over the frame or saves it. Key presses change the corner fields
 * that draw reads every frame, and key releases go to the exporter.
 */
import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PImage;

public class GF_viereckig extends PApplet {
int mod = 0;
int index;

float x1, y1;
float x2, y2;
float x3, y3;
float x4, y4;

PImage img;
PGraphics pg;

public void setup() {
	size(500, 500);
	smooth();
	pg = createGraphics(width, height, "processing.core.PGraphics3D");

	reset();
	reset2();
}

public void reset() {
	background(255);
	x1 = random(0.0f, width);
	y1 = random(0.0f, height);
	x2 = random(0.0f, width);
	y2 = random(0.0f, height);
	x3 = random(0.0f, width);
	y3 = random(0.0f, height);
	x4 = random(0.0f, height);
	y4 = random(0.0f, width);
}

/**
 * Puts one corner in each quarter of the 500 by 500 window, e.g. x1 in 250 to 500 and y1 in 0 to
 * 250 for the top-right one, so quad walks them in order around the centre.
 */
public void reset2() {
	background(255);
	x1 = random(width / 2, height);
	y1 = random(0.0f, height / 2);
	x2 = random(width / 2, height);
	y2 = random(width / 2, height);
	x3 = random(0.0f, height / 2);
	y3 = random(width / 2, height);
	x4 = random(0.0f, height / 2);
	y4 = random(0.0f, height / 2);
}

public void draw() {
	// While a key other than 'a' is held, neither branch runs, so fill and background keep their
	// previous state.
	if (keyPressed) {
		if (key == 'a') {
			fill(255);
			background(0);
		}
	} else {
		fill(0);
		background(255);
	}

	PImage venedig = loadImage("venedig.jpg");

	pg.beginDraw();

	line(x4, y4, x1, y1);
	line(x1, y1, x2, y2);
	line(x2, y2, x3, y3);
	line(x3, y3, x4, y4);
	quad(x4, y4, x1, y1, x2, y2, x3, y3);

	pg.endDraw();

	if (keyPressed) {
		if (key == 'b') {
			image(pg, 0.0f, 0.0f);
			venedig.resize(width, height);
			venedig.filter(OPAQUE);
			// Stretches the top-left 450 by 335 region of the resized photo over the whole window,
			// keeping the lighter pixel of each pair.
			blend(venedig, 0, 0, 450, 335, 0, 0, width, height, LIGHTEST);
		}
	} else {
		image(pg, 0.0f, 0.0f);
	}
}

public void keyPressed() {
	if (key == '1') {
		reset();
	}
	if (key == '2') {
		reset2();
	}
}

class FileExporter {

	String filename = "Sketch_Example";

	FileExporter( String filename ) {
		// if a filename was given, use it as default
		if (filename != null) { this.filename = filename; }
	}

	public void fileExporterKeyEvent(char c) {
		// If the 's' key is pressed, save this frame as PNG image
		if ( key == 's' ) { exportAsPNG(); }

		// If the 'p' key is pressed, save this one-shot frame as PDF file
		if ( key == 'p' ) { exportAsPDF(); }
	}

	public String timestamp() {
		// nf pads each part to two digits, so 7 becomes 07.
		return "_" + year() + nf(month(), 2) + nf(day(), 2) + "-" + nf(hour(), 2) + nf(minute(), 2) + nf(second(), 2);
	}

	public void exportAsPNG() {
		String filename_png = this.filename + timestamp() + ".png";
		println("PNG Export of " + filename_png + " started...");
		save(filename_png);
		println("PNG Export of " + filename_png + " done.");
	}

	public void exportAsPDF() {
		String filename_pdf = this.filename + timestamp() + ".pdf";
		println("PDF Export of " + filename_pdf + " started...");
		// Only the single extra draw call between these lines goes into the PDF.
		beginRecord(PDF, filename_pdf);
		draw();
		endRecord();
		println("PDF Export of " + filename_pdf + " done.");
	}

}

FileExporter fex = new FileExporter("Punkt_Example");

/**
 * Saving runs on release, after keyPressed has handled the same key.
 */
public void keyReleased() {
	fex.fileExporterKeyEvent(key);
}

static public void main(String args[]) {
	PApplet.main(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "GF_viereckig" });
}
}
