// Stand-in for protobuf-lite's MessageLiteOrBuilder under its minified name (to9 implements it).
package abcde.known.unknown.who

interface qf5 : com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder
