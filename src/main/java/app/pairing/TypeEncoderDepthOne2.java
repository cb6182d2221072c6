package app.pairing;

import app.codec.Encoder;
import app.url.UrlBuilder;

public final class TypeEncoderDepthOne2 implements Encoder {
   public static final TypeEncoderDepthOne2 INSTANCE = new TypeEncoderDepthOne2();

   static {
      UrlBuilder.register(UrlBuilder.bind(TestLeaf.class, new Depth(1)));
   }

   @Override
   public final void encode(Object ctx, Object codec) {
      throw UrlBuilder.failure(ctx);
   }
}
