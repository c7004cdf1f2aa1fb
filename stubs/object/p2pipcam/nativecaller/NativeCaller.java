// Stand-in for the P2P camera SDK's JNI class object.p2pipcam.nativecaller.NativeCaller (no native library).
package object.p2pipcam.nativecaller;

import android.content.Context;

/**
 * The P2P calls answer 0 (success) and reach no camera; the stand-in never calls back, so no
 * connection status, video or audio arrives through BridgeService by itself. The frame
 * conversion YUV4202RGB565 is done in Java.
 */
public class NativeCaller {
    public static int PPPPInitial(String server) {
        return 0;
    }

    public static int PPPPNetworkDetect() {
        return 0;
    }

    /** Gives the SDK the object its callbacks are delivered to (the BridgeService). */
    public static int PPPPSetCallbackContext(Context context) {
        return 0;
    }

    public static int Init() {
        return 0;
    }

    public static int StartPPPP(String did, String user, String pwd) {
        return 0;
    }

    public static int StopPPPP(String did) {
        return 0;
    }

    public static int StopPPPPLivestream(String did) {
        return 0;
    }

    public static int PPPPGetSystemParams(String did, int paramType) {
        return 0;
    }

    public static int PPPPPTZControl(String did, int command) {
        return 0;
    }

    /**
     * Converts a planar YUV 4:2:0 frame (Y plane, then U, then V) into RGB 565 pixels, two bytes
     * per pixel in the byte order Bitmap.copyPixelsFromBuffer reads.
     */
    public static int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
        int frameSize = width * height;
        int chromaWidth = width / 2;
        int chromaSize = chromaWidth * (height / 2);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int chroma = (row / 2) * chromaWidth + col / 2;
                int y = (yuv[row * width + col] & 0xff) - 16;
                int u = (yuv[frameSize + chroma] & 0xff) - 128;
                int v = (yuv[frameSize + chromaSize + chroma] & 0xff) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                int out = (row * width + col) * 2;
                rgb[out] = (byte) pixel;
                rgb[out + 1] = (byte) (pixel >> 8);
            }
        }
        return 0;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
