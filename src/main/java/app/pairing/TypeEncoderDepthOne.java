/*
 * Singleton Encoder whose class initialization registers TestLeaf bound directly to Depth(1) with
 * UrlBuilder; encode always throws UrlBuilder.failure(ctx), ignoring codec.
 */
package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthOne implements Encoder {
   public static final TypeEncoderDepthOne INSTANCE = new TypeEncoderDepthOne();

   static {
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class, new Depth(1)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      throw UrlBuilder.failure(ctx);
   }
}
