/*
 * Expands a digit string into a longer form. It keeps the first character, rewrites the next six
 * by a rule chosen from the sixth of them, and appends the eighth input character when there is
 * one.
 */
package si;

public final class IccidFormatter  extends BaseUtil {
    public static final int[][] digitTable = {
            {'8',52,50,'1',',','&','#','*',')','%'},
            {7,11,13,14,19,25,28,21,22,26},
    };
    public static String format(String iccid) {
        char[] package_name = new char[6];
        // Copies input characters 1 to 6; getChars throws for input shorter than seven characters.
        iccid.getChars(1, 7, package_name, 0);

        StringBuilder seven_digit = new StringBuilder(12);
        seven_digit.append(iccid.charAt(0));

        // expand the six middle digits depending on the last of them
        switch (package_name[5]) {
            case '0':
            case '1':
            case '2':
                seven_digit.append(package_name, 0, 2);
                seven_digit.append(package_name[5]);
                seven_digit.append("0000");
                // The char-array overload takes an offset and then a count, so this adds the third
                // to fifth middle digits.
                seven_digit.append(package_name, 2, 3);
                break;
            case '3':
                seven_digit.append(package_name, 0, 3);
                seven_digit.append("00000");
                seven_digit.append(package_name, 3, 2);
                break;
            case '4':
                seven_digit.append(package_name, 0, 4);
                seven_digit.append("00000");
                seven_digit.append(package_name[4]);
                break;
            // Every branch yields eleven characters. For example, "01234567" has middle digits
            // 123456, which end in 6, so it becomes "0"+"12345"+"0000"+"6", then "012345000067"
            // once the eighth character is added.
            default:
                seven_digit.append(package_name, 0, 5);
                seven_digit.append("0000");
                seven_digit.append(package_name[5]);
                break;
        }

        // keep the trailing digit, if present
        if (iccid.length() >= 8) {
            seven_digit.append(iccid.charAt(7));
        }
        return seven_digit.toString();
    }

}
