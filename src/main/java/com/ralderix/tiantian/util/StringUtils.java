/*
 * Static string helpers: format checks for digits, ID numbers and mobile numbers, money formatting
 * with thousands grouping, the four-character swap that SignatureUtil applies to signatures,
 * Base64 image decoding, and a TextWatcher that groups a card number in blocks of four while
 * typing. The helpers share no state. Each watcher made by addCardNumberSpacing keeps its own
 * fields across the three callbacks of one edit.
 */
package com.ralderix.tiantian.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    public static boolean isNumeric(String str) {
        if (str != null) {
            if (str.trim().length() == 0) {
                return false;
            }
            // matches() must cover the whole string, so only ASCII digits pass: " 12", "-1" and
            // "1.5" all return false.
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }
        return false;
    }

    public static boolean isIdCard(String idNumber) {
        // Accepts exactly 15 digits, 18 digits, or 17 digits followed by x or X. No checksum is
        // computed.
        return Pattern.compile("\\d{15}|\\d{18}|\\d{17}x|\\d{17}X")
                .matcher(idNumber).matches();
    }

    public static String left(String left, String content) {
        // Wraps the content in parentheses after the prefix: left("Fee", "5") gives "Fee(5)".
        return left + "(" + content+")";
    }

    public static String left(String front, String left, String content) {
        return front + left + "(" + content+")";
    }

    /**
     * 判断一个字符串是否为null、空值或只含空格、制表符和换行符
     *
     * @param str 指定的字符串
     * @return true or false
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char c = str.charAt(i);
            // Other whitespace, such as a form feed or a non-breaking space, counts as content and
            // makes the string non-blank.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }


    public static String formatMoney(String amount) {
        if(TextUtils.isEmpty(amount)){
            return "";
        }
        // A DecimalFormat built from a pattern uses the default locale's symbols, so the grouping
        // separator follows the device locale.
        DecimalFormat moneyFormat = new DecimalFormat("###,###");

        if (amount.contains(".")) {
            // "100." keeps an empty fraction and ".5" reads its integer part as 0.
            String[] strings = amount.split("\\.", -1);
            return moneyFormat.format(Double.parseDouble(strings[0].isEmpty() ? "0" : strings[0])) + "." + strings[1];
        } else {
            // Without a point the fraction is padded: "1234567" gives "1,234,567.00". With a point
            // the given fraction is kept, so "1234.5" gives "1,234.5".
            return moneyFormat.format(Double.parseDouble(amount)) + ".00";
        }
    }

    public static void setAmountText(String amount, TextView amountTv, TextView pointTv) {
        if (!TextUtils.isEmpty(amount)) {
            // toPlainString expands exponent notation first, so "1E+3" is shown as 1,000 and .00.
            // Text that is not a number makes BigDecimal throw NumberFormatException.
            amount=toPlainString(amount);
            if (!amount.contains(".")) {
                amountTv.setText(formatThousands(amount));
                pointTv.setText(".00");
            } else {
                // Example: "12345.6" puts "12,345" in amountTv and ".6" in pointTv. Empty or null
                // input leaves both views unchanged.
                String[] strings = amount.split("\\.");
                amountTv.setText(formatThousands(strings[0]));
                pointTv.setText("." + strings[1]);
            }
        }
    }

    private static String toPlainString(String num) {
        return new BigDecimal(num).toPlainString();
    }

    private static String formatThousands(String s) {
        DecimalFormat moneyFormat = new DecimalFormat("###,###");
        return moneyFormat.format(Double.parseDouble(s));
    }
    public static boolean isMobileNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            // Requires exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more
            // digits.
            return phoneNumber.matches("[1][3-9]\\d{9}");
        }
    }
    // 交换字符串的前4位和后4位
    public static String swapFirstAndLastFour(String text) {
        String regex = "(^\\w{4})(\\w+)(\\w{4}$)";
        if (text == null || text.length() < 8)
            return "";
        // The middle group needs at least one word character, so a swap needs 9 or more
        // characters: "abcd1234wxyz" becomes "wxyz1234abcd". An 8-character string, or one
        // containing a non-word character, is returned unchanged.
        return text.replaceAll(regex, "$3$2$1");
    }
    /**
     * base64字符串转Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64Data){
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory
        // returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    /**
     * EditText添加银行卡编辑格式
     */
    public static void addCardNumberSpacing(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private char[] array;
            int before = 0;
            int count = 0;
            boolean needsSpacing = false;
            int selectionEnd = 0;
            private StringBuffer buffer = new StringBuffer();
            int lastSpaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the old length and its space count before each edit. The buffer is
                // cleared here and refilled with the new text in onTextChanged.
                before = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }

                final int editContentsCount = s.length();
                lastSpaceCount = 0;
                for (int i = 0; i < editContentsCount; i++) {
                    char c = s.charAt(i);
                    if (c == ' ') {
                        lastSpaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.count = s.length();
                buffer.append(s.toString());

                // Reformats only when the length changed and is over 3. The !needsSpacing term
                // matters because setText in afterTextChanged re-enters this watcher while the
                // flag is still true. The nested pass sets the flag to false and does nothing,
                // which stops endless recursion.
                needsSpacing = this.count != this.before && this.count > 3 && !needsSpacing;


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (needsSpacing) {
                    selectionEnd = editText.getSelectionEnd();
                    /*刪除所有空格*/
                    int i = 0;
                    while (i < buffer.length()) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    int spaceCount = 0;

                    for (int j = 0; j < buffer.length(); j++) {
                        // Spaces go at indexes 4, 9, 14 and 19 of the growing buffer, giving
                        // blocks of four. The loop bound is re-read each pass, so "12345678"
                        // becomes "1234 5678" with no trailing space, and "123456789" becomes
                        // "1234 5678 9". From the fifth block on, the text stays unbroken.
                        if (j == 4 || j == 9 || j == 14 || j == 19) {
                            buffer.insert(j, ' ');
                            spaceCount++;
                        }
                    }

                    // The cursor moves right by the spaces gained. Typing a fifth digit into
                    // "1234" adds one space and moves the cursor from 5 to 6, after "1234 5". On
                    // deletion it is not moved back; the cursor is then clamped to the new length.
                    if (spaceCount > lastSpaceCount) {
                        selectionEnd += (spaceCount - lastSpaceCount);
                    }

                    array = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), array, 0);

                    String str = buffer.toString();
                    if (selectionEnd > str.length()) {
                        selectionEnd = str.length();
                    } else if (selectionEnd < 0) {
                        selectionEnd = 0;
                    }
                    // Replacing the whole text triggers the nested watcher pass before the cursor
                    // is restored.
                    editText.setText(str);
                    Editable etext = editText.getText();
                    Selection.setSelection(etext, selectionEnd);
                    needsSpacing = false;
                }

            }
        });
    }

    public static boolean containsText(String string, String text) {
        // An empty text always matches, since String.contains("") is true.
        return string.contains(text);
    }
}
