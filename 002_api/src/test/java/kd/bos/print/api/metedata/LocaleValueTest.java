/*
 * Checks how LocaleValue picks a value for the print language in PrintContext, how it falls back
 * when that language has none, how trimming drops entries equal to the default, and how entries
 * shift when one is removed.
 */
package kd.bos.print.api.metedata;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.print.api.PrintContext;

class LocaleValueTest {

    @AfterEach
    void resetLang() {
        // PrintContext is per thread, so the language is cleared after each test to keep it from
        // reaching the next test on the same thread.
        PrintContext.get().setLang(null);
    }

    @Test
    void localeValueFollowsThePrintLanguage() {
        // The constructor argument becomes the default-language value, so the put below makes two
        // entries.
        LocaleValue<String> value = new LocaleValue<>("默认");
        value.put("en_US", "default");
        PrintContext.get().setLang("en_US");
        assertEquals("default", value.getLocaleValue());
        assertEquals("默认", value.getDefaultValue());
        assertEquals(2, value.size());
    }

    @Test
    void localeValueFallsBackToTheDefaultThenTheFirstValue() {
        LocaleValue<String> value = new LocaleValue<>();
        value.put("en_US", "first");
        value.put("zh_TW", "second");
        // ja_JP has no entry and no default is set yet, so the first entry put, en_US, is
        // returned.
        PrintContext.get().setLang("ja_JP");
        assertEquals("first", value.getLocaleValue());
        // Once a default exists it wins over the first entry for a missing language.
        value.put(LocaleValue.DEFAULT_LANG, "默认");
        assertEquals("默认", value.getLocaleValue());
        // An empty language also falls back to the default.
        PrintContext.get().setLang("");
        assertEquals("默认", value.getLocaleValue());
    }

    @Test
    void putTrimSampleKeepsOnlyValuesUnlikeTheDefault() {
        LocaleValue<String> value = new LocaleValue<>();
        // With no default yet, the value goes in as the default instead of under en_US.
        value.putTrimSample("en_US", "a");
        assertEquals("a", value.get(LocaleValue.DEFAULT_LANG));
        assertFalse(value.containsKey("en_US"));
        value.putTrimSample("en_US", "b");
        assertEquals("b", value.get("en_US"));
        // Putting a value equal to the default removes the language's own entry rather than
        // storing a copy.
        value.putTrimSample("en_US", "a");
        assertFalse(value.containsKey("en_US"));
        value.putTrimSample(LocaleValue.DEFAULT_LANG, "a");
        assertEquals("a", value.get(LocaleValue.DEFAULT_LANG));
    }

    @Test
    void trimSampleDropsCopiesOfTheDefault() {
        LocaleValue<String> single = new LocaleValue<>();
        single.put("en_US", "x");
        // A lone entry is moved under the default language.
        single.trimSample();
        assertEquals("x", single.get(LocaleValue.DEFAULT_LANG));
        assertFalse(single.containsKey("en_US"));

        LocaleValue<String> value = new LocaleValue<>("x");
        value.put("en_US", "x");
        value.put("zh_TW", "y");
        // en_US repeats the default x and is dropped, while zh_TW differs and stays, leaving two
        // entries.
        value.trimSample();
        assertEquals(2, value.size());
        assertFalse(value.containsKey("en_US"));
        assertEquals("y", value.get("zh_TW"));
    }

    @Test
    void removalShiftsAndGrowthPassesThreeLanguages() {
        LocaleValue<String> value = new LocaleValue<>();
        value.put("a", "1");
        value.put("b", "2");
        value.put("c", "3");
        value.put("d", "4");
        assertEquals(4, value.size());
        assertEquals("4", value.get("d"));
        // Removing the first key returns its value; the later keys keep their values and b becomes
        // the first present value.
        assertEquals("1", value.remove("a"));
        assertEquals(3, value.size());
        assertEquals("2", value.getValueIfPresent());
        assertNull(value.get("a"));
        assertEquals("3", value.get("c"));
        assertEquals("4", value.get("d"));
    }
}
