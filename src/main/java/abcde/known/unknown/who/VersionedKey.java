package abcde.known.unknown.who;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedKey extends GeneratedMessageLite<VersionedKey, VersionedKey.Builder> {
   private static final VersionedKey DEFAULT_INSTANCE;
   public static final int KEY_VALUE_FIELD_NUMBER = 3;
   private static volatile Parser<VersionedKey> PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   private ByteString keyValue_;
   private int version_;

   static {
      VersionedKey defaultInstance = new VersionedKey();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(VersionedKey.class, defaultInstance);
   }

   public VersionedKey() {
      this.keyValue_ = ByteString.EMPTY;
   }

   public static VersionedKey getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
   }

   public static VersionedKey parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   private void setKeyValue(ByteString value) {
      value.getClass();
      this.keyValue_ = value;
   }

   private void setVersion(int value) {
      this.version_ = value;
   }

   public ByteString getKeyValue() {
      return this.keyValue_;
   }

   public int getVersion() {
      return this.version_;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new VersionedKey();
      case NEW_BUILDER:
         return new Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"version_", "keyValue_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0003\u0002\u0000\u0000\u0000\u0001\u000b\u0003\n", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<VersionedKey> parser = PARSER;
         if (parser == null) {
            synchronized (VersionedKey.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static final class Builder extends GeneratedMessageLite.Builder<VersionedKey, Builder> {
      public Builder setKeyValue(ByteString value) {
         this.copyOnWrite();
         this.instance.setKeyValue(value);
         return this;
      }

      public Builder setVersion(int value) {
         this.copyOnWrite();
         this.instance.setVersion(value);
         return this;
      }

      public Builder() {
         super(VersionedKey.getDefaultInstance());
      }
   }
}
