// Stands in for the video editor SDK's project model (com.kwai.video.editorsdk2.model.nano.EditorSdk2),
// which can't be had here. Plain protobuf-nano messages with the fields the app reads and writes.
// CropOptions and AssetTransform serialize their fields, so a toByteArray/parseFrom round trip copies them;
// the other messages serialize nothing.
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface EditorSdk2 {

  /** Skips every field of the input. */
  abstract class Message extends MessageNano {
    /**
     * Unlike generated protobuf-nano messages, which read their declared fields, every message
     * built on this class skips all input, so its parseFrom returns the field defaults whatever
     * the bytes hold.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        if (!input.skipField(tag)) {
          break;
        }
      }
      return this;
    }
  }

  final class TimeRange extends Message {
    public double start;
    public double duration;
  }

  final class RenderRange extends Message {
    public double start;
    public double duration;
  }

  final class AssetTransform extends MessageNano {
    public double positionX;
    public double positionY;
    public double scaleX;
    public double scaleY;
    public double rotate;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeDouble(1, positionX);
      output.writeDouble(2, positionY);
      output.writeDouble(3, scaleX);
      output.writeDouble(4, scaleY);
      output.writeDouble(5, rotate);
    }

    @Override
    protected int computeSerializedSize() {
      return 5 * CodedOutputByteBufferNano.computeDoubleSize(1, 0);
    }

    @Override
    public AssetTransform mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag >>> 3) {
          case 1: positionX = input.readDouble(); break;
          case 2: positionY = input.readDouble(); break;
          case 3: scaleX = input.readDouble(); break;
          case 4: scaleY = input.readDouble(); break;
          case 5: rotate = input.readDouble(); break;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
        }
      }
      return this;
    }
  }

  final class CropOptions extends MessageNano {
    public int width;
    public int height;
    public AssetTransform transform;

    public static CropOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CropOptions(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeInt32(1, width);
      output.writeInt32(2, height);
      if (transform != null) {
        output.writeMessage(3, transform);
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = CodedOutputByteBufferNano.computeInt32Size(1, width)
          + CodedOutputByteBufferNano.computeInt32Size(2, height);
      if (transform != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, transform);
      }
      return size;
    }

    @Override
    public CropOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag >>> 3) {
          case 1: width = input.readInt32(); break;
          case 2: height = input.readInt32(); break;
          // A second field 3 in the input replaces the transform built from the first, whereas
          // protobuf merges repeated occurrences of a message field into one.
          case 3:
            transform = new AssetTransform();
            input.readMessage(transform);
            break;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
        }
      }
      return this;
    }
  }

  /** A media file as opened: its path, duration in seconds and picture size (0 for audio). */
  final class ProbedFile extends Message {
    public String path = "";
    public double duration;
    public int width;
    public int height;
  }

  final class TrackAsset extends Message {
    public long assetId;
    public String assetPath = "";
    public String assetAudioPath = "";
    public double volume = 1.0d;
    public int alphaInfo;
    public TimeRange clippedRange;
    public CropOptions cropOptions;
    public ProbedFile probedAssetFile;
  }

  final class AudioAsset extends Message {
    public long assetId;
    public String assetPath = "";
    public double volume = 1.0d;
    public boolean isRepeat;
    public TimeRange clippedRange;
    public TimeRange displayRange;
    public ProbedFile probedAssetFile;
  }

  final class SubAssetAnimationKeyFrame extends Message {
    public double duration;
    public AssetTransform assetTransformation;
  }

  final class AnimatedSubAsset extends Message {
    public long assetId;
    public String assetPath = "";
    public String externalAssetId = "";
    public int renderType;
    public TimeRange displayRange;
    public SubAssetAnimationKeyFrame[] keyFrames = new SubAssetAnimationKeyFrame[0];
    public CropOptions cropOptions;
    public ProbedFile probedAssetFile;
  }

  final class MvReplaceAreaRule extends Message {
    public String key = "";
    public int val;
  }

  final class MvPhotoInfo extends Message {
    public int time;
    public MvReplaceAreaRule[] rules = new MvReplaceAreaRule[0];
  }

  final class KwaiMvParam extends Message {
    public String templateDirectory = "";
    public String configJsonPath = "";
    public int blendMode;
    public int encyptedMethod;
    public int renderOrder;
    public MvPhotoInfo[] mvPhotoInfos = new MvPhotoInfo[0];
  }

  final class VideoEditorProject extends Message {
    public TrackAsset[] trackAssets = new TrackAsset[0];
    public AudioAsset[] audioAssets = new AudioAsset[0];
    public AnimatedSubAsset[] animatedSubAssets = new AnimatedSubAsset[0];
    public boolean isKwaiMv;
    public KwaiMvParam kwaiMvParam;
    public int projectOutputWidth;
    public int projectOutputHeight;
  }

  final class ExportOptions extends Message {
    public int width;
    public int height;
  }

  final class ResourcePathConfig extends Message {
    public String ylabModelDir = "";
  }

  final class EditorSdkError extends Message {
    public int type;
    public int code;
    public String message = "";

    /**
     * With this stub's skipping parse the result keeps type 0, so
     * ThumbnailGeneratorResultImpl.setErrorBytes records no error for any bytes that parse.
     */
    public static EditorSdkError parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EditorSdkError(), data);
    }
  }

  final class PrivateThumbnailUnitStats extends Message {
  }

  final class PrivateThumbnailStats extends Message {
    public PrivateThumbnailUnitStats[] thumbnailStats = new PrivateThumbnailUnitStats[0];

    /**
     * Yields an empty thumbnailStats array in this stub, since no field is read.
     */
    public static PrivateThumbnailStats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PrivateThumbnailStats(), data);
    }
  }

  final class PrivateDecoderStats extends Message {
  }

  final class PrivateDecoderDetailedStats extends Message {
    public PrivateDecoderStats[] decoderStats = new PrivateDecoderStats[0];

    /**
     * Yields an empty decoderStats array in this stub, since no field is read.
     */
    public static PrivateDecoderDetailedStats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PrivateDecoderDetailedStats(), data);
    }
  }

  final class FrameBeautyDesc extends Message {
    public static FrameBeautyDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FrameBeautyDesc(), data);
    }
  }

  /** What a renderer asks of an external filter: the request type (1-4), time and target framebuffer. */
  final class ExternalFilterRequest extends Message {
    public int privateRequestType;
    public double renderPos;
    public int targetFbo;

    /**
     * Leaves privateRequestType, renderPos and targetFbo at 0 in this stub, as no field is read.
     */
    public static ExternalFilterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExternalFilterRequest(), data);
    }
  }

  final class ExternalFilterDataFormatConfigPrivate extends Message {
    public int cpuDataWidth;
    public int cpuDataHeight;
    public int outputType;
  }
}
