// Stand-in for a minified name of a library: ya0 is okio's Buffer (CryptoUtil writes a request body into it).
package abcde.known.unknown.who

typealias ya0 = okio.Buffer
