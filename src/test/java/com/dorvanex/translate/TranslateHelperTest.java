/*
 * Checks that getLanguageID returns only the language of the default locale, e.g. "fr" for
 * Canadian French, and restores the JVM-wide default afterwards.
 */
package com.dorvanex.translate;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class TranslateHelperTest {
    @Test
    public void languageCodeHasNoRegion() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.CANADA_FRENCH);
        try {
            assertEquals("fr", TranslateHelper.getLanguageID());
        } finally {
            Locale.setDefault(before);
        }
    }
}
