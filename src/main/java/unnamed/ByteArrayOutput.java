package unnamed;

public final class ByteArrayOutput {
	public final byte[] buffer;
	public final CodedOutput output;

	public ByteArrayOutput(int size) {
		buffer = new byte[size];
		output = CodedOutput.newInstance(buffer);
	}

	public final CodedOutput getOutput() {
		return output;
	}

	/**
	 * Checks the output first, then wraps the whole constructor-sized buffer.
	 */
	public final ByteOutput toByteString() {
		output.checkNoSpaceLeft();
		return new LiteralByteOutput(buffer);
	}
}
