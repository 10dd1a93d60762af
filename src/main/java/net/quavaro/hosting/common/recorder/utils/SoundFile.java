/*
 * create checks that the file exists, tries the WAV reader when the name ends in .wav, and
 * otherwise, or when that reader refuses, runs the MediaCodec decoder. Both paths push PCM bytes
 * into a ShortBufferGains and end in finish, which copies its sample count and gains into the
 * fields. With the constructor private, a SoundFile exists only after one of these paths has run,
 * and nothing in the class sets its fields again.
 */
package net.quavaro.hosting.common.recorder.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * A decoded audio file reduced to what a waveform needs: the sample rate, the number of samples
 * per channel and one gain (peak level, 0 to 255) for every frame of SAMPLES_PER_FRAME samples.
 * <p>
 * PCM WAV files are read directly; any other format goes through MediaExtractor and MediaCodec
 * to 16-bit PCM. A file that holds no audio track, or whose audio cannot be decoded, raises
 * InvalidInputException.
 */
public class SoundFile {

    /**
     * At 44100 Hz one frame covers 1024 / 44100, about 23 ms, so a 10-second clip gives 431 gains.
     */
    public static final int SAMPLES_PER_FRAME = 1024;

    private int mSampleRate;
    private int mChannels;
    private int mNumSamples;
    /**
     * One entry per started frame, e.g. 2500 samples give 3 gains from frames of 1024, 1024 and
     * 452 samples.
     */
    private int[] mFrameGains;

    public interface ProgressListener {
        /**
         * Reports the fraction of the file read so far; returning false stops the decoding.
         */
        boolean reportProgress(double fractionComplete);
    }

    public static class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    private SoundFile() {
    }

    public static SoundFile create(String fileName, ProgressListener progressListener)
            throws IOException, InvalidInputException {
        File f = new File(fileName);
        if (!f.exists()) {
            throw new java.io.FileNotFoundException(fileName);
        }
        SoundFile soundFile = new SoundFile();
        // The .wav name is matched case-insensitively; when readWav returns false, e.g. for 8-bit
        // or compressed WAV data, the same object goes on to decode, which overwrites any channel
        // count or rate readWav had already set.
        if (fileName.toLowerCase().endsWith(".wav") && soundFile.readWav(f, progressListener)) {
            return soundFile;
        }
        soundFile.decode(f, progressListener);
        return soundFile;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannels() {
        return mChannels;
    }

    public int getNumSamples() {
        return mNumSamples;
    }

    public int getNumFrames() {
        return mFrameGains == null ? 0 : mFrameGains.length;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it change this object's gains.
     */
    public int[] getFrameGains() {
        return mFrameGains;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    /**
     * Reads a 16-bit PCM WAV file. Returns false when the file is not of that kind, so the caller
     * can try the platform decoder instead.
     */
    private boolean readWav(File f, ProgressListener listener) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            byte[] header = new byte[12];
            // The 12-byte RIFF header holds the tag RIFF, a 4-byte size that is not checked, and
            // the form type WAVE.
            if (in.read(header) != 12 || !new String(header, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                return false;
            }
            int bits = 0;
            byte[] chunk = new byte[8];
            // Walks the chunks in file order, each with an 8-byte header of a four-character id
            // and a little-endian size; running out of input before a data chunk ends in false.
            while (in.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                int size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[size];
                    if (in.read(fmt) != size) {
                        return false;
                    }
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    // Standard fmt layout: format tag at 0 (1 is PCM), channels at 2, sample rate
                    // at 4 and bits per sample at 14; anything but 16-bit PCM with at least one
                    // channel is refused.
                    int format = b.getShort(0);
                    mChannels = b.getShort(2);
                    mSampleRate = b.getInt(4);
                    bits = b.getShort(14);
                    if (format != 1 || bits != 16 || mChannels < 1) {
                        return false;
                    }
                } else if (id.equals("data")) {
                    // bits is still 0 when a data chunk comes before any fmt chunk, so such a file
                    // is refused.
                    if (bits != 16) {
                        return false;
                    }
                    byte[] data = new byte[size];
                    int read = 0;
                    // read can return fewer bytes than asked, so it loops; progress is the byte
                    // share so far, e.g. 50000 of 200000 reports 0.25, and a false reply or an
                    // early end of file keeps only what was read.
                    while (read < size) {
                        int n = in.read(data, read, size - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                        if (listener != null && !listener.reportProgress((double) read / size)) {
                            break;
                        }
                    }
                    ShortBufferGains gains = new ShortBufferGains(mChannels);
                    gains.add(ByteBuffer.wrap(data, 0, read).order(ByteOrder.LITTLE_ENDIAN));
                    finish(gains);
                    return true;
                } else {
                    // Other chunks are skipped by their declared size; a short skip means the file
                    // ends early and gives false.
                    long skipped = in.skip(size);
                    if (skipped < size) {
                        return false;
                    }
                }
            }
            return false;
        } finally {
            in.close();
        }
    }

    private void decode(File f, ProgressListener listener) throws IOException, InvalidInputException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(f.getPath());
            MediaFormat format = null;
            // Uses the first track whose MIME type starts with audio/; any other tracks stay
            // unselected.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            if (format == null) {
                throw new InvalidInputException("No audio track found in " + f);
            }
            mChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            ShortBufferGains gains = new ShortBufferGains(mChannels);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    // Waits up to 10000 microseconds (10 ms) for an input slot; a negative index
                    // only means none is free yet, and the loop goes on to drain output.
                    int inIndex = codec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer inBuf = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(inBuf, 0);
                        if (size < 0) {
                            // An empty buffer flagged END_OF_STREAM tells the codec the input is
                            // over; the loop still runs until that flag comes out on the output
                            // side, so the last decoded buffers are collected.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(inIndex, 0, size, time, 0);
                            extractor.advance();
                            // Progress is presentation time over duration, e.g. 2000000 of 8000000
                            // microseconds gives 0.25; with no duration in the format none is
                            // reported, and a false reply leaves the loop so finish keeps whatever
                            // was decoded so far.
                            if (listener != null && durationUs > 0
                                    && !listener.reportProgress((double) time / durationUs)) {
                                break;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    if (info.size > 0) {
                        ByteBuffer outBuf = codec.getOutputBuffer(outIndex);
                        // Narrows the buffer to its valid bytes, info.offset up to info.offset +
                        // info.size, which are then read as little-endian 16-bit samples.
                        outBuf.position(info.offset);
                        outBuf.limit(info.offset + info.size);
                        gains.add(outBuf.slice().order(ByteOrder.LITTLE_ENDIAN));
                    }
                    // Every output buffer goes back to the codec, with or without data, or the
                    // codec would run out of buffers for its next output.
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat out = codec.getOutputFormat();
                    mChannels = out.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    mSampleRate = out.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    gains.channels = mChannels;
                }
            }
            finish(gains);
            if (mNumSamples == 0) {
                throw new InvalidInputException("No audio decoded from " + f);
            }
        } catch (IllegalStateException e) {
            throw new InvalidInputException("Cannot decode " + f + ": " + e.getMessage());
        } finally {
            if (codec != null) {
                // stop can fail when configure or start did not succeed; that failure is ignored
                // so the release of the codec and the extractor still runs.
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
    }

    private void finish(ShortBufferGains gains) {
        // Flushes first, so a last frame with fewer than SAMPLES_PER_FRAME samples still gets a
        // gain.
        gains.flush();
        mNumSamples = gains.numSamples;
        mFrameGains = new int[gains.gains.size()];
        for (int i = 0; i < mFrameGains.length; i++) {
            mFrameGains[i] = gains.gains.get(i);
        }
    }

    /**
     * Collects 16-bit interleaved samples and keeps, for every frame, the peak of the first
     * channel scaled to 0..255.
     */
    private static class ShortBufferGains {
        int channels;
        int numSamples = 0;
        int framePeak = 0;
        int inFrame = 0;
        ArrayList<Integer> gains = new ArrayList<>();

        ShortBufferGains(int channels) {
            this.channels = Math.max(1, channels);
        }

        /**
         * Takes one interleaved group of channels shorts per step while a whole group remains; the
         * first short is the channel-0 sample and the rest are read only to move past the other
         * channels.
         */
        void add(ByteBuffer buf) {
            while (buf.remaining() >= 2 * channels) {
                // Math.abs on an int keeps -32768 as 32768 instead of wrapping as it would on a
                // short.
                int value = Math.abs((int) buf.getShort());
                for (int c = 1; c < channels; c++) {
                    buf.getShort();
                }
                if (value > framePeak) {
                    framePeak = value;
                }
                numSamples++;
                inFrame++;
                if (inFrame == SAMPLES_PER_FRAME) {
                    flush();
                }
            }
        }

        void flush() {
            if (inFrame > 0) {
                // Scales a peak of 0..32768 to 0..256 and caps it at 255, e.g. 16384 gives 128,
                // 32767 gives 255, and 32768 gives 256 and is cut to 255.
                gains.add(Math.min(255, framePeak * 256 / 32768));
                framePeak = 0;
                inFrame = 0;
            }
        }
    }
}
