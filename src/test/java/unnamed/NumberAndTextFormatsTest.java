package unnamed;

import android.widget.TextView;

import com.syvetor.base.utils.NumberUtils;
import com.syvetor.base.utils.TextFormatUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.LocalBackend;

/**
 * Number and text formats. (Their unit and pattern texts are hidden strings, "" here: only the numbers are
 * checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class NumberAndTextFormatsTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void numberFormats() {
        assertTrue(NumberUtils.isNumeric("20210"));
        assertFalse(NumberUtils.isNumeric("20.5"));
        assertEquals(9, NumberUtils.maxOf(new int[]{3, 9, -1}));
        assertEquals(2.5, NumberUtils.roundToOneDecimal(2.45), 0);
        assertTrue(NumberUtils.formatFileSize(1536, 1).startsWith("1.5"));
        assertTrue(NumberUtils.formatFileSize(3 * 1024 * 1024, 2).startsWith("3.00"));
        assertEquals(2.5, NumberFormatUtils.roundToOneDecimal(2.45), 0);
    }

    @Test
    public void textFormats() throws Exception {
        assertEquals("9999", TextFormatUtils.abbreviateCount("9999"));
        assertEquals("", TextFormatUtils.abbreviateCount("not a count"));
        // a text file's lines as one text; no text for a missing file
        File file = File.createTempFile("text", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "first\nsecond\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("firstsecond", TextHelper.convert(file.getPath()));
        assertNull(TextHelper.convert(file.getPath() + ".missing"));
    }

    @Test
    public void aLetterWiderThanTheLineGetsALineOfItsOwn() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTextScaleX(3);
        TextFormatUtils.setWrappedText(view, "ab", 1);
        assertEquals("a\nb", view.getText().toString());
    }
}
