package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify;

import android.graphics.PointF;

import java.util.Random;

/**
 * Ways of placing the mesh points. Every generator keeps the points of a grid of cells (so two
 * triangles per cell make a mesh) and moves each grid point by at most variance pixels, less than
 * half a cell, so no triangle folds over.
 */
public class PointGeneratorFactory {
    public enum Type { JITTER, WAVE, REGULAR }

    public interface PointGenerator {
        /** Points of a (cols + 1) x (rows + 1) grid of cells of size cell, starting at (-cell, -cell). */
        PointF[][] generate(int cols, int rows, int cell, int variance);
    }

    /**
     * Type.valueOf throws IllegalArgumentException for any name other than JITTER, WAVE or
     * REGULAR.
     */
    public static PointGenerator from(String name) {
        final Type type = Type.valueOf(name);
        return new PointGenerator() {
            @Override
            public PointF[][] generate(int cols, int rows, int cell, int variance) {
                // Example: cell 60 and variance 40 give max 29, so two neighbouring points 60
                // apart stay at least 2 px apart.
                float max = Math.min(variance, cell / 2f - 1);
                // Seeded from the grid size, so the same grid always gets the same jitter;
                // TrianglifyDrawable regenerates points on every draw, and this keeps the mesh
                // from changing between redraws.
                Random random = new Random(cols * 31L + rows);
                PointF[][] points = new PointF[cols + 1][rows + 1];
                for (int i = 0; i <= cols; i++) {
                    for (int j = 0; j <= rows; j++) {
                        float dx = 0, dy = 0;
                        if (type == Type.JITTER) {
                            dx = (random.nextFloat() * 2 - 1) * max;
                            dy = (random.nextFloat() * 2 - 1) * max;
                        } else if (type == Type.WAVE) {
                            // WAVE shifts points only vertically and by column alone, so each
                            // column of points shares one offset; REGULAR leaves every offset at
                            // 0.
                            dy = (float) Math.sin(i * 0.8) * max;
                        }
                        // Index 0 sits one cell before the origin, so the mesh starts outside the
                        // top and left edges.
                        points[i][j] = new PointF((i - 1) * cell + dx, (j - 1) * cell + dy);
                    }
                }
                return points;
            }
        };
    }
}
