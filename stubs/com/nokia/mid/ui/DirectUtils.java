/*
 * Stand-in for the handset's Nokia UI API (com.nokia.mid.ui.DirectUtils), which no package
 * registry serves. getDirectGraphics wraps a MIDP Graphics and draws through MIDP 2.0's
 * drawRegion, and draws a polygon's pixels as an RGB image so that their alpha is blended.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Each call returns a new wrapper bound to the given Graphics: drawImage turns one manipulation
 * into a Sprite transform, and fillPolygon fills only the polygon's bounding box.
 */
public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                int transform;
                switch (manipulation) {
                    case FLIP_HORIZONTAL:
                        transform = Sprite.TRANS_MIRROR;
                        break;
                    case FLIP_VERTICAL:
                        transform = Sprite.TRANS_MIRROR_ROT180;
                        break;
                    case ROTATE_90:
                        transform = Sprite.TRANS_ROT270;
                        break;
                    case ROTATE_180:
                        transform = Sprite.TRANS_ROT180;
                        break;
                    case ROTATE_270:
                        transform = Sprite.TRANS_ROT90;
                        break;
                    // A combined manipulation such as FLIP_HORIZONTAL | ROTATE_90 lands here and
                    // is drawn untransformed in this stub, unlike Nokia's DirectGraphics, which
                    // applies both.
                    default:
                        transform = Sprite.TRANS_NONE;
                }
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }

            public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
                int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
                for (int i = 0; i < nPoints; i++) {
                    left = Math.min(left, xPoints[xOffset + i]);
                    right = Math.max(right, xPoints[xOffset + i]);
                    top = Math.min(top, yPoints[yOffset + i]);
                    bottom = Math.max(bottom, yPoints[yOffset + i]);
                }
                int w = right - left, h = bottom - top;
                if (w <= 0 || h <= 0) {
                    return;
                }
                // A pixel is inside when a ray from its centre crosses the edges an odd number of times.
                int[] rgb = new int[w * h];
                for (int py = 0; py < h; py++) {
                    double cy = top + py + 0.5;
                    for (int px = 0; px < w; px++) {
                        double cx = left + px + 0.5;
                        boolean inside = false;
                        for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
                            int xi = xPoints[xOffset + i], yi = yPoints[yOffset + i];
                            int xj = xPoints[xOffset + j], yj = yPoints[yOffset + j];
                            if ((yi > cy) != (yj > cy) && cx < xi + (cy - yi) * (xj - xi) / (double) (yj - yi)) {
                                inside = !inside;
                            }
                        }
                        if (inside) {
                            rgb[py * w + px] = argbColor;
                        }
                    }
                }
                g.drawImage(Image.createRGBImage(rgb, w, h, true), left, top, Graphics.TOP | Graphics.LEFT);
            }
        };
    }
}
