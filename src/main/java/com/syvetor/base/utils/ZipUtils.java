/*
 * Compresses strings to bytes and back, either as a single-entry ZIP archive or as raw or
 * zlib-wrapped deflate data, encoding text as UTF-8 through charsetName. zipString pairs with
 * unzipString, and deflate pairs with inflate when both get the same nowrap value. Failures are
 * logged and reported as null instead of thrown.
 */
package com.syvetor.base.utils;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩的工具类
 */

public class ZipUtils {
    public final static String charsetName = StandardCharsets.UTF_8.name();
    /**
     * 字符串 压缩为 ZIP
     *
     * @param primStr 压缩前的字符串
     * @return byte[] 压缩乱码字节
     */
    public static byte[] zipString(String primStr) {
        // Null or empty input returns null, not an empty archive.
        if (TextUtils.isEmpty(primStr)) {
            return null;
        }
        ByteArrayOutputStream out = null;
        ZipOutputStream zout = null;
        try {
            out = new ByteArrayOutputStream();
            zout = new ZipOutputStream(out);
            // Writes one entry, named by StringDecoder.decode, that holds the UTF-8 bytes of the
            // string.
            zout.putNextEntry(new ZipEntry(StringDecoder.decode(new byte[]{}, new byte[]{})));
            zout.write(primStr.getBytes(charsetName));
            zout.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != zout) {
                try {
                    zout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Read only after the finally block has closed zout, because closing writes the archive's
        // trailing records into out.
        return out.toByteArray();
    }

    /**
     * ZIP压缩后的字节 解压成 字符串
     *
     * @param compressedStrByte ZIP压缩后的字节
     * @return String 解压成的字符串
     */
    public static String unzipString(byte[] compressedStrByte) {
        ZipInputStream zin = null;
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = null;
        String rltStr = null;
        if (compressedStrByte == null) {
            return null;
        }
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(compressedStrByte);
            zin = new ZipInputStream(in);
            // Only the first entry is opened and read; later entries are ignored.
            zin.getNextEntry();
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = zin.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            // All chunks are collected before decoding, so a UTF-8 character split across two
            // 1024-byte reads still decodes correctly.
            rltStr = out.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zin) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rltStr;
    }

    /**
     * 字符串 压缩为 flate
     */
    public static byte[] deflate(String data, int level, boolean nowrap) {
        byte[] output;
        int before;
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // getBytes with a charset name can throw UnsupportedEncodingException, which is why
            // IOException is caught.
            before = data.getBytes(charsetName).length;
            // The buffer is the input size plus 10 plus a quarter of the input rounded up. For
            // example, 100 input bytes give 100 + 10 + 25 = 135 bytes.
            output = new byte[before + 10 + (new Double(Math.ceil(before * 0.25f))).intValue()];
            // When nowrap is true, the output has no zlib header or checksum, so it is raw deflate
            // data.
            Deflater compresser = new Deflater(level, nowrap);
            compresser.setInput(data.getBytes(charsetName));
            compresser.finish();
            int after = compresser.deflate(output);
            compresser.end();
            // A single deflate call fills the buffer, and the copy trims it to the after bytes
            // actually written.
            return Arrays.copyOf(output, after);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * flate 解压为字符串，用固定大小的输出缓冲区分段读出
     */
    public static String inflate(byte[] data, int level, boolean nowrap) {
        if (data == null) {
            return null;
        }
        Inflater decompresser;
        byte[] output;
        try {
            // nowrap must match the value used by deflate, or inflating fails and the catch
            // returns null.
            decompresser = new Inflater(nowrap);
            decompresser.setInput(data);
            output = new byte[2955];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Inflates into a fixed-size buffer again and again, appending each chunk, until the
            // stream reports it is finished.
            while (!decompresser.finished()) {
                int after = decompresser.inflate(output);
                // Zero output while more input or a dictionary is needed means the data is
                // truncated or needs a preset dictionary. The loop stops, and whatever was decoded
                // so far is returned.
                if (after == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                out.write(output, 0, after);
            }
            decompresser.end();
            return out.toString(charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
