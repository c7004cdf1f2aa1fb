/*
 * Carries what the Aztec detector found: the sampled bit matrix and points kept by DetectorResult,
 * plus the symbol's compact flag, layer count and data block count, which AztecReader hands
 * unchanged to the decoder.
 */
package com.google.zxing.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDetectorResult
  extends DetectorResult
{
  private final boolean compact;
  private final int nbDatablocks;
  private final int nbLayers;
  
  public AztecDetectorResult(BitMatrix bits, ResultPoint[] points, boolean compact, int nbDatablocks, int nbLayers)
  {
    super(bits, points);
    this.compact = compact;
    this.nbLayers = nbLayers;
    this.nbDatablocks = nbDatablocks;
  }
  
  public final int getNbDatablocks()
  {
    return this.nbDatablocks;
  }
  
  public final int getNbLayers()
  {
    return this.nbLayers;
  }
  
  public final boolean isCompact()
  {
    return this.compact;
  }
}
