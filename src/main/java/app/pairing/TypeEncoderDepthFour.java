/*
 * Singleton Encoder whose class initialization registers a four-level nested TestLeaf binding with
 * UrlBuilder; encode always throws UrlBuilder.failure(ctx).
 */
package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthFour implements Encoder {
   public static final TypeEncoderDepthFour INSTANCE = new TypeEncoderDepthFour();

   static {
      // Depth(1) is innermost, then nest levels 2, 3 and 4 wrap it outward.
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class, new Depth(1)), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      throw UrlBuilder.failure(ctx);
   }
}
