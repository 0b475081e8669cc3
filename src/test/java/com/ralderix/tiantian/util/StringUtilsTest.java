package com.ralderix.tiantian.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralderix.tiantian.model.bean.SocialSecurityEntity;

import java.util.List;

import org.junit.Test;

/** The amounts, mobile numbers and JSON lists that the screens show and send. */
public class StringUtilsTest {

    @Test
    public void amountsWithADecimalPointAtEitherEndAreFormatted() {
        assertEquals("12,000.5", StringUtils.formatMoney("12000.5"));
        // A trailing point stays; a leading point gets a 0 before it.
        assertEquals("100.", StringUtils.formatMoney("100."));
        assertEquals("0.5", StringUtils.formatMoney(".5"));
    }

    @Test
    public void mobileNumbersOfEveryCarrierRangeAreValid() {
        assertTrue(StringUtils.isMobileNumber("14512345678"));
        assertTrue(StringUtils.isMobileNumber("16612345678"));
        assertTrue(StringUtils.isMobileNumber("19912345678"));
        // All four are 11 digits; the prefix alone decides, and 12 is not accepted.
        assertFalse(StringUtils.isMobileNumber("12912345678"));
    }

    @Test
    public void listParsedByClassHoldsThatClass() {
        // The element class is passed in, so each item is built as that class.
        List<SocialSecurityEntity> list = GsonTools.fromJsonList("[{\"label\":\"个人账号登录\",\"value\":\"account\"}]", SocialSecurityEntity.class);
        assertEquals("个人账号登录", list.get(0).getLabel());
    }
}
