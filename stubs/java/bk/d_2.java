// Stand-in for the Umeng share SDK's platform enum (obfuscated name as the app calls it).
package bk;

public enum d_2 {
    WEIXIN,
    WEIXIN_CIRCLE
}
