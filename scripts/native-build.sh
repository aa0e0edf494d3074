#!/usr/bin/env bash
# Native part of the Maven build (exec-maven-plugin, generate-sources): compiles src/main/cpp/secureapi.c
# with gcc for this machine into <target>/native/libsecureapi.so when the .c is newer.
# JNI headers come from the running JDK (arg 2, Maven's java.home), else from the javac on PATH.
set -euo pipefail
target=$1; jdk=${2:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
src=$(cd "$(dirname "$0")/.." && pwd)/src/main/cpp/secureapi.c; out=$target/native/libsecureapi.so
[ "$out" -nt "$src" ] && exit 0
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out" "$src"
