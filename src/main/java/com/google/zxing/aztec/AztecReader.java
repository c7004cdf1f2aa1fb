/*
 * Reads an Aztec symbol from a binary image in two stages: the detector locates it in the black
 * matrix and samples it into an AztecDetectorResult, then the decoder turns that into text and raw
 * bytes. Between the stages any point callback in the hints is told of the located points, and the
 * final Result carries those points plus byte segment and error-correction metadata when the
 * decoder supplies them.
 */
package com.google.zxing.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader
  implements Reader
{
  /**
   * Decodes with no hints, so no point callback is told of the points.
   */
  @Override
  public final Result decode(BinaryBitmap image)
    throws NotFoundException, FormatException
  {
    return decode(image, null);
  }

  @Override
  public final Result decode(BinaryBitmap image, Map hints)
    throws NotFoundException, FormatException
  {
    AztecDetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
    ResultPoint[] points = detectorResult.getPoints();
    // Callers may pass null hints; the callback is looked up only when a map is given, and each
    // point is reported before decoding, so it is reported even if decoding then throws.
    if (hints != null)
    {
      ResultPointCallback callback = (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (callback != null)
      {
        for (ResultPoint point : points)
          callback.foundPossibleResultPoint(point);
      }
    }
    DecoderResult decoderResult = new Decoder().decode(detectorResult);
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.AZTEC);
    List byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null)
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null)
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    return result;
  }
  
  @Override
  public final void reset()
  {
  }
}
