/*
 * Stand-in helper (not the product's code): fills a protobuf message from a JSON object whose keys
 * are the .proto field names (001_app/src/main/proto), for the backend stand-in's data file.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import java.util.Map;

final class JsonProto {

    private JsonProto() {
    }

    static Message build(Message.Builder builder, JsonObject json) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            FieldDescriptor fd = builder.getDescriptorForType().findFieldByName(e.getKey());
            if (fd == null) {
                throw new IllegalArgumentException("no field " + e.getKey() + " in " + builder.getDescriptorForType().getFullName());
            }
            if (fd.isMapField()) {
                for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) {
                    Message.Builder entry = builder.newBuilderForField(fd);
                    FieldDescriptor k = entry.getDescriptorForType().findFieldByName("key");
                    FieldDescriptor v = entry.getDescriptorForType().findFieldByName("value");
                    entry.setField(k, m.getKey()).setField(v, value(entry, v, m.getValue()));
                    builder.addRepeatedField(fd, entry.build());
                }
            } else if (fd.isRepeated()) {
                JsonArray array = e.getValue().getAsJsonArray();
                for (JsonElement item : array) {
                    builder.addRepeatedField(fd, value(builder, fd, item));
                }
            } else {
                builder.setField(fd, value(builder, fd, e.getValue()));
            }
        }
        return builder.build();
    }

    private static Object value(Message.Builder owner, FieldDescriptor fd, JsonElement json) {
        switch (fd.getJavaType()) {
            case INT:
                return json.getAsInt();
            case LONG:
                return json.getAsLong();
            case BOOLEAN:
                return json.getAsBoolean();
            case FLOAT:
                return json.getAsFloat();
            case DOUBLE:
                return json.getAsDouble();
            case STRING:
                return json.getAsString();
            case ENUM:
                EnumValueDescriptor ev = fd.getEnumType().findValueByName(json.getAsString());
                if (ev == null) {
                    throw new IllegalArgumentException("no value " + json + " in " + fd.getEnumType().getFullName());
                }
                return ev;
            case MESSAGE:
                return build(owner.newBuilderForField(fd), json.getAsJsonObject());
            default:
                throw new IllegalArgumentException("unsupported field " + fd.getFullName());
        }
    }
}
