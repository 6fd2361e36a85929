package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

import java.util.Hashtable;

/**
 * The QR code drawn for login and pay links keeps no blank border.
 */
public class QrCodeUtilTest {

    @Test
    public void cropKeepsExactlyTheCodeModules() throws Exception {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.MARGIN, 4);
        BitMatrix matrix = new MultiFormatWriter().encode("http://127.0.0.1/pay?code=1", BarcodeFormat.QR_CODE, 200, 200, hints);
        int[] rect = matrix.getEnclosingRectangle();

        BitMatrix cropped = QrCodeUtil.cropMatrix(matrix);

        assertEquals(rect[2], cropped.getWidth());
        assertEquals(rect[3], cropped.getHeight());
        // Finder patterns sit in three corners, so the corner modules are dark.
        assertTrue(cropped.get(0, 0));
        assertTrue(cropped.get(cropped.getWidth() - 1, 0));
        assertTrue(cropped.get(0, cropped.getHeight() - 1));
        for (int x = 0; x < cropped.getWidth(); x++) {
            for (int y = 0; y < cropped.getHeight(); y++) {
                assertEquals(matrix.get(x + rect[0], y + rect[1]), cropped.get(x, y));
            }
        }
    }
}
