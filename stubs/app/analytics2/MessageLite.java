// Stands in for protobuf-lite's MessageLite (the common type of generated lite messages and their builders), under the name the code uses.
package app.analytics2;

public interface MessageLite {
}
