package app.shared.common.util;

import android.text.TextUtils;

/**
 * Input checks of the login screen.
 */
public class Validator {

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9, e.g. 13800138000. */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so spaces or a country prefix fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
