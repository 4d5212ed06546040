package com.alvolio.music.modules.pk.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 切图: cuts a picture into a grid of pieces, in row-major order, each scaled to the piece size.
 */
public class ImageSpliterUtils {

    /**
     * Square grid of column x column pieces, each pieceWidth pixels wide and high.
     */
    public static List<ImagePiece> splitImage(Bitmap bitmap, int column, int pieceWidth) {
        // Delegates with equal column and row counts and a square piece size.
        return splitImage(bitmap, column, column, pieceWidth, pieceWidth);
    }

    /**
     * column pieces across and row pieces down, each pieceWidth x pieceHeight pixels.
     */
    public static List<ImagePiece> splitImage(Bitmap bitmap, int column, int row, float pieceWidth, float pieceHeight) {
        List<ImagePiece> pieces = new ArrayList<ImagePiece>();
        if (bitmap == null || column <= 0 || row <= 0) {
            return pieces;
        }
        // Integer division drops leftover edge pixels: 100 px over 3 columns gives 33-pixel cells,
        // losing 1.
        int width = bitmap.getWidth() / column;
        int height = bitmap.getHeight() / row;
        // A bitmap narrower than column pixels or shorter than row pixels gives an empty list, not
        // zero-size cuts.
        if (width <= 0 || height <= 0) {
            return pieces;
        }
        // Sizes are truncated and floored at 1 because createScaledBitmap needs positive sizes;
        // 0.5 becomes 1.
        int outW = Math.max(1, (int) pieceWidth);
        int outH = Math.max(1, (int) pieceHeight);
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                ImagePiece piece = new ImagePiece();
                piece.setIndex(i * column + j);
                Bitmap part = Bitmap.createBitmap(bitmap, j * width, i * height, width, height);
                // Scaling is skipped when the cut already has the target size.
                if (part.getWidth() != outW || part.getHeight() != outH) {
                    part = Bitmap.createScaledBitmap(part, outW, outH, true);
                }
                piece.setBitmap(part);
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
