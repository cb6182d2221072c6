/*
 * Singleton Encoder whose class initialization registers a six-level nested TestLeaf binding with
 * UrlBuilder; encode always throws UrlBuilder.failure(ctx).
 */
package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthSix implements Encoder {
   public static final TypeEncoderDepthSix INSTANCE = new TypeEncoderDepthSix();

   static {
      // The innermost bind uses Depth(1), and five outer binds wrap it through nest, numbered 2 up
      // to 6.
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class, new Depth(1)), 2)), 3)), 4)), 5)), 6)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      throw UrlBuilder.failure(ctx);
   }
}
