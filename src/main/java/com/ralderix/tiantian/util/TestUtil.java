package com.ralderix.tiantian.util;

/**
 * MainActivity only declares a field of this type and never uses it, so the class has no members.
 */
public class TestUtil {
}
