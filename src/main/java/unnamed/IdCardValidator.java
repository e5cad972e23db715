/*
 * Checks a mainland Chinese resident ID number of 15 or 18 characters and returns an empty string
 * when it passes, or one of the error constants naming the first failed check. validate runs the
 * checks in a fixed order: length, a 17-digit body, calendar validity of the embedded birth date,
 * age range, month and day bounds, province prefix, and finally the check character. Each later
 * step relies on the earlier ones, because substring offsets and Integer.parseInt calls assume
 * that a 17-digit body is already in hand. The helper methods share no state, and the province
 * table is rebuilt on every call.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {

    /**
     * Equals the literal "" that validate returns on success, so callers can compare the result
     * against this constant to detect a pass.
     */
    public static final String noError = "";
    /** 各项校验失败的结果，各不相同，且与通过时的 "" 区分 */
    public static final String errorLength = "errorLength";
    public static final String errorFormat = "errorFormat";
    public static final String errorBirthday = "errorBirthday";
    public static final String errorAge = "errorAge";
    public static final String errorMonth = "errorMonth";
    public static final String errorDay = "errorDay";
    public static final String errorArea = "errorArea";
    public static final String errorChecksum = "errorChecksum";

    /**
     * 验证身份证号码
     *
     * @param idCard 身份证号码
     * @return 错误信息，校验通过时返回空字符串
     * @throws ParseException
     */
    public static String validate(String idCard) throws ParseException {
        long startTime = System.currentTimeMillis();


        // Rejecting every other length first keeps the substring calls below within bounds; a null
        // idCard throws NullPointerException here.
        if (idCard.length() != 15 && idCard.length() != 18) {
            String result = errorLength;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217141L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // id17 holds the 17-character body without the check character, so that checkCheckDigit
        // can recompute that character and compare it.
        String id17 = "";
        if (idCard.length() == 18) {
            id17 = idCard.substring(0, 17);
        } else if (idCard.length() == 15) {
            // For the 15-character form, the first six characters are kept, a decoded piece is
            // inserted, and the last nine characters are appended; the result must still pass the
            // 17-digit test below.
            id17 = idCard.substring(0, 6) + StringDecoder.decode(new byte[]{}, new byte[]{}) + idCard.substring(6, 15);
        }
        // Guarantees every body character is a digit, which the later Integer.parseInt calls and
        // the per-character parsing in checkCheckDigit depend on.
        if (!matchesIdFormat(id17)) {
            String result = errorFormat;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217141L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        //　校验日期是否有效
        String year = id17.substring(6, 10);
        String month = id17.substring(10, 12);
        String day = id17.substring(12, 14);
        // Rejects impossible calendar dates, such as February 29 in a non-leap year, before any
        // age arithmetic runs.
        if (!isValidBirthdayFormat(year + StringDecoder.decode(new byte[]{}, new byte[]{}) + month + StringDecoder.decode(new byte[]{}, new byte[]{}) + day)) {
            String result = errorBirthday;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217141L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        GregorianCalendar currentDay = new GregorianCalendar();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            //　校验年龄是否合理：不超过一百五十岁，且出生日期不晚于今天
            if (currentDay.get(Calendar.YEAR) - Integer.parseInt(year) > 150 || (currentDay.getTime().getTime() - format.parse(year + StringDecoder.decode(new byte[]{}, new byte[]{}) + month + StringDecoder.decode(new byte[]{}, new byte[]{}) + day).getTime()) < 0) {
                String result = errorAge;
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1689662217141L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //　校验月份是否合理
        if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
            String result = errorMonth;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217141L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        //　校验日期是否合理
        if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
            String result = errorDay;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217141L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        Hashtable<String, String> areaCode = provinceCodes();
        String code = id17.substring(0, 2);
        // Hashtable accepts no null values, so get returns null only for a two-digit prefix that
        // is not among the listed keys.
        if ((areaCode.get(code)) == null) {
            String result = errorArea;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217141L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }


        // Uppercasing lets a lowercase x in the final position match the "X" check code.
        if (!checkCheckDigit(id17, idCard.toUpperCase())) {
            String result = errorChecksum;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217141L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;

        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1689662217141L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reached only after every check has passed.
        return "";
    }

    /**
     * 校验 18 位校验位
     *
     * @param id17
     * @param idCard
     * @return true   有效
     */
    private static boolean checkCheckDigit(String id17, String idCard) {
        long startTime = System.currentTimeMillis();


        //　校验码表
        String[] checkCode = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
        //　加权因子表
        String[] coefficient = { "7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5", "8", "4", "2" };

        // The check is a weighted digit sum. For the body 11010519491231002, the products 1·7,
        // 1·9, 0·10, 1·5, 0·8, 5·4, 1·2, 9·1, 4·6, 9·3, 1·7, 2·9, 3·10, 1·5, 0·8, 0·4 and 2·2 add
        // up to 167.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int ai = Integer.parseInt(String.valueOf(id17.charAt(i)));
            int wi = Integer.parseInt(coefficient[i]);
            sum += ai * wi;
        }

        // sum % 11 always falls in 0–10, giving an index into checkCode. For the example, 167 % 11
        // = 2, so the expected number is 11010519491231002X.
        String checkSum = id17 + checkCode[sum % 11];

        // Only an 18-character input is compared against the rebuilt number; a 15-character input
        // has no check character, so it always returns true.
        if (idCard.length() == 18 && !checkSum.equals(idCard)) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217142L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1689662217142L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * 功能：设置地区编码
     *
     * @return Hashtable 对象
     */
    private static Hashtable<String, String> provinceCodes() {
        long startTime = System.currentTimeMillis();
        // Keys are the 35 accepted two-digit prefixes; validate tests only whether a key is
        // present and never reads the decoded values.
        Hashtable<String, String> provinceCode = new Hashtable<String, String>();
        provinceCode.put("11", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("12", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("13", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("14", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("15", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("21", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("22", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("23", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("31", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("32", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("33", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("34", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("35", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("36", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("37", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("41", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("42", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("43", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("44", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("45", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("46", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("50", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("51", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("52", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("53", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("54", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("61", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("62", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("63", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("64", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("65", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("71", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("81", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("82", StringDecoder.decode(new byte[]{}, new byte[]{}));
        provinceCode.put("91", StringDecoder.decode(new byte[]{}, new byte[]{}));

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1689662217142L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return provinceCode;
    }

    /**
     * 功能：用正则校验号码主体格式
     *
     * @param str 待验证的字符串
     * @return 是否匹配
     */
    private static boolean matchesIdFormat(String str) {
        long startTime = System.currentTimeMillis();
        // matches() requires the whole string to be exactly 17 ASCII digits, so a body that is
        // longer, shorter or contains letters is rejected.
        String regex = "[0-9]{17}";
        if (Pattern.compile(regex).matcher(str).matches()) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217142L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1689662217142L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * @param day
     * @return boolean  true 有效 false 无效
     */
    public static boolean isValidBirthdayFormat(String day) {
        // Expects an 8-character yyyyMMdd string; validate builds one from the body's year, month
        // and day parts joined by decoded pieces.
        long startTime = System.currentTimeMillis();
        // The alternatives cover, in order: 31-day months with days 01–31, 30-day months with days
        // 01–30, February 01–28, and February 29 in leap years. The leap rule accepts years whose
        // last two digits are a nonzero multiple of 4, and "00" years only when the century is
        // divisible by 4. Thus 20000229 and 20240229 match, while 19000229 does not.
        String regex = "(\\d{4}(0[13578]|1[02])(0[1-9]|[12][0-9]|3[01]))|(\\d{4}(0[469]|11)(0[1-9]|[12][0-9]|30))|(\\d{4}02(0[1-9]|1[0-9]|2[0-8]))|((\\d{2}(0[48]|[2468][048]|[13579][26])|([02468][048]|[13579][26])00)0229)";
        if (Pattern.compile(regex).matcher(day).matches()) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1689662217142L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1689662217142L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

}
