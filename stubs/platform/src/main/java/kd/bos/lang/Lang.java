/* Stand-in for the platform: the languages a request can carry. */
package kd.bos.lang;

public enum Lang {
    zh_CN, zh_TW, en_US;

    public static Lang from(String code) {
        return valueOf(code);
    }
}
