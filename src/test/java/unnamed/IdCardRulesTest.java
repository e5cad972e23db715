package unnamed;

import org.junit.Test;

import java.text.ParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The real-name form's ID card rules (IdCardValidator): "" when the number passes, the failed rule otherwise.
 */
public class IdCardRulesTest {

    @Test
    public void anIdCardNumberPassesOnlyWithARealPastBirthDateAKnownAreaAndItsCheckDigit() throws ParseException {
        // the form takes any non-empty result as the failure to show: each rule's result is its own
        List<String> failures = Arrays.asList(IdCardValidator.errorChecksum, IdCardValidator.errorBirthday,
                IdCardValidator.errorAge, IdCardValidator.errorArea, IdCardValidator.errorFormat,
                IdCardValidator.errorLength);
        assertFalse(failures.contains(""));
        assertEquals(failures.size(), new HashSet<>(failures).size());

        // good: the check digit by ISO 7064 MOD 11-2, "X" for 10 in either case, a leap day in a leap year
        assertEquals("", IdCardValidator.validate("110101199003071233"));
        assertEquals("", IdCardValidator.validate("11010519491231002X"));
        assertEquals("", IdCardValidator.validate("11010519491231002x"));
        assertEquals("", IdCardValidator.validate("440304200002291236"));
        // a pass is the no-error result
        assertEquals(IdCardValidator.noError, IdCardValidator.validate("110101199003071233"));
        // bad check digit
        assertEquals(IdCardValidator.errorChecksum, IdCardValidator.validate("110101199003071234"));
        // bad dates: a leap day in a common year, a thirteenth month
        assertEquals(IdCardValidator.errorBirthday, IdCardValidator.validate("510108199902291239"));
        assertEquals(IdCardValidator.errorBirthday, IdCardValidator.validate("110101199013071233"));
        // born after today
        assertEquals(IdCardValidator.errorAge, IdCardValidator.validate("110101209901011239"));
        // no such area, a letter inside, a short number
        assertEquals(IdCardValidator.errorArea, IdCardValidator.validate("990101199003071237"));
        assertEquals(IdCardValidator.errorFormat, IdCardValidator.validate("1101011990A3071233"));
        assertEquals(IdCardValidator.errorLength, IdCardValidator.validate("11010119900307123"));
    }
}
