// Stand-in for Processing 1's software 3D renderer, which no served Processing holds:
// it draws as PGraphicsJava2D does and adds nothing.
package processing.core;

public class PGraphics3D extends PGraphicsJava2D {
}
