/*
 * Part of the stand-in for the app's citizencard-web server: draws its PNG pictures, the image
 * code (digits) for createMobImgCodeProcess and the plain ad banners, with a small built-in digit
 * font and no AWT (so it also works where no fonts are installed).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Pictures {

    /** Digits 0-9 on a 3x5 grid, rows top to bottom, '#' = ink. */
    private static final String[] DIGITS = {
            "####.##.##.####", ".#.##..#..#.###", "###..#####..###", "###..####..####", "#.##.####..#..#",
            "####..###..####", "####..####.####", "###..#..#..#..#", "####.#####.####", "####.####..####"};
    private static final int SCALE = 6;

    private Pictures() {
    }

    /** The digits, dark blue on light grey. */
    static byte[] code(String digits) {
        int width = (digits.length() * 4 + 1) * SCALE;
        int height = 7 * SCALE;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = ink(digits, x / SCALE, y / SCALE) ? 0x204090 : 0xEEEEEE;
            }
        }
        return png(width, height, pixels);
    }

    /** A banner of one colour (0xRRGGBB), 750 x 300. */
    static byte[] banner(int rgb) {
        int[] pixels = new int[750 * 300];
        Arrays.fill(pixels, rgb);
        return png(750, 300, pixels);
    }

    private static byte[] png(int width, int height, int[] pixels) {
        byte[] rows = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            int row = y * (1 + width * 3);
            rows[row] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                int at = row + 1 + x * 3;
                int rgb = pixels[y * width + x];
                rows[at] = (byte) (rgb >> 16);
                rows[at + 1] = (byte) (rgb >> 8);
                rows[at + 2] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(header);
            data.writeInt(width);
            data.writeInt(height);
            data.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
                deflater.write(rows);
            }
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether grid cell (x, y) is inked: a one-cell margin, each digit 3 cells wide plus a gap. */
    private static boolean ink(String digits, int x, int y) {
        int column = x - 1;
        int row = y - 1;
        if (column < 0 || row < 0 || row >= 5 || column % 4 == 3 || column / 4 >= digits.length()) {
            return false;
        }
        String glyph = DIGITS[digits.charAt(column / 4) - '0'];
        return glyph.charAt(row * 3 + column % 4) == '#';
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(body.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        data.write(name);
        data.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        data.writeInt((int) crc.getValue());
    }
}
