// Stand-in for emoji2's FontRequestEmojiCompatConfig (obfuscated o_2): holds the metadata loader.
package androidx.emoji2.text;

public class o_2 {
    public n_2 a;
}
