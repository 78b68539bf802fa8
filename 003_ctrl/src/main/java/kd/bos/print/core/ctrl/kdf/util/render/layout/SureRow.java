package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A laid-out row: its baseline starts at point, and it measures ascent, descent and advance.
 */
public abstract class SureRow {

	protected final Point2D.Double point = new Point2D.Double();

	public void setX(double x) {
		point.x = x;
	}

	public void setY(double y) {
		point.y = y;
	}

	public double getX() {
		return point.x;
	}

	public double getY() {
		return point.y;
	}

	public abstract double getAscent();

	public abstract double getDescent();

	public abstract double getAdvance();

	public abstract void draw(Graphics2D g2d);
}
