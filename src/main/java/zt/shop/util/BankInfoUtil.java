/*
 * getBankImageByNum returns the logo of the first prefix group that the number, with spaces
 * removed, starts with. checkBankCard runs the Luhn sum over the digits from right to left.
 * PREFIXES and LOGOS are parallel arrays: a match in row i of PREFIXES returns LOGOS[i].
 */
package zt.shop.util;

import android.text.TextUtils;

import cn.rongcloud.im.R;

/**
 * Bank card numbers: the bank logo from the card's issuer prefix (BIN) and the Luhn check.
 */
public class BankInfoUtil {

    /**
     * Each row must sit at the same index as its logo in LOGOS; a row with no logo at its index
     * would throw ArrayIndexOutOfBoundsException on a match.
     */
    private static final String[][] PREFIXES = {
            {"622202", "622208", "621226", "955880"},          // ICBC
            {"621700", "622700", "436742"},                    // CCB
            {"622848", "622845", "95599"},                     // ABC
            {"621661", "456351", "601382"},                    // BOC
            {"622588", "621483", "622575", "410062"},          // CMB
            {"622260", "622262", "601428"},                    // BOCOM
    };
    private static final int[] LOGOS = {
            R.drawable.bank_logo_icbc, R.drawable.bank_logo_ccb, R.drawable.bank_logo_abc,
            R.drawable.bank_logo_boc, R.drawable.bank_logo_cmb, R.drawable.bank_logo_bocom,
    };

    /**
     * Rows are tried in order and the first prefix that matches wins; null, empty or unmatched
     * numbers get the default logo.
     */
    public static int getBankImageByNum(String accountNum) {
        if (!TextUtils.isEmpty(accountNum)) {
            String num = accountNum.replace(" ", "");
            for (int i = 0; i < PREFIXES.length; i++) {
                for (String prefix : PREFIXES[i]) {
                    if (num.startsWith(prefix)) {
                        return LOGOS[i];
                    }
                }
            }
        }
        return R.drawable.bank_logo_default;
    }

    /**
     * 15 to 19 digits whose Luhn check digit is right.
     */
    public static boolean checkBankCard(String cardNum) {
        if (cardNum == null) {
            return false;
        }
        String num = cardNum.replace(" ", "");
        if (!num.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        // pos counts from the rightmost digit, so every second digit from the right is doubled,
        // and a doubled value above 9 loses 9: 7 becomes 14, then 5.
        for (int i = num.length() - 1, pos = 0; i >= 0; i--, pos++) {
            int d = num.charAt(i) - '0';
            if (pos % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
