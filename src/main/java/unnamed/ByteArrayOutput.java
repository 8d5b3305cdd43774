/*
 * Serializes protobuf data through a CodedOutputStream into a byte array of caller-chosen fixed
 * size, then exposes the filled array as a ByteString.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnsafeByteOperations;

public final class ByteArrayOutput {
	public final byte[] buffer;
	public final CodedOutputStream output;

	public ByteArrayOutput(int size) {
		buffer = new byte[size];
		output = CodedOutputStream.newInstance(buffer);
	}

	public final CodedOutputStream getOutput() {
		return output;
	}

	public final ByteString toByteString() {
		// Throws unless exactly size bytes were written. unsafeWrap shares the array without
		// copying, so later writes to buffer would show through.
		output.checkNoSpaceLeft();
		return UnsafeByteOperations.unsafeWrap(buffer);
	}
}
