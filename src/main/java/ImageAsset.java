/*
 * Loads an image resource into memory, overwrites the first run of three equal bytes for each of
 * six byte values with caller-given or fixed values, and turns the patched bytes into a MIDP
 * Image. The constructor does all the work. It copies the stream into a byte array, copies that
 * into an int buffer for the patching, and narrows the result into data. toImage then decodes data
 * and drops it. Each seeking flag starts true and is cleared once its run has been patched, and
 * the scan stops as soon as all six are cleared.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ImageAsset {

    /**
     * Number of bytes the resource stream yielded; it sizes both the int work buffer and data.
     */
    public int length;

    /**
     * Each seeking flag stays true until the first run of three of its byte value has been
     * replaced, so a flag still true after construction means no such run was found.
     */
    public boolean seekingMarkerFF;
    public boolean seekingMarkerD2;
    public boolean seekingMarkerA0;
    public boolean seekingMarker63;
    public boolean seekingMarker14;
    public boolean seekingMarker64;

    /**
     * Patched bytes filled by the constructor; toImage sets this back to null.
     */
    public byte[] data;

    /**
     * replacementMarkers needs 12 entries when the matching runs occur: indexes 0-2 overwrite the
     * first triple of 255, 3-5 of 210, 6-8 of 160 and 9-11 of 99. The runs of 100 and 20 get fixed
     * values. An index is read only when its run is found.
     */
    public ImageAsset(String resourcePath, short[] replacementMarkers) {
        length = 0;
        seekingMarkerFF = true;
        seekingMarkerD2 = true;
        seekingMarkerA0 = true;
        seekingMarker63 = true;
        seekingMarker14 = true;
        seekingMarker64 = true;
        data = null;
        // replace the first run of three FF, 64, D2, A0, 63 and 14 bytes in the image data

        InputStream assetStream = null;
        try {
            assetStream = this.getClass().getResourceAsStream(resourcePath);

            // available() may count less than the whole resource, so the length is taken from
            // what the stream actually gives.
            ByteArrayOutputStream streamBytes = new ByteArrayOutputStream();
            int byteValue;
            while ((byteValue = assetStream.read()) != -1) {
                streamBytes.write(byteValue);
            }
            length = streamBytes.size();
            InputStream readBytes = new ByteArrayInputStream(streamBytes.toByteArray());
            
            int targetIndex = 0;

            // The patch works on the unsigned values 0 to 255 that read() returns, so the marker
            // tests compare against 255, 210 and so on rather than negative bytes.
            int[] assetBuffer = new int[length];
            data = new byte[length];
            // read the stream
            while ((byteValue = readBytes.read()) != -1) {
                assetBuffer[targetIndex++] = byteValue;
            }

            // search for the marker and set the corresponding values in the stream
            int ffRunLength = 0;
            int d2RunLength = 0;
            int a0RunLength = 0;
            int marker63RunLength = 0;
            int marker14RunLength = 0;
            int marker64RunLength = 0;
            // The six tests run in order on the same cursor, so a later test sees any value an
            // earlier block wrote there in this step. A replacement equal to a later marker counts
            // toward that marker's run.
            for (int cursor = 0; cursor < length; ++cursor) {
                if (seekingMarkerFF) {
                    // Counts consecutive matches and resets to zero on any other byte. Example:
                    // bytes 255, 255, 7, 255, 255, 255 reach 3 only at the sixth byte, so indexes
                    // 3 to 5 are replaced. In a run of four, the fourth byte is left as it is
                    // because the flag is already cleared.
                    ffRunLength = assetBuffer[cursor] == 255 ? ++ffRunLength : 0;
                    if (ffRunLength == 3) {
                        // The short values are widened to int here and narrowed to a byte below,
                        // so only their low eight bits reach data.
                        assetBuffer[cursor - 2] = replacementMarkers[0];
                        assetBuffer[cursor - 1] = replacementMarkers[1];
                        assetBuffer[cursor] = replacementMarkers[2];
                        seekingMarkerFF = false;
                    }
                }

                if (seekingMarker64) {
                    marker64RunLength = assetBuffer[cursor] == 100 ? ++marker64RunLength : 0;
                    if (marker64RunLength == 3) {
                        assetBuffer[cursor - 2] = 240;
                        assetBuffer[cursor - 1] = 240;
                        assetBuffer[cursor] = 240;
                        seekingMarker64 = false;
                    }
                }
                if (seekingMarkerD2) {
                    d2RunLength = assetBuffer[cursor] == 210 ? ++d2RunLength : 0;
                    if (d2RunLength == 3) {
                        assetBuffer[cursor - 2] = replacementMarkers[3];
                        assetBuffer[cursor - 1] = replacementMarkers[4];
                        assetBuffer[cursor] = replacementMarkers[5];
                        seekingMarkerD2 = false;
                    }
                }

                if (seekingMarkerA0) {
                    a0RunLength = assetBuffer[cursor] == 160 ? ++a0RunLength : 0;
                    if (a0RunLength == 3) {
                        assetBuffer[cursor - 2] = replacementMarkers[6];
                        assetBuffer[cursor - 1] = replacementMarkers[7];
                        assetBuffer[cursor] = replacementMarkers[8];
                        seekingMarkerA0 = false;
                    }
                }

                if (seekingMarker63) {
                    marker63RunLength = assetBuffer[cursor] == 99 ? ++marker63RunLength : 0;
                    if (marker63RunLength == 3) {
                        assetBuffer[cursor - 2] = replacementMarkers[9];
                        assetBuffer[cursor - 1] = replacementMarkers[10];
                        assetBuffer[cursor] = replacementMarkers[11];
                        seekingMarker63 = false;
                    }
                }

                if (seekingMarker14) {
                    marker14RunLength = assetBuffer[cursor] == 20 ? ++marker14RunLength : 0;
                    if (marker14RunLength == 3) {
                        assetBuffer[cursor - 2] = 215;
                        assetBuffer[cursor - 1] = 215;
                        assetBuffer[cursor] = 215;
                        seekingMarker14 = false;
                    }
                }

                // Once every marker has been replaced, the rest of the buffer is not scanned; it
                // is copied unchanged below.
                if (!(seekingMarkerFF || seekingMarkerD2 ||
                        seekingMarkerA0 || seekingMarker63 ||
                        seekingMarker14 || seekingMarker64)) {
                    break;
                }
            }

            // move to data
            for (int i = 0; i < assetBuffer.length; i++) {
                // Maps 0-255 to Java's signed byte; for example, 200 becomes -56. Values up to 128
                // are cast directly, and the cast turns 128 into -128.
                data[i] = (byte) (assetBuffer[i] > 128 ? assetBuffer[i] - 256 : assetBuffer[i]);
            }
        } catch (IOException e) {
            // An IOException can only come from the resource stream, before data is allocated, so
            // data stays null and length stays 0.
            System.out.println("error: " + e.toString());
        } finally {
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException e) {
                    System.out.println("error: " + e.toString());
                }
            }
        }
    }

    /**
     * Decodes data as an image file and then clears data, so it works once per instance, after the
     * constructor has filled data. It calls System.gc() and spins for 100 ms before returning the
     * image.
     */
    public final Image toImage() {
        Image createdImage = Image.createImage(data, 0, data.length);
        data = null;
        System.gc();
        long creationTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - creationTime < 100)
            ; // busy-wait for 100 ms
        return createdImage;
    }
}
