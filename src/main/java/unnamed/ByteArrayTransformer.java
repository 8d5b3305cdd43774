package unnamed;

/**
 * The contract does not say whether the result may share storage with the input.
 */
public interface ByteArrayTransformer {

  /**
   * @param bytes  Input byte array.
   * @param offset Start position in the array.
   * @param length Number of bytes to use.
   */
  byte[] sliceBytes(byte[] bytes, int offset, int length);
}
