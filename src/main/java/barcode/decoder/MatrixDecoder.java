/*
 * Error-corrects and reassembles the codeword bytes that MatrixByteReader reads from a BitMatrix,
 * using Reed-Solomon over the 64-element field the library names for MaxiCode. decode corrects the
 * 20-byte header first and takes the message id from its low four bits. It then corrects the rest
 * in two interleaved halves whose sizes depend on that id, and passes the header's data bytes plus
 * the corrected data bytes to ResultBuilder. deinterleaveAndCorrect changes rawBytes in place, so
 * the order of calls matters.
 */
package barcode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class MatrixDecoder {

  /**
   * One decoder, built once per instance, is reused for every correction call.
   */
  public final ReedSolomonDecoder rsDecoder;

  public MatrixDecoder() {
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  // section 0 corrects all codewords, 1 and 2 only every second one (even or odd positions)
  public void deinterleaveAndCorrect(byte[] rawBytes, int offset, int realNumBytes,
                                     int numECBytes, int section) throws ChecksumException {
    // Example: section 1 with 84 data and 40 EC bytes gives realTotal 124 and a 62-entry dataPack
    // holding every even-position byte from offset onward.
    int realTotal = realNumBytes + numECBytes;
    int numBlocks = section == 0 ? 1 : 2;
    int[] dataPack = new int[realTotal / numBlocks];

    for (int x = 0; x < realTotal; x++) {
      // For section 1 this picks positions 0, 2, 4 and so on, for section 2 positions 1, 3, 5 and
      // so on, and for section 0 every position. x / numBlocks packs the picked bytes side by
      // side.
      if (section == 0 || x % 2 == section - 1) {
        dataPack[x / numBlocks] = rawBytes[x + offset] & 0xFF;
      }
    }
    try {
      // Each half carries half the EC bytes: 40 becomes 20 per call. A failed correction surfaces
      // as ChecksumException rather than ReedSolomonException.
      rsDecoder.decode(dataPack, numECBytes / numBlocks);
    } catch (ReedSolomonException e) {
      throw ChecksumException.getChecksumInstance();
    }
    
    // Only the data positions are copied back. The EC bytes in rawBytes keep their uncorrected
    // values and are not used afterwards.
    for (int i = 0; i < realNumBytes; i++) {
      if (section == 0 || i % 2 == section - 1) {
          rawBytes[i + offset] = (byte) dataPack[i / numBlocks];
      }
    }
  }

  /**
   * Throws ChecksumException when any block cannot be corrected, and FormatException for a message
   * id other than 2 to 5.
   */
  public DecoderResult decode(BitMatrix image, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException {
      MatrixByteReader bitMatrixParser = new MatrixByteReader(image);

      byte[] rawBytes = bitMatrixParser.read();

      // The header is 10 data bytes followed by 10 EC bytes, corrected as one block at offset 0.
      int realBytesHeader = 5 * 2;
      deinterleaveAndCorrect(rawBytes, 0, realBytesHeader, realBytesHeader, 0);

      // Read only after the header correction, so a damaged id byte can be repaired before it
      // selects the layout below.
      int messageId = rawBytes[0] & 0xF;
      byte[] correctedBytes;

      if (messageId == 2 || messageId == 3 || messageId == 4) {
          // Both layouts fill the same 124 bytes after offset 20: 84 data plus 40 EC here, and 68
          // data plus 56 EC for id 5.
          int realNumBytes = 4 * 21;
          int numECBytes = 4 * 10;

          deinterleaveAndCorrect(rawBytes, 20, realNumBytes, numECBytes, 1);
          deinterleaveAndCorrect(rawBytes, 20, realNumBytes, numECBytes, 2);

          correctedBytes = new byte[realBytesHeader + realNumBytes];
      } else if (messageId == 5) {
          int realNumBytes = 4 * 17;
          int numECBytes = 4 * 14;

          deinterleaveAndCorrect(rawBytes, 20, realNumBytes, numECBytes, 1);
          deinterleaveAndCorrect(rawBytes, 20, realNumBytes, numECBytes, 2);

          correctedBytes = new byte[realBytesHeader + realNumBytes];
      } else {
          throw FormatException.getFormatInstance();
      }

      // The header EC bytes at positions 10 to 19 are skipped. Example for ids 2 to 4: 10 header
      // bytes followed by 84 data bytes, 94 in all.
      System.arraycopy(rawBytes, 0, correctedBytes, 0, realBytesHeader);
      System.arraycopy(rawBytes, 20, correctedBytes, realBytesHeader, correctedBytes.length - realBytesHeader);

      return ResultBuilder.build(correctedBytes, messageId);
  }
}
