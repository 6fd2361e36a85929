package api.live;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProgramOuterClass {

    private static Descriptors.FileDescriptor descriptor;

    private static final Descriptors.Descriptor internal_static_api_live_Program_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_api_live_Program_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_api_live_Programs_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_api_live_Programs_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_api_live_ProgramsReq_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_api_live_ProgramsReq_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_api_live_ProgramChannel_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_api_live_ProgramChannel_fieldAccessorTable;

    static {
        String[] strings = {"\n\rProgram.proto\u0012\bapi.live\"F\n\u0007Program\u0012\u0011\n\tProgramId\u0018\u0001 \u0001(\t\u0012\f\n\u0004Name\u0018\u0002 \u0001(\t\u0012\r\n\u0005Start\u0018\u0003 \u0001(\u0003\u0012\u000b\n\u0003End\u0018\u0004 \u0001(\u0003\"J\n\bPrograms\u0012#\n\bPrograms\u0018\u0001 \u0003(\u000b2\u0011.api.live.Program\u0012\f\n\u0004Date\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003Pid\u0018\u0003 \u0001(\t\"(\n\u000bProgramsReq\u0012\f\n\u0004Date\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003Pid\u0018\u0002 \u0001(\t\"[\n\u000eProgramChannel\u0012\"\n\u0007Program\u0018\u0001 \u0001(\u000b2\u0011.api.live.Program\u0012\u0011\n\tChannelID\u0018\u0002 \u0001(\t\u0012\u0012\n\nChannelBId\u0018\u0003 \u0001(\tB\rZ\u000bpb/api/liveb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ProgramOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strings, new Descriptors.FileDescriptor[0], assigner);
        internal_static_api_live_Program_descriptor = ProgramOuterClass.getDescriptor().getMessageTypes().get(0);
        internal_static_api_live_Program_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_api_live_Program_descriptor, new String[]{"ProgramId", "Name", "Start", "End"});
        internal_static_api_live_Programs_descriptor = ProgramOuterClass.getDescriptor().getMessageTypes().get(1);
        internal_static_api_live_Programs_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_api_live_Programs_descriptor, new String[]{"Programs", "Date", "Pid"});
        internal_static_api_live_ProgramsReq_descriptor = ProgramOuterClass.getDescriptor().getMessageTypes().get(2);
        internal_static_api_live_ProgramsReq_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_api_live_ProgramsReq_descriptor, new String[]{"Date", "Pid"});
        internal_static_api_live_ProgramChannel_descriptor = ProgramOuterClass.getDescriptor().getMessageTypes().get(3);
        internal_static_api_live_ProgramChannel_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_api_live_ProgramChannel_descriptor, new String[]{"Program", "ChannelID", "ChannelBId"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return ProgramOuterClass.descriptor;
    }

    private ProgramOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        ProgramOuterClass.registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public interface ProgramsReqOrBuilder extends MessageOrBuilder {
        String getDate();

        ByteString getDateBytes();

        String getPid();

        ByteString getPidBytes();
    }

    public static final class ProgramsReq extends GeneratedMessageV3 implements ProgramsReqOrBuilder {
        private static final long serialVersionUID = 0L;
        private static final ProgramsReq DEFAULT_INSTANCE;
        private static final Parser<ProgramsReq> PARSER;
        public static final int DATE_FIELD_NUMBER = 1;
        private volatile Object date_;
        public static final int PID_FIELD_NUMBER = 2;
        private volatile Object pid_;
        private byte memoizedIsInitialized;

        private ProgramsReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ProgramsReq() {
            this.memoizedIsInitialized = -1;
            this.date_ = "";
            this.pid_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ProgramsReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.date_ = input.readStringRequireUtf8();
                            break;
                        case 18:
                            this.pid_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if(!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProgramOuterClass.internal_static_api_live_ProgramsReq_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProgramOuterClass.internal_static_api_live_ProgramsReq_fieldAccessorTable.ensureFieldAccessorsInitialized(ProgramsReq.class, ProgramsReq.Builder.class);
        }

        public String getDate() {
            Object ref = this.date_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.date_ = s;
                return s;
            }
        }

        public ByteString getDateBytes() {
            Object ref = this.date_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.date_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getPid() {
            Object ref = this.pid_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.pid_ = s;
                return s;
            }
        }

        public ByteString getPidBytes() {
            Object ref = this.pid_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.pid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if(!this.getDateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.date_);
            }

            if(!this.getPidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.pid_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if(!this.getDateBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.date_);
                }

                if(!this.getPidBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.pid_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof ProgramsReq)) {
                return super.equals(obj);
            } else {
                ProgramsReq other = (ProgramsReq)obj;
                return this.getDate().equals(other.getDate()) && this.getPid().equals(other.getPid());
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getDate().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getPid().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ProgramsReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ProgramsReq)PARSER.parseFrom(data);
        }

        public static ProgramsReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProgramsReq)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProgramsReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ProgramsReq)PARSER.parseFrom(data);
        }

        public static ProgramsReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProgramsReq)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProgramsReq parseFrom(InputStream input) throws IOException {
            return (ProgramsReq)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProgramsReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProgramsReq)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProgramsReq parseDelimitedFrom(InputStream input) throws IOException {
            return (ProgramsReq)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ProgramsReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProgramsReq)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProgramsReq parseFrom(CodedInputStream input) throws IOException {
            return (ProgramsReq)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProgramsReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProgramsReq)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ProgramsReq.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ProgramsReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
        }

        protected ProgramsReq.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ProgramsReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProgramsReq> parser() {
            return PARSER;
        }

        public Parser<ProgramsReq> getParserForType() {
            return PARSER;
        }

        public ProgramsReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            DEFAULT_INSTANCE = new ProgramsReq();
            PARSER = new AbstractParser<ProgramsReq>() {
                public ProgramsReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new ProgramsReq(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ProgramsReq.Builder> implements ProgramsReqOrBuilder {
            private Object date_;
            private Object pid_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProgramOuterClass.internal_static_api_live_ProgramsReq_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProgramOuterClass.internal_static_api_live_ProgramsReq_fieldAccessorTable.ensureFieldAccessorsInitialized(ProgramsReq.class, ProgramsReq.Builder.class);
            }

            private Builder() {
                this.date_ = "";
                this.pid_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.date_ = "";
                this.pid_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if(GeneratedMessageV3.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public ProgramsReq.Builder clear() {
                super.clear();
                this.date_ = "";
                this.pid_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProgramOuterClass.internal_static_api_live_ProgramsReq_descriptor;
            }

            public ProgramsReq getDefaultInstanceForType() {
                return ProgramsReq.getDefaultInstance();
            }

            public ProgramsReq build() {
                ProgramsReq result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ProgramsReq buildPartial() {
                ProgramsReq result = new ProgramsReq(this);
                result.date_ = this.date_;
                result.pid_ = this.pid_;
                this.onBuilt();
                return result;
            }

            public ProgramsReq.Builder clone() {
                return (ProgramsReq.Builder)super.clone();
            }

            public ProgramsReq.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ProgramsReq.Builder)super.setField(field, value);
            }

            public ProgramsReq.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ProgramsReq.Builder)super.clearField(field);
            }

            public ProgramsReq.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ProgramsReq.Builder)super.clearOneof(oneof);
            }

            public ProgramsReq.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ProgramsReq.Builder)super.setRepeatedField(field, index, value);
            }

            public ProgramsReq.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ProgramsReq.Builder)super.addRepeatedField(field, value);
            }

            public ProgramsReq.Builder mergeFrom(Message other) {
                return other instanceof ProgramsReq?this.mergeFrom((ProgramsReq)other):(ProgramsReq.Builder)super.mergeFrom(other);
            }

            public ProgramsReq.Builder mergeFrom(ProgramsReq other) {
                if(other == ProgramsReq.getDefaultInstance()) {
                    return this;
                } else {
                    if(!other.getDate().isEmpty()) {
                        this.date_ = other.date_;
                        this.onChanged();
                    }

                    if(!other.getPid().isEmpty()) {
                        this.pid_ = other.pid_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ProgramsReq.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProgramsReq parsedMessage = null;

                try {
                    parsedMessage = (ProgramsReq)ProgramsReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProgramsReq)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getDate() {
                Object ref = this.date_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.date_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getDateBytes() {
                Object ref = this.date_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.date_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public ProgramsReq.Builder setDate(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.date_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ProgramsReq.Builder clearDate() {
                this.date_ = ProgramsReq.getDefaultInstance().getDate();
                this.onChanged();
                return this;
            }

            public ProgramsReq.Builder setDateBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    ProgramsReq.checkByteStringIsUtf8(value);
                    this.date_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getPid() {
                Object ref = this.pid_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.pid_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getPidBytes() {
                Object ref = this.pid_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.pid_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public ProgramsReq.Builder setPid(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.pid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ProgramsReq.Builder clearPid() {
                this.pid_ = ProgramsReq.getDefaultInstance().getPid();
                this.onChanged();
                return this;
            }

            public ProgramsReq.Builder setPidBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    ProgramsReq.checkByteStringIsUtf8(value);
                    this.pid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final ProgramsReq.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final ProgramsReq.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface ProgramsOrBuilder extends MessageOrBuilder {
        List<Program> getProgramsList();

        Program getPrograms(int index);

        int getProgramsCount();

        List<? extends ProgramOrBuilder> getProgramsOrBuilderList();

        ProgramOrBuilder getProgramsOrBuilder(int index);

        String getDate();

        ByteString getDateBytes();

        String getPid();

        ByteString getPidBytes();
    }

    public static final class Programs extends GeneratedMessageV3 implements ProgramsOrBuilder {
        private static final long serialVersionUID = 0L;
        private static final Programs DEFAULT_INSTANCE;
        private static final Parser<Programs> PARSER;
        private int bitField0_;
        public static final int PROGRAMS_FIELD_NUMBER = 1;
        private List<Program> programs_;
        public static final int DATE_FIELD_NUMBER = 2;
        private volatile Object date_;
        public static final int PID_FIELD_NUMBER = 3;
        private volatile Object pid_;
        private byte memoizedIsInitialized;

        private Programs(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Programs() {
            this.memoizedIsInitialized = -1;
            this.programs_ = Collections.emptyList();
            this.date_ = "";
            this.pid_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Programs(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            boolean done = false;
            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            if((mutable_bitField0_ & 1) != 1) {
                                this.programs_ = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }

                            this.programs_.add(input.readMessage(Program.parser(), extensionRegistry));
                            break;
                        case 18:
                            this.date_ = input.readStringRequireUtf8();
                            break;
                        case 26:
                            this.pid_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if(!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if((mutable_bitField0_ & 1) == 1) {
                    this.programs_ = Collections.unmodifiableList(this.programs_);
                }

                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProgramOuterClass.internal_static_api_live_Programs_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProgramOuterClass.internal_static_api_live_Programs_fieldAccessorTable.ensureFieldAccessorsInitialized(Programs.class, Programs.Builder.class);
        }

        public List<Program> getProgramsList() {
            return this.programs_;
        }

        public List<? extends ProgramOrBuilder> getProgramsOrBuilderList() {
            return this.programs_;
        }

        public int getProgramsCount() {
            return this.programs_.size();
        }

        public Program getPrograms(int index) {
            return (Program)this.programs_.get(index);
        }

        public ProgramOrBuilder getProgramsOrBuilder(int index) {
            return (ProgramOrBuilder)this.programs_.get(index);
        }

        public String getDate() {
            Object ref = this.date_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.date_ = s;
                return s;
            }
        }

        public ByteString getDateBytes() {
            Object ref = this.date_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.date_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getPid() {
            Object ref = this.pid_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.pid_ = s;
                return s;
            }
        }

        public ByteString getPidBytes() {
            Object ref = this.pid_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.pid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.programs_.size(); ++i) {
                output.writeMessage(1, this.programs_.get(i));
            }

            if(!this.getDateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.date_);
            }

            if(!this.getPidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.pid_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.programs_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.programs_.get(i));
                }

                if(!this.getDateBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.date_);
                }

                if(!this.getPidBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.pid_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof Programs)) {
                return super.equals(obj);
            } else {
                Programs other = (Programs)obj;
                return this.getProgramsList().equals(other.getProgramsList()) && this.getDate().equals(other.getDate()) && this.getPid().equals(other.getPid());
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                if(this.getProgramsCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getProgramsList().hashCode();
                }

                hash = 37 * hash + 2;
                hash = 53 * hash + this.getDate().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getPid().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Programs parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Programs)PARSER.parseFrom(data);
        }

        public static Programs parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Programs)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Programs parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Programs)PARSER.parseFrom(data);
        }

        public static Programs parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Programs)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Programs parseFrom(InputStream input) throws IOException {
            return (Programs)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Programs parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Programs)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Programs parseDelimitedFrom(InputStream input) throws IOException {
            return (Programs)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Programs parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Programs)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Programs parseFrom(CodedInputStream input) throws IOException {
            return (Programs)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Programs parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Programs)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Programs.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Programs.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Programs.Builder newBuilder(Programs prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Programs.Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Programs.Builder():(new Programs.Builder()).mergeFrom(this);
        }

        protected Programs.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Programs.Builder builder = new Programs.Builder(parent);
            return builder;
        }

        public static Programs getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Programs> parser() {
            return PARSER;
        }

        public Parser<Programs> getParserForType() {
            return PARSER;
        }

        public Programs getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            DEFAULT_INSTANCE = new Programs();
            PARSER = new AbstractParser<Programs>() {
                public Programs parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Programs(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Programs.Builder> implements ProgramsOrBuilder {
            private int bitField0_;
            private List<Program> programs_;
            private RepeatedFieldBuilderV3<Program, Program.Builder, ProgramOrBuilder> programsBuilder_;
            private Object date_;
            private Object pid_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProgramOuterClass.internal_static_api_live_Programs_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProgramOuterClass.internal_static_api_live_Programs_fieldAccessorTable.ensureFieldAccessorsInitialized(Programs.class, Programs.Builder.class);
            }

            private Builder() {
                this.programs_ = Collections.emptyList();
                this.date_ = "";
                this.pid_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.programs_ = Collections.emptyList();
                this.date_ = "";
                this.pid_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if(GeneratedMessageV3.alwaysUseFieldBuilders) {
                    this.getProgramsFieldBuilder();
                }

            }

            public Programs.Builder clear() {
                super.clear();
                if(this.programsBuilder_ == null) {
                    this.programs_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.programsBuilder_.clear();
                }

                this.date_ = "";
                this.pid_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProgramOuterClass.internal_static_api_live_Programs_descriptor;
            }

            public Programs getDefaultInstanceForType() {
                return Programs.getDefaultInstance();
            }

            public Programs build() {
                Programs result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Programs buildPartial() {
                Programs result = new Programs(this);
                int from_bitField0_ = this.bitField0_;
                if(this.programsBuilder_ == null) {
                    if((from_bitField0_ & 1) == 1) {
                        this.programs_ = Collections.unmodifiableList(this.programs_);
                        this.bitField0_ &= -2;
                    }

                    result.programs_ = this.programs_;
                } else {
                    result.programs_ = this.programsBuilder_.build();
                }

                result.date_ = this.date_;
                result.pid_ = this.pid_;
                result.bitField0_ = 0;
                this.onBuilt();
                return result;
            }

            public Programs.Builder clone() {
                return (Programs.Builder)super.clone();
            }

            public Programs.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Programs.Builder)super.setField(field, value);
            }

            public Programs.Builder clearField(Descriptors.FieldDescriptor field) {
                return (Programs.Builder)super.clearField(field);
            }

            public Programs.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Programs.Builder)super.clearOneof(oneof);
            }

            public Programs.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Programs.Builder)super.setRepeatedField(field, index, value);
            }

            public Programs.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Programs.Builder)super.addRepeatedField(field, value);
            }

            public Programs.Builder mergeFrom(Message other) {
                return other instanceof Programs?this.mergeFrom((Programs)other):(Programs.Builder)super.mergeFrom(other);
            }

            public Programs.Builder mergeFrom(Programs other) {
                if(other == Programs.getDefaultInstance()) {
                    return this;
                } else {
                    if(this.programsBuilder_ == null) {
                        if(!other.programs_.isEmpty()) {
                            if(this.programs_.isEmpty()) {
                                this.programs_ = other.programs_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureProgramsIsMutable();
                                this.programs_.addAll(other.programs_);
                            }

                            this.onChanged();
                        }
                    } else if(!other.programs_.isEmpty()) {
                        if(this.programsBuilder_.isEmpty()) {
                            this.programsBuilder_.dispose();
                            this.programsBuilder_ = null;
                            this.programs_ = other.programs_;
                            this.bitField0_ &= -2;
                            this.programsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders?this.getProgramsFieldBuilder():null;
                        } else {
                            this.programsBuilder_.addAllMessages(other.programs_);
                        }
                    }

                    if(!other.getDate().isEmpty()) {
                        this.date_ = other.date_;
                        this.onChanged();
                    }

                    if(!other.getPid().isEmpty()) {
                        this.pid_ = other.pid_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Programs.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Programs parsedMessage = null;

                try {
                    parsedMessage = (Programs)Programs.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Programs)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureProgramsIsMutable() {
                if((this.bitField0_ & 1) != 1) {
                    this.programs_ = new ArrayList<>(this.programs_);
                    this.bitField0_ |= 1;
                }

            }

            public List<Program> getProgramsList() {
                return this.programsBuilder_ == null?Collections.unmodifiableList(this.programs_):this.programsBuilder_.getMessageList();
            }

            public int getProgramsCount() {
                return this.programsBuilder_ == null?this.programs_.size():this.programsBuilder_.getCount();
            }

            public Program getPrograms(int index) {
                return this.programsBuilder_ == null?(Program)this.programs_.get(index):(Program)this.programsBuilder_.getMessage(index);
            }

            public Programs.Builder setPrograms(int index, Program value) {
                if(this.programsBuilder_ == null) {
                    if(value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProgramsIsMutable();
                    this.programs_.set(index, value);
                    this.onChanged();
                } else {
                    this.programsBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Programs.Builder setPrograms(int index, Program.Builder builderForValue) {
                if(this.programsBuilder_ == null) {
                    this.ensureProgramsIsMutable();
                    this.programs_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.programsBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Programs.Builder addPrograms(Program value) {
                if(this.programsBuilder_ == null) {
                    if(value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProgramsIsMutable();
                    this.programs_.add(value);
                    this.onChanged();
                } else {
                    this.programsBuilder_.addMessage(value);
                }

                return this;
            }

            public Programs.Builder addPrograms(int index, Program value) {
                if(this.programsBuilder_ == null) {
                    if(value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProgramsIsMutable();
                    this.programs_.add(index, value);
                    this.onChanged();
                } else {
                    this.programsBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Programs.Builder addPrograms(Program.Builder builderForValue) {
                if(this.programsBuilder_ == null) {
                    this.ensureProgramsIsMutable();
                    this.programs_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.programsBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Programs.Builder addPrograms(int index, Program.Builder builderForValue) {
                if(this.programsBuilder_ == null) {
                    this.ensureProgramsIsMutable();
                    this.programs_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.programsBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Programs.Builder addAllPrograms(Iterable<? extends Program> values) {
                if(this.programsBuilder_ == null) {
                    this.ensureProgramsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.programs_);
                    this.onChanged();
                } else {
                    this.programsBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Programs.Builder clearPrograms() {
                if(this.programsBuilder_ == null) {
                    this.programs_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.programsBuilder_.clear();
                }

                return this;
            }

            public Programs.Builder removePrograms(int index) {
                if(this.programsBuilder_ == null) {
                    this.ensureProgramsIsMutable();
                    this.programs_.remove(index);
                    this.onChanged();
                } else {
                    this.programsBuilder_.remove(index);
                }

                return this;
            }

            public Program.Builder getProgramsBuilder(int index) {
                return (Program.Builder)this.getProgramsFieldBuilder().getBuilder(index);
            }

            public ProgramOrBuilder getProgramsOrBuilder(int index) {
                return this.programsBuilder_ == null?(ProgramOrBuilder)this.programs_.get(index):(ProgramOrBuilder)this.programsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ProgramOrBuilder> getProgramsOrBuilderList() {
                return this.programsBuilder_ != null?this.programsBuilder_.getMessageOrBuilderList():Collections.unmodifiableList(this.programs_);
            }

            public Program.Builder addProgramsBuilder() {
                return (Program.Builder)this.getProgramsFieldBuilder().addBuilder(Program.getDefaultInstance());
            }

            public Program.Builder addProgramsBuilder(int index) {
                return (Program.Builder)this.getProgramsFieldBuilder().addBuilder(index, Program.getDefaultInstance());
            }

            public List<Program.Builder> getProgramsBuilderList() {
                return this.getProgramsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Program, Program.Builder, ProgramOrBuilder> getProgramsFieldBuilder() {
                if(this.programsBuilder_ == null) {
                    this.programsBuilder_ = new RepeatedFieldBuilderV3(this.programs_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.programs_ = null;
                }

                return this.programsBuilder_;
            }

            public String getDate() {
                Object ref = this.date_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.date_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getDateBytes() {
                Object ref = this.date_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.date_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Programs.Builder setDate(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.date_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Programs.Builder clearDate() {
                this.date_ = Programs.getDefaultInstance().getDate();
                this.onChanged();
                return this;
            }

            public Programs.Builder setDateBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    Programs.checkByteStringIsUtf8(value);
                    this.date_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getPid() {
                Object ref = this.pid_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.pid_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getPidBytes() {
                Object ref = this.pid_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.pid_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Programs.Builder setPid(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.pid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Programs.Builder clearPid() {
                this.pid_ = Programs.getDefaultInstance().getPid();
                this.onChanged();
                return this;
            }

            public Programs.Builder setPidBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    Programs.checkByteStringIsUtf8(value);
                    this.pid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final Programs.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Programs.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface ProgramOrBuilder extends MessageOrBuilder {
        String getProgramId();

        ByteString getProgramIdBytes();

        String getName();

        ByteString getNameBytes();

        long getStart();

        long getEnd();
    }

    public static final class Program extends GeneratedMessageV3 implements ProgramOrBuilder {
        private static final long serialVersionUID = 0L;
        private static final Program DEFAULT_INSTANCE;
        private static final Parser<Program> PARSER;
        public static final int PROGRAMID_FIELD_NUMBER = 1;
        private volatile Object programId_;
        public static final int NAME_FIELD_NUMBER = 2;
        private volatile Object name_;
        public static final int START_FIELD_NUMBER = 3;
        private long start_;
        public static final int END_FIELD_NUMBER = 4;
        private long end_;
        private byte memoizedIsInitialized;

        private Program(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Program() {
            this.memoizedIsInitialized = -1;
            this.programId_ = "";
            this.name_ = "";
            this.start_ = 0L;
            this.end_ = 0L;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Program(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.programId_ = input.readStringRequireUtf8();
                            break;
                        case 18:
                            this.name_ = input.readStringRequireUtf8();
                            break;
                        case 24:
                            this.start_ = input.readInt64();
                            break;
                        case 32:
                            this.end_ = input.readInt64();
                            break;
                        default:
                            if(!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProgramOuterClass.internal_static_api_live_Program_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProgramOuterClass.internal_static_api_live_Program_fieldAccessorTable.ensureFieldAccessorsInitialized(Program.class, Program.Builder.class);
        }

        public String getProgramId() {
            Object ref = this.programId_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.programId_ = s;
                return s;
            }
        }

        public ByteString getProgramIdBytes() {
            Object ref = this.programId_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.programId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getName() {
            Object ref = this.name_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public long getStart() {
            return this.start_;
        }

        public long getEnd() {
            return this.end_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if(!this.getProgramIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.programId_);
            }

            if(!this.getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.name_);
            }

            if(this.start_ != 0) {
                output.writeInt64(3, this.start_);
            }

            if(this.end_ != 0) {
                output.writeInt64(4, this.end_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if(!this.getProgramIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.programId_);
                }

                if(!this.getNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.name_);
                }

                if(this.start_ != 0) {
                    size += CodedOutputStream.computeInt64Size(3, this.start_);
                }

                if(this.end_ != 0) {
                    size += CodedOutputStream.computeInt64Size(4, this.end_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof Program)) {
                return super.equals(obj);
            } else {
                Program other = (Program)obj;
                return this.getProgramId().equals(other.getProgramId()) && this.getName().equals(other.getName()) && this.getStart() == other.getStart() && this.getEnd() == other.getEnd();
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getProgramId().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getName().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + Internal.hashLong(this.getStart());
                hash = 37 * hash + 4;
                hash = 53 * hash + Internal.hashLong(this.getEnd());
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Program parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Program)PARSER.parseFrom(data);
        }

        public static Program parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Program)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Program parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Program)PARSER.parseFrom(data);
        }

        public static Program parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Program)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Program parseFrom(InputStream input) throws IOException {
            return (Program)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Program parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Program)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Program parseDelimitedFrom(InputStream input) throws IOException {
            return (Program)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Program parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Program)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Program parseFrom(CodedInputStream input) throws IOException {
            return (Program)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Program parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Program)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Program.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Program.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Program.Builder newBuilder(Program prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Program.Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Program.Builder():(new Program.Builder()).mergeFrom(this);
        }

        protected Program.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Program.Builder builder = new Program.Builder(parent);
            return builder;
        }

        public static Program getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Program> parser() {
            return PARSER;
        }

        public Parser<Program> getParserForType() {
            return PARSER;
        }

        public Program getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            DEFAULT_INSTANCE = new Program();
            PARSER = new AbstractParser<Program>() {
                public Program parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Program(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Program.Builder> implements ProgramOrBuilder {
            private Object programId_;
            private Object name_;
            private long start_;
            private long end_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProgramOuterClass.internal_static_api_live_Program_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProgramOuterClass.internal_static_api_live_Program_fieldAccessorTable.ensureFieldAccessorsInitialized(Program.class, Program.Builder.class);
            }

            private Builder() {
                this.programId_ = "";
                this.name_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.programId_ = "";
                this.name_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if(GeneratedMessageV3.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public Program.Builder clear() {
                super.clear();
                this.programId_ = "";
                this.name_ = "";
                this.start_ = 0L;
                this.end_ = 0L;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProgramOuterClass.internal_static_api_live_Program_descriptor;
            }

            public Program getDefaultInstanceForType() {
                return Program.getDefaultInstance();
            }

            public Program build() {
                Program result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Program buildPartial() {
                Program result = new Program(this);
                result.programId_ = this.programId_;
                result.name_ = this.name_;
                result.start_ = this.start_;
                result.end_ = this.end_;
                this.onBuilt();
                return result;
            }

            public Program.Builder clone() {
                return (Program.Builder)super.clone();
            }

            public Program.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Program.Builder)super.setField(field, value);
            }

            public Program.Builder clearField(Descriptors.FieldDescriptor field) {
                return (Program.Builder)super.clearField(field);
            }

            public Program.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Program.Builder)super.clearOneof(oneof);
            }

            public Program.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Program.Builder)super.setRepeatedField(field, index, value);
            }

            public Program.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Program.Builder)super.addRepeatedField(field, value);
            }

            public Program.Builder mergeFrom(Message other) {
                return other instanceof Program?this.mergeFrom((Program)other):(Program.Builder)super.mergeFrom(other);
            }

            public Program.Builder mergeFrom(Program other) {
                if(other == Program.getDefaultInstance()) {
                    return this;
                } else {
                    if(!other.getProgramId().isEmpty()) {
                        this.programId_ = other.programId_;
                        this.onChanged();
                    }

                    if(!other.getName().isEmpty()) {
                        this.name_ = other.name_;
                        this.onChanged();
                    }

                    if(other.getStart() != 0) {
                        this.setStart(other.getStart());
                    }

                    if(other.getEnd() != 0) {
                        this.setEnd(other.getEnd());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Program.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Program parsedMessage = null;

                try {
                    parsedMessage = (Program)Program.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Program)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getProgramId() {
                Object ref = this.programId_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.programId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getProgramIdBytes() {
                Object ref = this.programId_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.programId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Program.Builder setProgramId(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.programId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Program.Builder clearProgramId() {
                this.programId_ = Program.getDefaultInstance().getProgramId();
                this.onChanged();
                return this;
            }

            public Program.Builder setProgramIdBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    Program.checkByteStringIsUtf8(value);
                    this.programId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getName() {
                Object ref = this.name_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.name_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.name_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Program.Builder setName(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Program.Builder clearName() {
                this.name_ = Program.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            public Program.Builder setNameBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    Program.checkByteStringIsUtf8(value);
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getStart() {
                return this.start_;
            }

            public Program.Builder setStart(long value) {
                this.start_ = value;
                this.onChanged();
                return this;
            }

            public Program.Builder clearStart() {
                this.start_ = 0L;
                this.onChanged();
                return this;
            }

            public long getEnd() {
                return this.end_;
            }

            public Program.Builder setEnd(long value) {
                this.end_ = value;
                this.onChanged();
                return this;
            }

            public Program.Builder clearEnd() {
                this.end_ = 0L;
                this.onChanged();
                return this;
            }

            public final Program.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Program.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface ProgramChannelOrBuilder extends MessageOrBuilder {
        boolean hasProgram();

        Program getProgram();

        ProgramOrBuilder getProgramOrBuilder();

        String getChannelID();

        ByteString getChannelIDBytes();

        String getChannelBId();

        ByteString getChannelBIdBytes();
    }

    /**
     * A reserved programme with the channel it airs on (ChannelID) and the channel's build id
     * (ChannelBId).
     */
    public static final class ProgramChannel extends GeneratedMessageV3 implements ProgramChannelOrBuilder {
        private static final long serialVersionUID = 0L;
        private static final ProgramChannel DEFAULT_INSTANCE;
        private static final Parser<ProgramChannel> PARSER;
        public static final int PROGRAM_FIELD_NUMBER = 1;
        private Program program_;
        public static final int CHANNELID_FIELD_NUMBER = 2;
        private volatile Object channelID_;
        public static final int CHANNELBID_FIELD_NUMBER = 3;
        private volatile Object channelBId_;
        private byte memoizedIsInitialized;

        private ProgramChannel(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ProgramChannel() {
            this.memoizedIsInitialized = -1;
            this.channelID_ = "";
            this.channelBId_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ProgramChannel(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            Program.Builder subBuilder = this.program_ != null ? this.program_.toBuilder() : null;
                            this.program_ = input.readMessage(Program.parser(), extensionRegistry);
                            if(subBuilder != null) {
                                subBuilder.mergeFrom(this.program_);
                                this.program_ = subBuilder.buildPartial();
                            }
                            break;
                        case 18:
                            this.channelID_ = input.readStringRequireUtf8();
                            break;
                        case 26:
                            this.channelBId_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if(!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProgramOuterClass.internal_static_api_live_ProgramChannel_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProgramOuterClass.internal_static_api_live_ProgramChannel_fieldAccessorTable.ensureFieldAccessorsInitialized(ProgramChannel.class, ProgramChannel.Builder.class);
        }

        public boolean hasProgram() {
            return this.program_ != null;
        }

        public Program getProgram() {
            return this.program_ == null ? Program.getDefaultInstance() : this.program_;
        }

        public ProgramOrBuilder getProgramOrBuilder() {
            return this.getProgram();
        }

        public String getChannelID() {
            Object ref = this.channelID_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                String s = ((ByteString)ref).toStringUtf8();
                this.channelID_ = s;
                return s;
            }
        }

        public ByteString getChannelIDBytes() {
            Object ref = this.channelID_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.channelID_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getChannelBId() {
            Object ref = this.channelBId_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                String s = ((ByteString)ref).toStringUtf8();
                this.channelBId_ = s;
                return s;
            }
        }

        public ByteString getChannelBIdBytes() {
            Object ref = this.channelBId_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.channelBId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized() {
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if(this.program_ != null) {
                output.writeMessage(1, this.getProgram());
            }

            if(!this.getChannelIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.channelID_);
            }

            if(!this.getChannelBIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.channelBId_);
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            }
            size = 0;
            if(this.program_ != null) {
                size += CodedOutputStream.computeMessageSize(1, this.getProgram());
            }

            if(!this.getChannelIDBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.channelID_);
            }

            if(!this.getChannelBIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.channelBId_);
            }

            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof ProgramChannel)) {
                return super.equals(obj);
            } else {
                ProgramChannel other = (ProgramChannel)obj;
                return this.hasProgram() == other.hasProgram() && this.getProgram().equals(other.getProgram()) && this.getChannelID().equals(other.getChannelID()) && this.getChannelBId().equals(other.getChannelBId());
            }
        }

        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if(this.hasProgram()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getProgram().hashCode();
            }
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getChannelID().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getChannelBId().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ProgramChannel parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProgramChannel parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProgramChannel parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public ProgramChannel.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ProgramChannel.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProgramChannel.Builder newBuilder(ProgramChannel prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ProgramChannel.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ProgramChannel.Builder() : (new ProgramChannel.Builder()).mergeFrom(this);
        }

        protected ProgramChannel.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ProgramChannel.Builder(parent);
        }

        public static ProgramChannel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProgramChannel> parser() {
            return PARSER;
        }

        public Parser<ProgramChannel> getParserForType() {
            return PARSER;
        }

        public ProgramChannel getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            DEFAULT_INSTANCE = new ProgramChannel();
            PARSER = new AbstractParser<ProgramChannel>() {
                public ProgramChannel parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new ProgramChannel(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ProgramChannel.Builder> implements ProgramChannelOrBuilder {
            private Program program_;
            private SingleFieldBuilderV3<Program, Program.Builder, ProgramOrBuilder> programBuilder_;
            private Object channelID_;
            private Object channelBId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProgramOuterClass.internal_static_api_live_ProgramChannel_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProgramOuterClass.internal_static_api_live_ProgramChannel_fieldAccessorTable.ensureFieldAccessorsInitialized(ProgramChannel.class, ProgramChannel.Builder.class);
            }

            private Builder() {
                this.channelID_ = "";
                this.channelBId_ = "";
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.channelID_ = "";
                this.channelBId_ = "";
            }

            public ProgramChannel.Builder clear() {
                super.clear();
                this.program_ = null;
                this.programBuilder_ = null;
                this.channelID_ = "";
                this.channelBId_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProgramOuterClass.internal_static_api_live_ProgramChannel_descriptor;
            }

            public ProgramChannel getDefaultInstanceForType() {
                return ProgramChannel.getDefaultInstance();
            }

            public ProgramChannel build() {
                ProgramChannel result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ProgramChannel buildPartial() {
                ProgramChannel result = new ProgramChannel(this);
                result.program_ = this.programBuilder_ == null ? this.program_ : this.programBuilder_.build();
                result.channelID_ = this.channelID_;
                result.channelBId_ = this.channelBId_;
                this.onBuilt();
                return result;
            }

            public ProgramChannel.Builder clone() {
                return (ProgramChannel.Builder)super.clone();
            }

            public ProgramChannel.Builder mergeFrom(Message other) {
                return other instanceof ProgramChannel ? this.mergeFrom((ProgramChannel)other) : (ProgramChannel.Builder)super.mergeFrom(other);
            }

            public ProgramChannel.Builder mergeFrom(ProgramChannel other) {
                if(other == ProgramChannel.getDefaultInstance()) {
                    return this;
                }
                if(other.hasProgram()) {
                    this.mergeProgram(other.getProgram());
                }

                if(!other.getChannelID().isEmpty()) {
                    this.channelID_ = other.channelID_;
                }

                if(!other.getChannelBId().isEmpty()) {
                    this.channelBId_ = other.channelBId_;
                }

                this.onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public ProgramChannel.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProgramChannel parsedMessage = null;
                try {
                    parsedMessage = ProgramChannel.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProgramChannel)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasProgram() {
                return this.programBuilder_ != null || this.program_ != null;
            }

            public Program getProgram() {
                if(this.programBuilder_ != null) {
                    return this.programBuilder_.getMessage();
                }
                return this.program_ == null ? Program.getDefaultInstance() : this.program_;
            }

            public ProgramChannel.Builder setProgram(Program value) {
                if(value == null) {
                    throw new NullPointerException();
                }
                if(this.programBuilder_ != null) {
                    this.programBuilder_.setMessage(value);
                } else {
                    this.program_ = value;
                    this.onChanged();
                }
                return this;
            }

            public ProgramChannel.Builder mergeProgram(Program value) {
                if(this.programBuilder_ != null) {
                    this.programBuilder_.mergeFrom(value);
                } else {
                    this.program_ = this.program_ != null ? Program.newBuilder(this.program_).mergeFrom(value).buildPartial() : value;
                    this.onChanged();
                }
                return this;
            }

            public ProgramChannel.Builder clearProgram() {
                this.program_ = null;
                this.programBuilder_ = null;
                this.onChanged();
                return this;
            }

            public Program.Builder getProgramBuilder() {
                this.onChanged();
                if(this.programBuilder_ == null) {
                    this.programBuilder_ = new SingleFieldBuilderV3<>(this.getProgram(), this.getParentForChildren(), this.isClean());
                    this.program_ = null;
                }
                return this.programBuilder_.getBuilder();
            }

            public ProgramOrBuilder getProgramOrBuilder() {
                return this.programBuilder_ != null ? this.programBuilder_.getMessageOrBuilder() : this.getProgram();
            }

            public String getChannelID() {
                Object ref = this.channelID_;
                if(!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.channelID_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getChannelIDBytes() {
                Object ref = this.channelID_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.channelID_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public ProgramChannel.Builder setChannelID(String value) {
                if(value == null) {
                    throw new NullPointerException();
                }
                this.channelID_ = value;
                this.onChanged();
                return this;
            }

            public ProgramChannel.Builder clearChannelID() {
                this.channelID_ = ProgramChannel.getDefaultInstance().getChannelID();
                this.onChanged();
                return this;
            }

            public ProgramChannel.Builder setChannelIDBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                }
                ProgramChannel.checkByteStringIsUtf8(value);
                this.channelID_ = value;
                this.onChanged();
                return this;
            }

            public String getChannelBId() {
                Object ref = this.channelBId_;
                if(!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.channelBId_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getChannelBIdBytes() {
                Object ref = this.channelBId_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.channelBId_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public ProgramChannel.Builder setChannelBId(String value) {
                if(value == null) {
                    throw new NullPointerException();
                }
                this.channelBId_ = value;
                this.onChanged();
                return this;
            }

            public ProgramChannel.Builder clearChannelBId() {
                this.channelBId_ = ProgramChannel.getDefaultInstance().getChannelBId();
                this.onChanged();
                return this;
            }

            public ProgramChannel.Builder setChannelBIdBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                }
                ProgramChannel.checkByteStringIsUtf8(value);
                this.channelBId_ = value;
                this.onChanged();
                return this;
            }

            public final ProgramChannel.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final ProgramChannel.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
