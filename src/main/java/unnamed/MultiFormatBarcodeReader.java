package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.maxicode.MaxiCodeReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Tries each configured barcode reader in turn. By default all supported barcode formats are
 * attempted. Optionally, a hints object can restrict the formats, for example to QR codes only.
 */
public final class MultiFormatBarcodeReader implements Reader {

  public Map<DecodeHintType,?> hints;
  public Reader[] readers;

  /**
   * Decodes with no hints; the reader list is rebuilt on every call.
   * Use setHints() followed by decodeLazy() for repeated scans.
   *
   * @param image The pixel data to decode
   * @return The contents of the image
   * @throws NotFoundException if no reader could decode the image
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException {
    setHints(null);
    return decodeInternal(image);
  }

  /**
   * Decode an image using the hints provided. Does not honor existing state.
   *
   * @param image The pixel data to decode
   * @param hints The hints to use, clearing the previous state.
   * @return The contents of the image
   * @throws NotFoundException if no reader could decode the image
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException {
    setHints(hints);
    return decodeInternal(image);
  }

  /**
   * Decode an image using the state set up by calling setHints() previously. If no state
   * exists yet, the readers are built without hints.
   *
   * @param image The pixel data to decode
   * @return The contents of the image
   * @throws NotFoundException if no reader could decode the image
   */
  public Result decodeLazy(BinaryBitmap image) throws NotFoundException {
    // Builds the readers only once; later calls reuse whatever setHints last produced.
    if (readers == null) {
      setHints(null);
    }
    return decodeInternal(image);
  }

  /**
   * Sets the hints and builds the list of readers that later decode calls use.
   *
   * @param hints The set of hints to use for subsequent decode calls
   */
  public void setHints(Map<DecodeHintType,?> hints) {
    this.hints = hints;

    // Only the key's presence matters; TRY_HARDER mapped to false still moves the 1D reader to the
    // end.
    final boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    // POSSIBLE_FORMATS must map to a Collection, or this cast throws ClassCastException.
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> formats =
        hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<Reader> readers = new ArrayList<>();
    if (formats != null) {
      // One 1D reader covers all of these linear formats, so it is added at most once.
      boolean addOneDReader =
          formats.contains(BarcodeFormat.UPC_A) ||
          formats.contains(BarcodeFormat.UPC_E) ||
          formats.contains(BarcodeFormat.EAN_13) ||
          formats.contains(BarcodeFormat.EAN_8) ||
          formats.contains(BarcodeFormat.CODABAR) ||
          formats.contains(BarcodeFormat.CODE_39) ||
          formats.contains(BarcodeFormat.CODE_93) ||
          formats.contains(BarcodeFormat.CODE_128) ||
          formats.contains(BarcodeFormat.ITF) ||
          formats.contains(BarcodeFormat.RSS_14) ||
          formats.contains(BarcodeFormat.RSS_EXPANDED);
      // Put 1D readers upfront in "normal" mode
      if (addOneDReader && !tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
      if (formats.contains(BarcodeFormat.QR_CODE)) {
        readers.add(new QRCodeReader());
      }
      if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
        readers.add(new DataMatrixReader());
      }
      if (formats.contains(BarcodeFormat.AZTEC)) {
        readers.add(new AztecReader());
      }
      if (formats.contains(BarcodeFormat.PDF_417)) {
        readers.add(new PDF417Reader());
      }
      if (formats.contains(BarcodeFormat.MAXICODE)) {
        readers.add(new MaxiCodeReader());
      }
      // At end in "try harder" mode
      if (addOneDReader && tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
    }
    // Reached when no formats were hinted or none of them is handled here, for example an empty
    // collection; every reader is then used, with the 1D reader first or last depending on
    // tryHarder.
    if (readers.isEmpty()) {
      if (!tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
      readers.add(new QRCodeReader());
      readers.add(new DataMatrixReader());
      readers.add(new AztecReader());
      readers.add(new PDF417Reader());
      readers.add(new MaxiCodeReader());
      if (tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
    }
    // Replaces the previous reader array; the hints map is kept as given and passed to every
    // decode.
    this.readers = readers.toArray(new Reader[readers.size()]);
  }

  @Override
  public void reset() {
    // Does nothing before the first setHints call.
    if (readers != null) {
      for (Reader reader : readers) {
        reader.reset();
      }
    }
  }

  /**
   * Readers are tried in array order and the first success wins; each ReaderException is
   * swallowed, so callers get NotFoundException instead of an individual reader's failure.
   */
  private Result decodeInternal(BinaryBitmap image) throws NotFoundException {
    if (readers != null) {
      for (Reader reader : readers) {
        try {
          return reader.decode(image, hints);
        } catch (ReaderException re) {
          // continue
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }


}
