package com.brivofen.bz.loreley.record;

/**
 * 这是一个简单的LAME编码类库
 */
public class SimpleLame
{
  /**
   * 初始化PCM->MP3编码器
   * 
   * @param inSampleRate
   *          :输入信号的采样率
   * @param outSampleRate
   *          :期望的输出采样率 [无符号]
   * @param bitrate
   *          比特率
   */
  public static void initEncoder(int inSampleRate, int channelCount, int outSampleRate, int bitrate)
  {
    // The last argument to init is fixed at 7 here, so callers of initEncoder cannot choose it.
    // The rates, channel count and bitrate pass through unchanged.
    int quality = 7;
    init(inSampleRate, channelCount, outSampleRate, bitrate, quality);
  }

  /**
   * 初始化PCM->MP3编码器
   */
  public static native void init(int inSampleRate, int channelCount, int outSampleRate,
      int bitrate, int quality);

  /**
   * 编码pcm数据为mp3
   * 
   * @param buffer_l
   *          左声道
   * @param buffer_r
   *          右声道
   * @param samples
   *          采样个数
   * @param mp3buf
   *          编码后的输出 buffer
   */
  public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

  /**
   * 结束编码(把编码剩余的字节写到文件)
   * 
   * @param mp3buf
   *          填充mp3文件剩余的字节
   */
  public static native int flush(byte[] mp3buf);
}
