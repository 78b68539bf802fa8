/* Stand-in for the platform: a multi-language text, reduced here to the one text it is given. */
package kd.bos.dataentity.entity;

public class LocaleString {
    private final String value;

    public LocaleString() {
        this("");
    }

    public LocaleString(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value;
    }
}
