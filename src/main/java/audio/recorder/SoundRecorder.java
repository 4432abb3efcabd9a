/*
 * Records 16-bit mono microphone audio at 44100 Hz on its own thread and writes it out as WAV
 * files. The constructor builds the AudioRecord and starts the thread, which idles until
 * setOutputFile hands it a stream. run then writes a 44-byte header with writeWavHeader, streams
 * scaled samples, and on finishing patches the header sizes with fixWavHeader. The volatile fields
 * are the state shared between threads: replacing outputStream, setting failed or setting stopped
 * ends the current file. close sets stopped and waits for the thread to end.
 */
package audio.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.web.util.YodaUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundRecorder extends Thread implements Closeable {
    /**
     * Ends the run loop and the thread once set; close sets it, and run sets it when a file
     * reaches the WAV size limit.
     */
    public volatile boolean stopped;
    /**
     * Set on a write or open error to end the current file; only a successful setOutputFile clears
     * it.
     */
    public volatile boolean failed;
    /**
     * Handoff from setOutputFile to the recording thread; run compares it with its own snapshot
     * after every read, so assigning a new stream finishes the old file.
     */
    public volatile FileOutputStream outputStream;
    public volatile File outputFile;
    public float volume;
    public AudioRecord recorder;

    public SoundRecorder() {
        super("sound-recorder");
        outputStream = null;
        volume = 1;
        try{
            // If this throws, recorder stays null and the thread is never started.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 4 * AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        }
        catch (Exception e)
        { e.printStackTrace(); }
        if (recorder != null) { start();/*启动这个录音线程*/ }
    }

    /**
     * Writes a 44-byte WAV header with zero placeholders for the size fields at offsets 4 and 40,
     * which fixWavHeader fills in later. Only mono or stereo masks and 8-bit, 16-bit or float PCM
     * encodings are accepted; any other value throws IllegalArgumentException before anything is
     * written.
     */
    public static void writeWavHeader(OutputStream outputStream, int channelMask, int sampleRate, int audioFormat) throws IOException {
        int channelCount;
        if (channelMask == AudioFormat.CHANNEL_IN_MONO)
        { channelCount = 1; }
        else if (channelMask == AudioFormat.CHANNEL_IN_STEREO)
        { channelCount = 2; }
        else
        { throw new IllegalArgumentException("Unacceptable channel mask"); }
        int bits;
        if (audioFormat == AudioFormat.ENCODING_PCM_16BIT)
        { bits = 16; }
        else if (audioFormat == AudioFormat.ENCODING_PCM_FLOAT)
        { bits = 32; }
        else if (audioFormat == AudioFormat.ENCODING_PCM_8BIT)
        { bits = 8; }
        else
        { throw new IllegalArgumentException("Unacceptable encoding"); }
        // Packs 14 little-endian bytes for offsets 22 to 35: channel count, sample rate, byte
        // rate, block align and bits per sample. For mono 16-bit at 44100 Hz, byte rate is
        // 1*44100*2 = 88200 and block align is 2.
        byte[] args = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).putShort((short)channelCount).putInt(sampleRate).putInt(channelCount * sampleRate * (bits / 8)).putShort((short)(channelCount * (bits / 8))).putShort((short) bits).array();
        outputStream.write(new byte[]{ 'R', 'I', 'F', 'F' /*0,1,2,3个字节*/, 0, 0, 0, 0/*4,5,6,7*/, 'W', 'A', 'V', 'E'/*8,9,10,11字节*/, 'f', 'm', 't', ' '/*12,13,14,15*/, 16, 0, 0, 0/*16,17,18,19*/, 1/*pcm*/, 0/*20,21*/, args[0]/*22*/, args[1]/*23*/, args[2]/*24*/, args[3]/*25*/, args[4]/*26*/, args[5]/*27*/, args[6]/*28*/, args[7]/*29*/, args[8]/*30*/, args[9]/*31*/, args[10]/*32*/, args[11]/*33*/, args[12]/*34*/, args[13]/*35*/, 'd', 'a', 't', 'a'/*36,37,38,39字节*/, 0, 0, 0, 0/*40,41,42,43字节*/});
    }

    /**
     * Writes the RIFF size (length minus 8) at offset 4 and the data size (length minus 44) at
     * offset 40, so run calls it only after closing the stream. For an 88244-byte file these sizes
     * are 88236 and 88200. Errors from closing are ignored, while open, seek and write errors
     * propagate.
     */
    public static void fixWavHeader(File file) throws IOException {
        byte[] args = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt((int)(file.length() - 8)).putInt((int)(file.length() - 44)).array();
        RandomAccessFile raf = null;
        try{
            raf = new RandomAccessFile(file, "rw");
            raf.seek(4);
            raf.write(args, 0, 4);/*写入4字节*/
            raf.seek(40);
            raf.write(args, 4, 4);/*写入4字节*/
        }
        finally {
            try{ if (raf != null) { raf.close(); } }
            catch (IOException e) { }
        }
    }

    @Override
    public void close() throws IOException {
        // The interrupt cuts the idle sleep short; while recording, the flag is only seen between
        // reads.
        if(!stopped) { stopped = true; interrupt(); }
        try{ join(2000); }
        catch (InterruptedException e) { }
        // If the thread is still alive after join's 2000 ms, close reports an IOException instead
        // of waiting longer.
        if(isAlive()) { throw new IOException("Sound recorder is not closed properly"); }
    }

    @Override
    public void finalize() throws Throwable {
        try{ close(); }
        finally { super.finalize(); }
    }

    @Override
    public void run() {
        if (!stopped && recorder != null) {
            try{
                byte[] buf = new byte[AudioRecord.getMinBufferSize(recorder.getSampleRate(), recorder.getChannelConfiguration(), recorder.getAudioFormat()) * 4];
                for (;;) {
                    long bytesRead;
                    if (stopped) { break; }
                    // These snapshots keep a concurrent setOutputFile from switching streams
                    // mid-file; the inner loop detects a replacement by comparing against out.
                    FileOutputStream out = outputStream;
                    File file = outputFile;
                    if (out != null) {
                        writeWavHeader(out, recorder.getChannelConfiguration(), recorder.getSampleRate(), recorder.getAudioFormat());
                        recorder.startRecording();
                        long totalRead = 0L;
                        while (true) {
                            if (!stopped && !failed && outputStream == out) {
                                bytesRead = (long) recorder.read(buf, 0, buf.length);
                                // Negative values are error codes such as ERROR_INVALID_OPERATION;
                                // any one ends this file.
                                if (bytesRead >= 0) {
                                    if (volume != 1) {
                                        // Each 16-bit little-endian sample is turned into sign and
                                        // magnitude, scaled, clamped to 32767 and turned back.
                                        // With volume 2, bytes 0x00,0xC0 give 49152, a negative
                                        // value of magnitude 16384. Scaling gives 32768, which
                                        // clamps to 32767 and is stored as 65536-32767 = 32769,
                                        // bytes 0x01,0x80.
                                        for(int i = 0; i < buf.length; i += 2) {
                                            boolean sign = true;
                                            int sample = (buf[i] & 255) + ((buf[i + 1] & 255) << 8);
                                            if(sample > 32767) { sample = 65535 - sample + 1; sign = false; }
                                            sample = (int)((float)sample * volume);
                                            if(sample > 32767) { sample = 32767; }
                                            sample = sign ? sample : 65535 - sample + 1;
                                            buf[i + 1] = (byte)(sample >> 8 & 255);
                                            buf[i] = (byte)(sample & 255);
                                        }
                                    }
                                    try {
                                    // 4294967295 - 36 is the largest data size whose RIFF size
                                    // (data plus 36) still fits in 32 bits. A read that would
                                    // cross it is written byte by byte up to the limit, and then
                                    // stopped is set.
                                    if ((totalRead + bytesRead) > 4294967295L - 36)
                                    {
                                        for(int i = 0; i < bytesRead && totalRead < 4294967295L - 36; ++i)
                                        {
                                            out.write(buf[i]);
                                            ++totalRead;
                                        }
                                        stopped = true;
                                    } else {
                                        out.write(buf, 0, (int) bytesRead);
                                        totalRead += bytesRead;
                                    }
                                    } catch (IOException e) { e.printStackTrace(); failed = true; }
                                    // A write error only sets failed; the loop condition then ends
                                    // the file on the next pass.
                                    continue;
                                }
                            }
                            break;
                        }
                        // When these succeed, outputStream is nulled unless a new file replaced it,
                        // and the thread idles or starts the new file; errors here are swallowed.
                        try{
                            recorder.stop();
                            out.close();
                            fixWavHeader(file);
                            if (outputStream == out) { outputStream = null; }
                        }
                        catch (Exception e) { }
                    }
                    else
                    {
                        // The interrupt sent by setOutputFile wakes this sleep early, so a new
                        // file starts without waiting.
                        try { Thread.sleep(100); }    // 休息100毫秒
                        catch (InterruptedException e) { }
                    }
                }
            }
            catch (Throwable t) { }
            // Reached both when the loop breaks on stopped and when any throwable escapes.
            YodaUtils.releaseRecorder(recorder);
        }
    }

    /**
     * Deletes an existing file first. If opening fails, outputStream keeps its old value and
     * failed is set, which ends any file in progress.
     */
    public void setOutputFile(File file) {
        if (file.exists()) { file.delete(); }
        try{
            outputFile   = file;
            outputStream = new FileOutputStream(file);
            failed = false;
        }
        catch (FileNotFoundException e) { e.printStackTrace(); failed = true; }
        interrupt();
    }

    /**
     * Converts decibels to a linear factor 10^(db/20): 20 gives 10, -20 gives 0.1, and 0 gives
     * exactly 1, which skips scaling.
     */
    public void setGainDb(int db)
    { volume = (float) Math.pow(10.0D, db / 20.0D); }
}
