// Stand-in for com.zalmerex.core.ScanProcessor (native scanning SDK, not served): reads an image file,
// applies the enhancement filter and writes the result (JPEG, or PNG for a .png path). The filters are
// plain: BLACK_WHITE turns the image into grey levels, MONOCHROME binarizes it; automatic enhancement
// uses BLACK_WHITE. Perspective and curvature correction are a plain stand-in: the geometry is left as
// it is, and an automatic detection finds the whole image. Refuses with LicenseException while the SDK
// is not licensed (see ZalmeRex).
package com.zalmerex.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScanProcessor {

    private static final int JPEG_QUALITY = 90;
    private static final int MONOCHROME_THRESHOLD = 128;

    private final Context context;

    public ScanProcessor(Context context) {
        this.context = context;
    }

    public OutputParameters process(String inputPath, String outputPath, Configuration configuration)
            throws LicenseException, ProcessingException {
        ZalmeRex.checkLicense();

        Bitmap original = BitmapFactory.decodeFile(inputPath);
        if (original == null) {
            throw new ProcessingException("Cannot read image " + inputPath);
        }
        int width = original.getWidth();
        int height = original.getHeight();

        Quadrangle quadrangle = configuration.perspectiveCorrection.quadrangle;
        if (quadrangle == null && configuration.perspectiveCorrection.automatic) {
            quadrangle = new Quadrangle(new PointF(0, 0), new PointF(width, 0), new PointF(width, height),
                    new PointF(0, height));
        }

        FilterType filter = configuration.enhancement.filter;
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        original.recycle();
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            int grey = (((argb >> 16) & 0xFF) * 299 + ((argb >> 8) & 0xFF) * 587 + (argb & 0xFF) * 114) / 1000;
            if (filter == FilterType.MONOCHROME) {
                grey = grey < MONOCHROME_THRESHOLD ? 0 : 0xFF;
            }
            pixels[i] = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
        }
        Bitmap enhanced = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        boolean png = outputPath.toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(outputPath)) {
            if (!enhanced.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new ProcessingException("Cannot encode image " + outputPath);
            }
        } catch (IOException e) {
            throw new ProcessingException("Cannot write image " + outputPath + ": " + e.getMessage());
        } finally {
            enhanced.recycle();
        }
        return new OutputParameters(quadrangle, filter);
    }

    public static class Configuration {
        final PerspectiveCorrection perspectiveCorrection;
        final CurvatureCorrection curvatureCorrection;
        final Enhancement enhancement;

        public Configuration(PerspectiveCorrection perspectiveCorrection, CurvatureCorrection curvatureCorrection,
                Enhancement enhancement) {
            this.perspectiveCorrection = perspectiveCorrection;
            this.curvatureCorrection = curvatureCorrection;
            this.enhancement = enhancement;
        }
    }

    public static class PerspectiveCorrection {
        final boolean automatic;
        final Quadrangle quadrangle;

        private PerspectiveCorrection(boolean automatic, Quadrangle quadrangle) {
            this.automatic = automatic;
            this.quadrangle = quadrangle;
        }

        public static PerspectiveCorrection none() {
            return new PerspectiveCorrection(false, null);
        }

        public static PerspectiveCorrection automatic() {
            return new PerspectiveCorrection(true, null);
        }

        public static PerspectiveCorrection withQuadrangle(Quadrangle quadrangle) {
            return new PerspectiveCorrection(false, quadrangle);
        }
    }

    public static class CurvatureCorrection {
        final boolean enabled;

        private CurvatureCorrection(boolean enabled) {
            this.enabled = enabled;
        }

        public static CurvatureCorrection none() {
            return new CurvatureCorrection(false);
        }

        public static CurvatureCorrection create(boolean enabled) {
            return new CurvatureCorrection(enabled);
        }
    }

    public static class Enhancement {
        final FilterType filter;

        private Enhancement(FilterType filter) {
            this.filter = filter;
        }

        public static Enhancement automatic() {
            return new Enhancement(FilterType.BLACK_WHITE);
        }

        public static Enhancement withFilter(FilterType filter) {
            return new Enhancement(filter);
        }
    }

    public static class OutputParameters {
        public final Quadrangle appliedQuadrangle;
        public final FilterType appliedFilter;

        OutputParameters(Quadrangle appliedQuadrangle, FilterType appliedFilter) {
            this.appliedQuadrangle = appliedQuadrangle;
            this.appliedFilter = appliedFilter;
        }
    }
}
