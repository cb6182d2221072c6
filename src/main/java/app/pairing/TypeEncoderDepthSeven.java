/*
 * Singleton Encoder whose class initialization registers a seven-level nested TestLeaf binding
 * with UrlBuilder; encode always throws UrlBuilder.failure(ctx).
 */
package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthSeven implements Encoder {
   public static final TypeEncoderDepthSeven INSTANCE = new TypeEncoderDepthSeven();

   static {
      // The innermost bind uses Depth(1), and each of the six outer binds wraps the previous one
      // through nest, numbered 2 up to 7.
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class, new Depth(1)), 2)), 3)), 4)), 5)), 6)), 7)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      throw UrlBuilder.failure(ctx);
   }
}
