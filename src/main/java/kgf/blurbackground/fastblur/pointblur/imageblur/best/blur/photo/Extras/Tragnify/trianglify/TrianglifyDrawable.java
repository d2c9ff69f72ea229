/*
 * Drawable that rebuilds its whole mesh on each draw from cellSize, variance and the point
 * generator, then colours every triangle through the colour generator. TrianglifyView shows it as
 * its background, so the setters' invalidateSelf calls reach that view.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.trianglify;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.manolovn.colorbrewer.ColorBrewer;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.BrewerColorGenerator;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.PointGeneratorFactory;

/**
 * A low-poly mesh over its bounds: grid points from the point generator, each cell split into two
 * triangles, each triangle filled with the generator's colour at its centre. Every setter redraws.
 */
public class TrianglifyDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cellSize = 60, variance = 20;
    private BrewerColorGenerator colorGenerator = new BrewerColorGenerator(ColorBrewer.YlGnBu);
    private PointGeneratorFactory.PointGenerator pointGenerator = PointGeneratorFactory.from("JITTER");

    public TrianglifyDrawable() {
        // Each triangle is stroked as well as filled, so it also covers its own outline.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
        invalidateSelf();
    }

    public void setVariance(int variance) {
        this.variance = variance;
        invalidateSelf();
    }

    public void setColorGenerator(BrewerColorGenerator generator) {
        this.colorGenerator = generator;
        invalidateSelf();
    }

    public void setPointGenerator(PointGeneratorFactory.PointGenerator generator) {
        this.pointGenerator = generator;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The three extra columns and rows cover the cell before the origin and the jitter at the
        // far edges. Example: a 1080 px width with cells of 60 gives 21 columns, whose last points
        // sit at x = 1200, past the right edge.
        int cols = bounds.width() / cellSize + 3, rows = bounds.height() / cellSize + 3;
        PointF[][] p = pointGenerator.generate(cols, rows, cellSize, variance);
        canvas.save();
        // From here on, mesh coordinates are relative to the bounds' top left corner.
        canvas.translate(bounds.left, bounds.top);
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                // Each cell is split along its diagonal from p[i][j] to p[i + 1][j + 1] into two
                // triangles that share that edge.
                triangle(canvas, bounds, p[i][j], p[i + 1][j], p[i + 1][j + 1]);
                triangle(canvas, bounds, p[i][j], p[i + 1][j + 1], p[i][j + 1]);
            }
        }
        canvas.restore();
    }

    private void triangle(Canvas canvas, Rect bounds, PointF a, PointF b, PointF c) {
        // The colour is taken at the triangle's centroid, measured against the size of the bounds.
        paint.setColor(colorGenerator.colorAt((a.x + b.x + c.x) / 3, (a.y + b.y + c.y) / 3, bounds.width(), bounds.height()));
        Path path = new Path();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // The view's alpha sets how strongly the layer shows.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches every triangle, since they all share this paint.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
