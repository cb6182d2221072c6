/*
 * Singleton Encoder whose class initialization registers with UrlBuilder a TestLeaf binding nested
 * once, at level 2, around Depth(1); encode always throws UrlBuilder.failure(ctx).
 */
package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthTwoB implements Encoder {
   public static final TypeEncoderDepthTwoB INSTANCE = new TypeEncoderDepthTwoB();

   static {
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class, new Depth(1)), 2)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      throw UrlBuilder.failure(ctx);
   }
}
