/*
 * Singleton Encoder whose class initialization registers a three-level nested TestLeaf binding
 * with UrlBuilder; encode always throws UrlBuilder.failure(ctx).
 */
package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthThreeAlt implements Encoder {
   public static final TypeEncoderDepthThreeAlt INSTANCE = new TypeEncoderDepthThreeAlt();

   static {
      // The innermost bind holds Depth(1), wrapped by nest levels 2 and 3.
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class,
            UrlBuilder.nest(UrlBuilder.bind(TestLeaf.class, new Depth(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      throw UrlBuilder.failure(ctx);
   }
}
