package app.pairing;

/**
 * The type the TypeEncoderDepth* descriptors bind at every level.
 */
public interface TestLeaf {
}
