package unnamed;

import com.syvetor.base.utils.AesUtils;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.base.utils.ZipUtils;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import backend.LocalBackend;

/**
 * The codecs round-trip and reject bad input; the date rules; the activation code's check digit.
 */
@RunWith(RobolectricTestRunner.class)
public class CodecsAndFormatsTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /**
     * A phrase repeated several times, so the compressor has matches to find. It is UTF-8 encoded
     * once and reused by the codec and cipher tests.
     */
    private static final byte[] TEXT = ("the quick brown fox jumps over the lazy dog, " +
            "the quick brown fox jumps over the lazy dog, again and again and again").getBytes(StandardCharsets.UTF_8);

    @Test
    public void lzCodecCompressesRepeatedDataAndStoresWhatDoesNotShrink() {
        // Only levels 1 and 3 are exercised as valid. Each must shrink the repetitive text, record
        // its original length where readOriginalLength finds it, and decompress to identical
        // bytes.
        for (int level : new int[]{1, 3}) {
            byte[] packed = LzCodec.compress(TEXT, level);
            assertTrue(packed.length < TEXT.length);
            assertEquals(TEXT.length, LzCodec.readOriginalLength(packed));
            assertArrayEquals(TEXT, LzCodec.decompress(packed));
        }
        // A fixed seed of 7 makes the random bytes the same on every run. Such bytes do not
        // shrink, so compress keeps them as they are, and a clear bit 0 in the flags byte marks
        // that form.
        byte[] noise = new byte[4096];
        new Random(7).nextBytes(noise);
        byte[] stored = LzCodec.compress(noise, 1);
        assertEquals(0, stored[0] & 0x1);
        assertArrayEquals(noise, LzCodec.decompress(stored));

        // the 3-byte header form: flags, packed length, original length
        byte[] shortForm = {(byte) (1 << 2 | 0x40), 6, 3, 'a', 'b', 'c'};
        // Tracing the hand-built array: flags 0x44 is level 1 in bits 2-3 (1 << 2) plus 0x40, with
        // bit 0 clear, so the payload is kept as it is. The 6 is the whole array, 3 header bytes
        // plus 3 data bytes, and the 3 is the original length of "abc".
        assertEquals(3, LzCodec.readOriginalLength(shortForm));
        assertArrayEquals("abc".getBytes(StandardCharsets.UTF_8), LzCodec.decompress(shortForm));

        // Level 2 is refused when compressing. A packed array relabelled as level 2 is refused
        // when decompressing, so the level field is checked in both directions.
        assertThrows(RuntimeException.class, () -> LzCodec.compress(TEXT, 2));
        byte[] badLevel = packedWithLevel(2);
        assertThrows(RuntimeException.class, () -> LzCodec.decompress(badLevel));
    }

    /**
     * Compresses at level 1, then rewrites only bits 2-3 of the flags byte. The & ~0x0c clears the
     * old level and | level << 2 writes the new one, so level 2 sets 0x08 and leaves the other
     * flags and the payload unchanged.
     */
    private static byte[] packedWithLevel(int level) {
        byte[] packed = LzCodec.compress(TEXT, 1);
        packed[0] = (byte) (packed[0] & ~0x0c | level << 2);
        return packed;
    }

    @Test
    public void aesZipAndDataCipherRoundTrip() throws Exception {
        // Arguments are text, key, token. Decrypting with a different key must throw rather than
        // return text.
        String secret = AesUtils.encrypt("pay 100 coins", "password", "user-token");
        assertNotEquals("pay 100 coins", secret);
        assertEquals("pay 100 coins", AesUtils.decrypt(secret, "password", "user-token"));
        assertThrows(Exception.class, () -> AesUtils.decrypt(secret, "another key", "user-token"));

        assertEquals("中文 and text", ZipUtils.unzipString(ZipUtils.zipString("中文 and text")));
        // a text longer than the inflate buffer comes back whole
        String longText = new String(TEXT, StandardCharsets.UTF_8).repeat(40);
        // TEXT repeated 40 times runs to several thousand characters. Both sides must be given the
        // same level 9 and false flag.
        assertEquals(longText, ZipUtils.inflate(ZipUtils.deflate(longText, 9, false), 9, false));

        String packed = DataCipher.encryptString(new String(TEXT, StandardCharsets.UTF_8));
        assertEquals(new String(TEXT, StandardCharsets.UTF_8), DataCipher.decryptString(packed));
        // an empty body reads as no text
        assertEquals("", FileUtils.decompressToString(new byte[0]));
    }

    @Test
    public void aesUtilDecryptsWhatItEncrypted() {
        // AesUtil takes the key first when encrypting but second when decrypting.
        String sealed = AesUtil.encrypt("0123456789abcdef", "300");
        assertNotEquals("300", sealed);
        assertEquals("300", AesUtil.decrypt(sealed, "0123456789abcdef"));
    }

    @Test
    public void fileDigestsKeepALeadingZero() throws Exception {
        // The temp file is removed when the JVM exits. The expected digest is 32 hex digits
        // starting with 0, and both helpers must return all 32, leading 0 included.
        File file = File.createTempFile("digest", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "file 8".getBytes(StandardCharsets.UTF_8));
        assertEquals("0e2d86584aff0f9c3585ac0516a91d39", HashUtils.hashFile(file));
        assertEquals("0e2d86584aff0f9c3585ac0516a91d39", FileHashUtils.hashFile(file));
    }

    @Test
    public void dateRules() {
        // Dash-separated date and date-time strings map to their styles. A slash-separated,
        // day-first date matches no style and gives null.
        assertEquals(DateStyle.YYYY_MM_DD, DateUtils.detectStyle("2024-02-28"));
        assertEquals(DateStyle.YYYY_MM_DD_HH_MM_SS, DateUtils.detectStyle("2024-02-28 13:45:00"));
        assertEquals(null, DateUtils.detectStyle("28/02/2024"));
        // 2024 is a leap year, so two days after 28 February passes 29 February and lands on 1
        // March. daysBetween counts the same 2 days back.
        assertEquals("2024-03-01", DateUtils.addDays("2024-02-28", 2));
        assertEquals(2, DateUtils.daysBetween("2024-02-28", "2024-03-01"));
        assertEquals("13:45:00", DateUtils.convertDate("2024-02-28 13:45:00", DateStyle.HH_MM_SS));
        // the time of day that parses to the epoch in this zone is a time too
        String epochTime = new SimpleDateFormat("HH:mm:ss").format(new Date(0));
        assertEquals(DateStyle.HH_MM_SS, DateUtils.detectStyle(epochTime));
    }

    @Test
    public void activationCodeCheckDigit() {
        // the check digit is 1 + the last hex digit's value mod 8; the page is the last three hex digits / 41 + 1
        assertEquals(8, CodeUtils.checkDigit("3af"));
        // Worked out: f is 15, 15 mod 8 = 7, plus 1 gives 8. For "3aa", a is 10, 10 mod 8 = 2,
        // plus 1 gives 3.
        assertEquals(3, CodeUtils.checkDigit("3aa"));
        // Empty input gives 777 instead of a digit from 1 to 8.
        assertEquals(777, CodeUtils.checkDigit(""));
        // 0x3af is 943, which is 41 × 23, so the page is 24. With only two hex digits, "af" gets
        // page 1, not 175 / 41 + 1 = 5.
        assertEquals(0x3af / 41 + 1, CodeUtils.pageFromCode("3af"));
        assertEquals(1, CodeUtils.pageFromCode("af"));
        // The list holds one string, so this is equality. The built code starts with the check
        // digit 8 and ends with the page 24.
        assertTrue(Arrays.asList("8K24").contains(CodeUtils.buildCheckedCode("3af")));
    }

    @Test
    public void aReplacedUrlParameterTakesItsValueAsItIs() {
        // $ and \ are special in a java.util.regex replacement string. Replacing the existing page
        // value must insert each of them literally.
        for (String value : new String[]{"$1", "a\\b"}) {
            String url = UrlParamUtils.appendParams("https://127.0.0.1/list?page=1", Collections.singletonMap("page", value));
            assertTrue(url, url.contains(value));
        }
    }
}
