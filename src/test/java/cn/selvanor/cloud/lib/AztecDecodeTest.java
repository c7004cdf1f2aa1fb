/*
 * Encodes text into an Aztec symbol with zxing's writer, paints it as an RGB picture and decodes
 * it with AztecReader, once plainly and once with a result-point callback hint. picture() supplies
 * the input for every decode. A null text gives an all-white picture for the not-found case.
 */
package cn.selvanor.cloud.lib;

import static org.junit.Assert.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The app's own Aztec reader, through its public calls, on symbols made by zxing's writer. */
public class AztecDecodeTest {

    /** The symbol of text as a picture with a white margin, as a camera frame would hold it. */
    static BinaryBitmap picture(String text) {
        // With no text, the matrix is 60 by 60 with no bit set, so the whole picture comes out
        // white.
        BitMatrix m = text == null ? new BitMatrix(60, 60)
                : new AztecWriter().encode(text, BarcodeFormat.AZTEC, 0, 0);
        int scale = 3, margin = 20;
        // For the blank matrix this is 60 * 3 + 2 * 20 = 220 pixels each way.
        int w = m.getWidth() * scale + 2 * margin, h = m.getHeight() * scale + 2 * margin;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Integer division truncates toward zero, so x = 19 gives (19 - 20) / 3 = 0, not
                // -1. The x >= margin and y >= margin checks keep the margin white instead of
                // repeating module 0. Inside the margin, x = 26 gives module (26 - 20) / 3 = 2,
                // and each module spans three pixels.
                int mx = (x - margin) / scale, my = (y - margin) / scale;
                boolean black = x >= margin && y >= margin && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my);
                // Opaque ARGB black or white, which RGBLuminanceSource turns into luminance for
                // HybridBinarizer to threshold.
                pixels[y * w + x] = black ? 0xff000000 : 0xffffffff;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void decodesWithAndWithoutHintsAndReportsPoints() throws Exception {
        // A compact symbol and a full-range one (more layers than data blocks tell them apart).
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            longText.append("Class ").append(i).append(" camera room; ");
        }
        for (String text : Arrays.asList("SCHOOL-1", longText.toString())) {
            Result plain = new AztecReader().decode(picture(text));
            assertEquals(text, plain.getText());
            assertEquals(BarcodeFormat.AZTEC, plain.getBarcodeFormat());

            // The callback runs during detection and collects each point the reader reports. The
            // list is final so the anonymous class can reach it.
            final List<ResultPoint> found = new ArrayList<ResultPoint>();
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
                public void foundPossibleResultPoint(ResultPoint point) {
                    found.add(point);
                }
            });
            Result hinted = new AztecReader().decode(picture(text), hints);
            assertEquals(text, hinted.getText());
            // Exactly four points come through the callback, and in the same order as the points
            // in the result.
            assertEquals(4, found.size());
            assertEquals(Arrays.asList(hinted.getResultPoints()), found);
        }

        // A fresh reader on the blank picture must throw NotFoundException; any returned result
        // fails the test.
        try {
            new AztecReader().decode(picture(null));
            fail("a blank picture holds no symbol");
        } catch (NotFoundException expected) {
        }
    }
}
