// Stand-in for emoji2's FontRequestEmojiCompatConfig: holds the metadata loader.
package androidx.emoji2.text;

public class FontRequestEmojiCompatConfig {
    public FontRequestMetadataLoader metadataLoader;
}
