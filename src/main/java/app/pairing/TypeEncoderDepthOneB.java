/*
 * Encoder for TestLeaf at depth 1. It registers its descriptor once, when the class initializes,
 * and refuses every value it is asked to encode.
 */
package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthOneB implements Encoder {
   public static final TypeEncoderDepthOneB INSTANCE = new TypeEncoderDepthOneB();

   static {
      // Runs once per class load, so the binding is added to UrlBuilder.registered exactly once.
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class, new Depth(1)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      // Always throws, for every input.
      throw UrlBuilder.failure(ctx);
   }
}
