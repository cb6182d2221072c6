// Stand-in for CameraX's FutureChain: the future a transform gives; it is the provider future (CameraProviderFuture).
package futures;

import concurrent.SafeFuture;

public class ChainedFuture extends SafeFuture implements CameraProviderFuture {
}
