package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

/**
 * The rows of one cell. Each row runs along the rotation from its baseline start; the whole area is
 * scaled by the shrink rate about the clip's top-left corner. Bounds and moves are in that scaled
 * space, and drawing is clipped to the cell.
 */
public class CellTextArea {

	private final Rectangle clip;

	private final List<SureRow> rows = new ArrayList<>();

	private int rotate;

	private double shrinkRate = 1.0D;

	public CellTextArea(Rectangle clip, Style style) {
		this.clip = clip;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public void setShrinkRate(double shrinkRate) {
		this.shrinkRate = shrinkRate;
	}

	public void addRow(SureRow row) {
		rows.add(row);
	}

	public List<SureRow> getRows() {
		return rows;
	}

	public double getMinX() {
		return bounds(0, rows.size()).getMinX();
	}

	public double getMaxX() {
		return bounds(0, rows.size()).getMaxX();
	}

	public double getMinY() {
		return bounds(0, rows.size()).getMinY();
	}

	public double getMaxY() {
		return bounds(0, rows.size()).getMaxY();
	}

	public double getLineMinX(int index) {
		return bounds(index, index + 1).getMinX();
	}

	public double getLineMaxX(int index) {
		return bounds(index, index + 1).getMaxX();
	}

	public double getLineMinY(int index) {
		return bounds(index, index + 1).getMinY();
	}

	public double getLineMaxY(int index) {
		return bounds(index, index + 1).getMaxY();
	}

	public void moveAllX(double dx, Styles.HorizontalAlignment hAlign) {
		for (int i = 0; i < rows.size(); i++) {
			moveLineX(i, dx, hAlign);
		}
	}

	public void moveLineX(int index, double dx, Styles.HorizontalAlignment hAlign) {
		SureRow row = rows.get(index);
		row.setX(row.getX() + dx / shrinkRate);
	}

	public void moveAllY(double dy) {
		for (int i = 0; i < rows.size(); i++) {
			moveLineY(i, dy);
		}
	}

	public void moveLineY(int index, double dy) {
		SureRow row = rows.get(index);
		row.setY(row.getY() + dy / shrinkRate);
	}

	public void draw(Graphics2D g2d) {
		Graphics2D g = (Graphics2D) g2d.create();
		g.clip(clip);
		g.translate(clip.getX(), clip.getY());
		g.scale(shrinkRate, shrinkRate);
		g.translate(-clip.getX(), -clip.getY());
		for (SureRow row : rows) {
			Graphics2D rowG = (Graphics2D) g.create();
			rowG.rotate(Math.toRadians(rotate), row.getX(), row.getY());
			row.draw(rowG);
			rowG.dispose();
		}
		g.dispose();
	}

	/**
	 * The box of rows from (inclusive) to to (exclusive): ascent above and descent below each
	 * baseline, along the rotated direction.
	 */
	private Rectangle2D bounds(int from, int to) {
		double angle = Math.toRadians(rotate);
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		Rectangle2D box = null;
		for (int i = from; i < to; i++) {
			SureRow row = rows.get(i);
			for (double along : new double[]{0, row.getAdvance()}) {
				for (double up : new double[]{row.getAscent(), -row.getDescent()}) {
					double x = clip.getX() + (row.getX() + along * cos + up * sin - clip.getX()) * shrinkRate;
					double y = clip.getY() + (row.getY() + along * sin - up * cos - clip.getY()) * shrinkRate;
					if (box == null) {
						box = new Rectangle2D.Double(x, y, 0, 0);
					} else {
						box.add(x, y);
					}
				}
			}
		}
		return box;
	}
}
